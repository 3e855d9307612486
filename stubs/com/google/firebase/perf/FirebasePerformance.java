// Stand-in for firebase-perf (not served here): the trace calls the app makes. Traces time
// themselves; there is no performance server, so a stopped trace's duration goes to the log.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private FirebasePerformance() {
    }

    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }
}
