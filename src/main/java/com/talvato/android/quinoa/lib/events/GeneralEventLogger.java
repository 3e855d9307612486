package com.talvato.android.quinoa.lib.events;

import android.util.Log;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.helpers.FileUtil;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the SDK's events, one JSON object a line, to the general event log. A full log file is
 * closed and zipped for upload.
 */
public enum GeneralEventLogger {
    INSTANCE;

    private static final String TAG = "GeneralEventLogger";
    static final String COMPONENT_NAME = "general";

    private QuinoaContext quinoaContext;
    private EventItemFile eventItemFile;
    private EventItemFileDirectory directory;
    private IManageEventItemFiles fileManager;

    /** Called by Sense360Internal.init with the application context. */
    public synchronized void init(QuinoaContext quinoaContext) {
        if (quinoaContext.equals(this.quinoaContext)) {
            return;
        }
        closeQuietly();
        this.quinoaContext = quinoaContext;
        directory = new EventItemFileDirectory(quinoaContext.getEventDirectory(EventItemTypes.GENERAL));
        fileManager = new EventItemFileManagerPersistent(quinoaContext, COMPONENT_NAME);
        eventItemFile = new EventItemFile(directory, EventItemFileTypes.LOG, fileManager,
                EventItemFile.MAX_FILE_SIZE_IN_BYTES, EventItemFile.NUM_CHARACTERS_BEFORE_FLUSH);
    }

    public void logNoLoc(EventTypes eventType, Class<?> origin, String method) {
        logNoLoc(eventType, origin.getSimpleName(), method, (String) null);
    }

    public void logNoLoc(EventTypes eventType, Class<?> origin, String method, String data) {
        logNoLoc(eventType, origin.getSimpleName(), method, data);
    }

    public void logNoLoc(EventTypes eventType, String origin, String method, String data) {
        Map<String, String> values = new HashMap<>();
        values.put(EventItemFields.MSG, data);
        logNoLoc(eventType, origin, method, values);
    }

    public void logNoLoc(EventTypes eventType, Class<?> origin, String method, Map<String, String> data) {
        logNoLoc(eventType, origin.getSimpleName(), method, data);
    }

    private void logNoLoc(EventTypes eventType, String origin, String method, Map<String, String> data) {
        Map<String, String> values = new HashMap<>(data);
        values.put(EventItemFields.CLASS_NAME, origin);
        values.put(EventItemFields.METHOD_NAME, method);
        log(new GenericEventData(new Date(), eventType, values), false);
    }

    /**
     * Appends the event to the log.
     *
     * @param flush write the file through at once instead of when the buffer fills
     */
    public synchronized void log(BaseEventData eventData, boolean flush) {
        if (eventItemFile == null) {
            return;
        }
        try {
            StringWriter text = new StringWriter();
            JsonWriter writer = new JsonWriter(text);
            writer.beginObject();
            writer.name("type").value(eventData.getEventType().name());
            writer.name("start").value(eventData.getStartTime().getTime());
            writer.name("end").value(eventData.getEndTime().getTime());
            eventData.writeDetails(writer);
            writer.endObject();
            writer.close();

            if (!eventItemFile.isFileLoaded()) {
                eventItemFile.loadExistingFileOrCreateNewFile();
            }
            eventItemFile.writeEntry(text.toString());
            if (flush) {
                eventItemFile.flush();
            }
            if (eventItemFile.fileCanBeClosed()) {
                rollOver();
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to log event", e);
        }
    }

    /**
     * Closes the current log file and zips every closed log file for upload.
     *
     * @return the zipped files waiting for upload
     */
    public synchronized List<File> zipLogs() {
        if (quinoaContext == null) {
            return new ArrayList<>();
        }
        try {
            rollOver();
        } catch (IOException e) {
            Log.e(TAG, "Unable to zip logs", e);
        }
        return directory.listFiles(EventItemFileTypes.ZIPPED);
    }

    private void rollOver() throws IOException {
        eventItemFile.close();
        fileManager.resetFileName();
        String userId = new UserDataManager(quinoaContext).getUserId();
        new DirectoryLogZipper(directory.getDirectory(), quinoaContext.getAppId(), userId)
                .compressDirectory(directory.listFiles(EventItemFileTypes.LOG), new FileUtil());
    }

    private void closeQuietly() {
        if (eventItemFile != null) {
            try {
                eventItemFile.close();
            } catch (IOException e) {
                Log.e(TAG, "Unable to close event log", e);
            }
        }
    }
}
