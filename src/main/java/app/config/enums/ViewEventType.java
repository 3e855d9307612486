/*
 * Lists view event kinds, each paired with its event-name string.
 */
package app.config.enums;

import java.util.HashMap;
import java.util.Map;

public enum ViewEventType
{
  ERROR("error"),
  READY("ready"),
  SIZE_CHANGE("sizeChange"),
  STATE_CHANGE("stateChange"),
  VIEWABLE_CHANGE("viewableChange");

  private static Map<String, ViewEventType> byName = new HashMap<String, ViewEventType>();

  /**
   * Runs once when the enum loads, after every constant exists, keying each constant by its name,
   * e.g. "sizeChange" to SIZE_CHANGE.
   */
  static
  {
    for (ViewEventType type : ViewEventType.values())
    {
      byName.put(type.getName(), type);
    }
  }

  private String name;

  ViewEventType(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
