/*
 * Holds process-wide ad settings in static fields; each setter overwrites its value and logs the
 * new one.
 */
package app.config;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.util.DebugLog;

public class Config
{
  private static final String TAG = "a";

  /**
   * The default is 20 × 60 × 1000 = 1,200,000 milliseconds, that is twenty minutes.
   */
  private static long expirationTime = 20 * 60 * 1000;
  private static final Queue<?> queue = new LinkedList<>();
  private static final Set<String> keys = new HashSet<String>();
  private static boolean enabled;
  private static AtomicBoolean initialized = new AtomicBoolean();

  public static void setEnabled(boolean value)
  {
    enabled = value;
    DebugLog.debug(TAG, "Set enabled flag: " + enabled);
  }

  public static void setExpirationTime(long time)
  {
    expirationTime = time;
    DebugLog.debug(TAG, "Set expiration time: " + expirationTime);
  }
}
