package app.ads.sdk.config.mraid.enums;

/**
 * MRAID commands that the ad's script sends.
 */
public enum CommandType
{
  EXPAND
}
