/*
 * Writes newline-delimited entries to one log file at a time and tracks how much has gone into it.
 * loadExistingFileOrCreateNewFile has to run first: it resumes the file the IManageEventItemFiles
 * instance has recorded, opened for appending, or else creates a new uniquely named file and
 * records its path. writeEntry then appends through an OutputStreamWriter and flushes once
 * numCharactersBeforeFlush characters have built up. fileCanBeClosed reports when the count
 * reaches half the configured maximum or the file is gone. I/O failures clear the file and are
 * rethrown as RuntimeException.
 */
package com.talvato.android.quinoa.lib.events;

import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * Stores a single log file
 *
 */
public class EventItemFile {

    private EventItemFileDirectory dataDirectory;
    private EventItemFileTypes eventFileType;

    private IManageEventItemFiles iManageEventItemFiles;
    private OutputStreamWriter writer;
    private File file;
    private final int cutOffNumCharactersPerFile;
    private final int numCharactersBeforeFlush;
    private long numCharactersWritten;
    private long numCharactersSinceLastFlush;

    /**
     * Evaluates to 3145728.
     */
    public static final int MAX_FILE_SIZE_IN_BYTES = 1024 * 1024 * 3; // 3MB
    /**
     * Evaluated left to right as 7168 / 2, giving 3584.
     */
    public static final int NUM_CHARACTERS_BEFORE_FLUSH = 1024 * 7 / 2; // 7kb (Character = 2 bytes)

    /**
     * Creates a writer for a single log file
     *
     * @param dataDirectory            directory to store files in
     * @param eventFileType            type of file being written
     * @param maxNumCharactersPerFile  size limit of each file; half of it is used as the character cut-off
     */
    public EventItemFile(EventItemFileDirectory dataDirectory, EventItemFileTypes eventFileType,
                         IManageEventItemFiles iManageEventItemFiles, int maxNumCharactersPerFile, int numCharactersBeforeFlush) {
        this.dataDirectory = dataDirectory;
        this.eventFileType = eventFileType;
        this.iManageEventItemFiles = iManageEventItemFiles;
        // Halved because counts are in characters taken as two bytes each; a maximum of 3145728
        // gives a cut-off of 1572864, and an odd maximum rounds down.
        this.cutOffNumCharactersPerFile = maxNumCharactersPerFile / 2;
        this.numCharactersBeforeFlush = numCharactersBeforeFlush;
    }

    private void createStreamWriter() {
        try {
            // Opened in append mode so a resumed file keeps its earlier entries; the file's byte
            // length, halved, seeds the running character count.
            FileOutputStream streamToFile = new FileOutputStream(file, true);

            writer = new OutputStreamWriter(streamToFile);
            numCharactersWritten = file.length() / 2;
            numCharactersSinceLastFlush = 0;
        } catch (IOException e) {
            file = null;
            throw new RuntimeException(e);
        }
    }

    private void openOrCreateFile(String filePath) {
        try {
            file = new File(filePath);
            // A path that already exists is refused rather than reused; new names carry a random
            // UUID, so this trips only on a collision.
            if (file.exists()) {
                throw new FileNotFoundException("Unable to open file " + filePath);
            } else {
                File directories = file.getParentFile();
                if (directories != null) {
                    directories.mkdirs();
                } else {
                    throw new FileNotFoundException("Unable to create directories: " + filePath);
                }
                file.createNewFile();
                numCharactersWritten = 0;
                numCharactersSinceLastFlush = 0;
            }
        } catch (IOException e) {
            file = null;
            throw new RuntimeException(e);
        }
    }

    /**
     * Calling this again after a close only clears the file, because the writer is already null.
     */
    void close() throws IOException {
        if (writer != null) {
            writer.flush();
            writer.close();
            writer = null;
        }
        file = null;
    }

    void createNewFile(boolean loadStreamToFile) {
        String newFilePath = generateFileName();
        // The path is recorded before the file is opened, so a later
        // loadExistingFileOrCreateNewFile can resume it even when this call closes it straight
        // away.
        iManageEventItemFiles.saveCurrentFileName(newFilePath);
        openOrCreateFile(newFilePath);

        if (loadStreamToFile) {
            createStreamWriter();
        } else {
            try {
                close();
            } catch (IOException e) {
                Log.e("EventItemFile", "Error closing file", e);
            }
        }
    }

    boolean fileCanBeClosed() {
        // True when nothing is loaded, when the file has vanished from disk, or when the written
        // count has reached the cut-off, for example 1572864 characters for a maximum of 3145728.
        return file == null || !file.exists() || numCharactersWritten >= cutOffNumCharactersPerFile;
    }

    void flush() throws IOException {
        writer.flush();
        numCharactersSinceLastFlush = 0;
    }

    @VisibleForTesting
    protected String generateFileName() {
        return dataDirectory.getPath() + File.separator + eventFileType.getPrefix() + "_" +
                UUID.randomUUID().toString() + "." + eventFileType.getExtension();
    }

    public File getFile() {
        return file;
    }

    @VisibleForTesting
    long getNumCharactersSinceLastFlush() {
        return numCharactersSinceLastFlush;
    }

    @VisibleForTesting
    long getNumCharactersWritten() {
        return numCharactersWritten;
    }

    boolean isFileLoaded() {
        return file != null;
    }

    void loadExistingFileOrCreateNewFile() {
        file = iManageEventItemFiles.getCurrentFile();
        if (file == null) {
            createNewFile(true);
        } else {
            createStreamWriter();
        }
    }

    /**
     * Returns false without writing when no writer is open, which is the case before loading and
     * after close.
     */
    boolean writeEntry(String logMessage) {
        try {
            if (writer != null) {
                writer.write(logMessage);
                // Write 1 character to be a delimiter
                writer.write("\n");
                int numCharactersWrittenInTransaction = logMessage.length() + 1;
                // The flush check includes the entry just written. With a limit of 3584, 3500
                // characters pending and an 83-character message counted as 84, the sum of 3584
                // triggers a flush, and afterwards the pending count is 84.
                if (numCharactersSinceLastFlush + numCharactersWrittenInTransaction >= numCharactersBeforeFlush) {
                    flush();
                }
                numCharactersSinceLastFlush += numCharactersWrittenInTransaction;
                numCharactersWritten += numCharactersWrittenInTransaction;
                return true;
            }
        } catch (IOException e) {
            // Clearing the file makes isFileLoaded false and fileCanBeClosed true before the
            // exception propagates.
            file = null;
            throw new RuntimeException(e);
        }
        return false;
    }
}
