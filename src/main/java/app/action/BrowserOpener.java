/*
 * Opens a URL in whichever app handles a view intent, and logs rather than rethrows any failure,
 * such as no app being available to handle it.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ads.util.DebugLog;

public class BrowserOpener
{
  private Context context;
  private String url;

  public BrowserOpener(Context context, String url)
  {
    this.context = context;
    this.url = url;
  }

  public void open()
  {
    try
    {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // The new-task flag lets startActivity work when the context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
    catch (Exception e)
    {
      DebugLog.debugException(BrowserOpener.class.getName(), "Exception caught while trying to launch a browser", e);
    }
  }
}
