/*
 * Keeps UserLocation objects in a private app file as one Java-serialized ArrayList. A
 * process-wide singleton holds the first Context it is given. logLocation appends in the
 * background by reading the whole file, adding one entry and rewriting it. All of this runs under
 * one lock, so concurrent appends do not lose entries. readLocations returns a fresh list, which
 * is empty when the file is missing or unreadable.
 */
package com.nortafen.m2m.internal.util;

import android.content.Context;

import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FailedLocLogger {

    private static final String tag = "inmarket." + FailedLocLogger.class.getSimpleName();
    private static final String FILE_NAME = "locationloc";

    private Context context;
    private static FailedLocLogger instance = null;
    private ArrayList<UserLocation> locations = null;
    private Object lock = new Object();

    private FailedLocLogger(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole file with the given list. Failures, such as an element that cannot be
     * serialized, are logged and not thrown.
     */
    private void writeLocations(ArrayList<UserLocation> locations) {
        // The whole write, including the truncation done by openFileOutput, is under the lock.
        synchronized (lock) {
            try {
                FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(locations);
                os.close();
                Log.verbose(tag, "Success writing " + locations.size() +
                        " locations to '" + FILE_NAME + "' to local storage directory");
            } catch (Exception e) {
                Log.errorWithThrowable(tag, "Error writing LocationLogger to " + StringUtil.quote(FILE_NAME), e);
            }
        }
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public synchronized static FailedLocLogger getInstance(Context context) {
        if (instance == null) {
            instance = new FailedLocLogger(context);
        }

        return instance;
    }

    /**
     * Null is ignored. The file is read, appended to and written back on the action pool, as one
     * step under the lock.
     */
    public void logLocation(final UserLocation location) {
        if(location != null) {
            ExecutorUtil.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // Java monitors are reentrant, so readLocations and writeLocations take
                        // the same lock again without blocking here.
                        ArrayList<UserLocation> savedLocs = readLocations();
                        savedLocs.add(location);
                        writeLocations(savedLocs);
                    }
                }
            });
        }
    }

    /**
     * Copies the deserialized list into a new one, so callers never hold the object read from
     * disk. A missing file, as on first use, is logged and gives an empty list.
     */
    public ArrayList<UserLocation> readLocations() {
        ArrayList<UserLocation> locations = new ArrayList<>();
        synchronized (lock) {
            try {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream is = new ObjectInputStream(fis);
                @SuppressWarnings("unchecked")
                ArrayList<UserLocation> result = (ArrayList<UserLocation>) is.readObject();
                // A stored null leaves the result empty.
                if(result != null) {
                    locations.addAll(result);
                }
                is.close();
            } catch (FileNotFoundException e) {
                Log.error(tag, "Exception: " + e.getLocalizedMessage());
            } catch (Exception e) {
                Log.errorWithThrowable(tag, "Exception", e);
            }
        }

        return locations;
    }
}
