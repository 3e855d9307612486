/*
 * Fires tracking pixel URLs as HTTP GET requests. The constructors collect URLs from a pixel list,
 * a single pixel, one URL or a caller's list. fireAll walks them, dispatching the query parameters
 * of event URLs locally before sending each request.
 */
package app.action;

import app.ads.sdk.model.tracking.Pixel;
import app.ads.sdk.model.tracking.PixelList;
import a1.c.a.network.HttpGetTask;

import app.ads.util.AdvertisingInfo;
import app.ads.util.DebugLog;
import app.ads.util.EventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PixelFirer
{
  private List<String> urls = new ArrayList<String>();

  public PixelFirer(PixelList pixels)
  {
    for (Pixel p : pixels)
    {
      urls.add(p.getUrl());
    }
  }

  public void fireAll()
  {
    if (urls != null)
    {
      for (String url : urls)
      {
        DebugLog.debug(PixelFirer.class.getSimpleName(), "Firing event " + url);

        try
        {
          // event pixels also have their query parameters dispatched locally
          if (url.contains("ev=") && url.contains("?"))
          {
            // The session query is appended before parsing, so its parameters are dispatched too
            // and the extended URL is the one requested below.
            url += AdvertisingInfo.sessionQuery;
            Map<String, String> params = new HashMap<>();
            String[] query = url.substring(url.indexOf("?") + 1).split("&");

            for (String keyValue : query)
            {
              String[] pair = keyValue.split("=");

              // Pieces without exactly one "=" are dropped, e.g. "a=1&b&c=2=3" yields only a=1.
              if (pair.length == 2)
              {
                params.put(pair[0], pair[1]);
              }
            }
            EventDispatcher.dispatch(params);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        // Runs even when parsing or dispatch threw, since that exception is only printed.
        new HttpGetTask(url, null).execute();
      }
    }
  }

  public PixelFirer(String url)
  {
    this.urls.add(url);
  }

  public PixelFirer(Pixel pixel)
  {
    this.urls.add(pixel.getUrl());
  }

  public PixelFirer(List<String> urls)
  {
    // Keeps the caller's list itself, so later changes to it show up in fireAll.
    this.urls = urls;
  }
}
