package com.nortafen.m2m.internal.log;

import x1.a.a;

/**
 * Priorities 2 to 6 are the android.util.Log levels verbose through error. Any other priority
 * produces no output.
 */
public class AndroidLogTimberTree extends a.b {
      @Override
      protected void j(int priority, String tag, String message, Throwable t) {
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
