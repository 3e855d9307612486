package com.google.firebase.perf.network;

/**
 * Stand-in for firebase-perf's URL connection instrumentation (firebase-perf isn't served).
 * There is no performance monitoring here: the connection is handed on unchanged.
 */
public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
