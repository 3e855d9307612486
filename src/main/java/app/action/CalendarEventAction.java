/*
 * Turns a JSON event description into a calendar insert intent and launches it. run passes the
 * stored JSON to createEvent, which checks the API level and the required description and start
 * keys, then fills intent extras from the JSON. createEvent converts ISO 8601 times to
 * milliseconds through parseTimeMillis. Every failure, including the IllegalArgumentExceptions for
 * rejected fields, reaches the caller wrapped in a RuntimeException.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class CalendarEventAction
{
  /**
   * The Z pattern accepts offsets written like -0800 without a colon, which is why parseTimeMillis
   * strips the colon first.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");

  private String json;
  private Context context;

  public CalendarEventAction(Context context, String json)
  {
    this.context = context;
    this.json = json;
  }

  private static void createEvent(Context context, String eventJson)
  {
    try {
      // The calendar contract constants used below need API 14 or later.
      if (Build.VERSION.SDK_INT < 14) {
        throw new IllegalStateException("Calendar events are not supported on API " + Build.VERSION.SDK_INT);
      }

      JSONObject json = new JSONObject(eventJson);

      if (!json.has("description")) {
        throw new IllegalArgumentException("Calendar event creation requires a description");
      }

      if (!json.has("start")) {
        throw new IllegalArgumentException("Calendar event creation requires a start time");
      }

      Intent intent = new Intent("android.intent.action.INSERT")
          .setData(CalendarContract.Events.CONTENT_URI);

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      try {
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            parseTimeMillis(json, "start"));
      } catch (ParseException e) {
        throw new IllegalArgumentException("Start time must be formatted to ISO 8601 like 2014-10-20T19:45-08:00");
      }

      intent.putExtra(CalendarContract.Events.TITLE, json.getString("description"));

      // Any exception here, whether from a missing end key or a bad format, is dropped, so the
      // event is created without an end time.
      try {
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
            parseTimeMillis(json, "end"));
      } catch (Exception e) {
        // end time is optional
      }

      if (json.has("location")) {
        String location = json.getString("location");
        // Empty values and the literal text "null" are skipped, so no empty location is passed on.
        if (location.length() > 0 && !location.equals("null")) {
          intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        }
      }

      if (json.has("summary")) {
        String summary = json.getString("summary");
        if (summary.length() > 0 && !summary.equals("null")) {
          intent.putExtra(CalendarContract.Events.DESCRIPTION, summary);
        }
      }

      if (json.has("transparency")) {
        // "transparent" in any letter case marks the event free; any other value marks it busy.
        intent.putExtra(CalendarContract.Events.AVAILABILITY,
            json.getString("transparency").toLowerCase()
                .equals("transparent") ? CalendarContract.Events.AVAILABILITY_FREE
                : CalendarContract.Events.AVAILABILITY_BUSY);
      }

      context.startActivity(intent);
    } catch (Exception e) {
      throw new RuntimeException("Exception while trying to create calendar event", e);
    }
  }

  /**
   * Reads the string at key and parses it to epoch milliseconds, e.g. "2014-10-20T19:45-08:00"
   * becomes "2014-10-20T19:45-0800" before parsing; the date's dashes are followed by digits
   * rather than a colon, so only the offset matches the pattern.
   */
  private static long parseTimeMillis(JSONObject json, String key) throws Exception {
    // remove the colon from the zone offset so the "Z" pattern accepts it
    String input = json.getString(key).replaceFirst("([-+]\\d\\d):", "$1");
    Calendar cal = Calendar.getInstance();
    cal.setTime(dateFormat.parse(input));
    return cal.getTimeInMillis();
  }

  public void run()
  {
    CalendarEventAction.createEvent(context, json);
  }
}
