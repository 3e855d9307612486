package com.talvato.android.quinoa.lib.events;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.QuinoaContext;

import java.io.File;

/**
 * Stores the currently logged file name between restarts
 *
 */
public class EventItemFileManagerPersistent implements IManageEventItemFiles {

    /**
     * Each component gets its own key, such as "file_location", in one shared preferences store.
     */
    static final String FILE_PREFIX = "file_";
    private String componentName;
    static final String EVENT_DATA_FILE_STORE = "IManageEventItemFiles";
    private SharedPreferences reader;

    /**
     * Constructor - opens the shared preferences that hold the file names
     *
     * @param context quinoa context used to open the shared preferences
     * @param componentName identify which component this is for - location, acceleration, etc
     */
    public EventItemFileManagerPersistent(QuinoaContext context, @NonNull String componentName) {
        reader = context.getSharedPreferences(EVENT_DATA_FILE_STORE);
        this.componentName = componentName;
    }

    @Override
    public File getCurrentFile() {
        String fileName = getCurrentFileName();

        // Nothing stored means no current file.
        if (fileName == null) {
            return null;
        }

        File file = new File(fileName);

        if (file.exists()) {
            return file;
        } else {
            // A stored name whose file is gone is removed, so the caller creates a new file.
            resetFileName();
            return null;
        }
    }

    @Override
    public String getCurrentFileName() {
        return reader.getString(FILE_PREFIX + componentName, null);
    }

    @Override
    public void resetFileName() {
        // apply writes asynchronously; a read right after sees the new value in memory.
        reader.edit().remove(FILE_PREFIX + componentName).apply();
    }

    @Override
    public void saveCurrentFileName(String currentFileName) {
        reader.edit().putString(FILE_PREFIX + componentName, currentFileName).apply();
    }
}
