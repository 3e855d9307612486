package com.talvato.android.quinoa.lib.testing;

/**
 * Checks that the libraries the SDK needs are in the app.
 */
public class LibraryChecker {

    static final String[] REQUIRED_CLASSES = {
            "androidx.work.WorkManager",
            "com.google.android.gms.location.LocationServices",
            "com.google.gson.Gson",
            "okhttp3.OkHttpClient",
            "io.jsonwebtoken.Jwts"
    };

    /** @return the first required class that is missing, or null when all are there */
    public String findMissingLibrary() {
        for (String className : REQUIRED_CLASSES) {
            try {
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                return className;
            }
        }
        return null;
    }
}
