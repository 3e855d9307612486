/*
 * Queues a download of a URL into the public Downloads directory through the system
 * DownloadManager. The file is named after the URL's last path segment. getFileName supplies that
 * name and throws IllegalArgumentException when none is usable, before anything is enqueued.
 */
package app.action;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.ads.util.DebugLog;

public class ImageDownloader
{
  private Context context;
  private String url;

  public ImageDownloader(Context context, String url)
  {
    this.context = context;
    this.url = url;
  }

  public void download()
  {
    DebugLog.debug(ImageDownloader.class.getName(), "Downloading image: " + url);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.encode(getFileName(url)));

    // Media scanning and a completion notification are requested only above API 10.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
    {
      request.allowScanningByMediaScanner();
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    manager.enqueue(request);
  }

  private static String getFileName(String url)
  {
    String segment = Uri.parse(url).getLastPathSegment();
    // Keeps only the text after the last forward or back slash, so a segment like "a\b.png" yields
    // "b.png"; a null segment becomes empty and is rejected below.
    String name = segment == null ? "" : segment.substring(Math.max(segment.lastIndexOf('/'), segment.lastIndexOf('\\')) + 1);
    if (name.length() == 0 || name.equals(".") || name.equals(".."))
    {
      throw new IllegalArgumentException("Image URL has no file name: " + url);
    }
    return name;
  }
}
