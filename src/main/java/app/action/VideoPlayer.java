/*
 * Plays a video by running a play-video command built from the given properties. A JSONException
 * is logged and, when the properties hold a bridge under the listener key, reported to it as an
 * expand error. Other exceptions propagate.
 */
package app.action;

import java.util.Properties;

import org.json.JSONException;

import app.ads.sdk.config.mraid.PlayVideoCommand;
import app.ads.sdk.config.mraid.enums.CommandType;
import app.ads.util.DebugLog;
import app.ads.mraid.AdBridge;

public class VideoPlayer
{
  private Properties properties;

  public VideoPlayer(Properties properties)
  {
    this.properties = properties;
  }

  public void play()
  {
    try
    {
      DebugLog.debug(getClass().getName(), "Playing video");
      new PlayVideoCommand(properties).execute();
    }
    catch (JSONException e)
    {
      DebugLog.errorException(VideoPlayer.class.getName(), "Exception caught while trying to play video", e);

      if (properties.containsKey("mraidJavascriptInterfaceListener"))
      {
        ((AdBridge) properties.get("mraidJavascriptInterfaceListener")).reportError(CommandType.EXPAND, e);
      }
    }
  }
}
