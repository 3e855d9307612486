package com.nortafen.m2m.internal.log;

import timber.log.Timber;

/**
 * Timber tree that writes each message to Android's logcat at the level matching its priority.
 */
public class AndroidLogTimberTree extends Timber.Tree {
      @Override
      protected void log(int priority, String tag, String message, Throwable t) {
          // Priorities 2 to 6 are Android's VERBOSE through ERROR constants. Any other value, such
          // as ASSERT (7), matches no case and is dropped.
          switch (priority) {
              case 2:
                  android.util.Log.v(tag, message, t);
                  break;
              case 3:
                  android.util.Log.d(tag, message, t);
                  break;
              case 4:
                  android.util.Log.i(tag, message, t);
                  break;
              case 5:
                  android.util.Log.w(tag, message, t);
                  break;
              case 6:
                  android.util.Log.e(tag, message, t);
          }

    }
}
