package app.ads.sdk.config.mraid.enums;

/**
 * MRAID commands, by the name the ad's script sends.
 */
public enum CommandType
{
  EXPAND("expand");

  private String name;

  CommandType(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
