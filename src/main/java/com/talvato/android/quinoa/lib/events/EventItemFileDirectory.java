package com.talvato.android.quinoa.lib.events;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The directory of one event log.
 */
public class EventItemFileDirectory {

    private final File directory;

    public EventItemFileDirectory(File directory) {
        this.directory = directory;
    }

    public String getPath() {
        return directory.getPath();
    }

    public File getDirectory() {
        return directory;
    }

    /** The files of the given type in this directory. */
    public List<File> listFiles(EventItemFileTypes type) {
        List<File> result = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(type.getPrefix() + "_") && file.getName().endsWith("." + type.getExtension())) {
                    result.add(file);
                }
            }
        }
        return result;
    }
}
