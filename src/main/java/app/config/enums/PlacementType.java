/*
 * Names the two placement kinds, each with the lowercase string that getName returns.
 */
package app.config.enums;

public enum PlacementType
{
  INLINE("inline"),
  INTERSTITIAL("interstitial");

  private String name;

  private PlacementType(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
