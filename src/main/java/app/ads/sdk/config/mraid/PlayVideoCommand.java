package app.ads.sdk.config.mraid;

import android.content.Context;
import android.content.Intent;

import com.aerserv.sdk.view.ASWebviewInterstitialActivity;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRAID playVideo: shows the video at the command's "uri" full screen in the interstitial activity.
 * Properties: "context" (Context) and "mraidCommandParams" (the command's JSON parameters).
 */
public class PlayVideoCommand
{
  private Properties properties;

  public PlayVideoCommand(Properties properties)
  {
    this.properties = properties;
  }

  public void execute() throws JSONException
  {
    Context context = (Context) properties.get("context");
    JSONObject params = new JSONObject((String) properties.get("mraidCommandParams"));
    Intent intent = new Intent(context, ASWebviewInterstitialActivity.class);
    intent.putExtra("mraidPlayVideoUrl", params.getString("uri"));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
