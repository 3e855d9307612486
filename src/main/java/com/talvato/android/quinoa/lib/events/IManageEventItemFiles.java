package com.talvato.android.quinoa.lib.events;

import java.io.File;

/**
 * Remembers which file an event log is currently writing to.
 */
public interface IManageEventItemFiles {

    File getCurrentFile();

    String getCurrentFileName();

    void resetFileName();

    void saveCurrentFileName(String currentFileName);
}
