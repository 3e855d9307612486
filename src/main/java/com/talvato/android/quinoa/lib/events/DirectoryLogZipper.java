/*
 * Compresses each given file into its own new zip in the target directory and deletes the
 * original. Each zip is named from the app id, the user id and a random UUID.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.helpers.FileUtil;

import java.io.File;
import java.util.Collection;
import java.util.UUID;

/**
 * Helps zip up log files in a given directory
 *
 */
 public class DirectoryLogZipper {

    private final File directory;
    private final String appId;
    private final String userId;
    private final EventItemFileTypes eventFileType;
    /**
     * Static lock shared by every instance, so compressions started from different zippers never
     * run at the same time.
     */
    private static final Object LOCK = new Object();

    public DirectoryLogZipper(File directory, String appId, String userId) {
        this.directory = directory;
        this.appId = appId;
        this.userId = userId;
        this.eventFileType = EventItemFileTypes.ZIPPED;
    }

    private File createNewZip() {
        // Dots are removed from the app id, so a.b.c becomes abc; the random UUID keeps the names
        // of zips made for the same app and user distinct.
        String fileName = appId.replace(".", "") + "_" + userId + "_" + UUID.randomUUID().toString();
        return new File(directory, eventFileType.getPrefix() + "_" + fileName + "." + eventFileType.getExtension());
    }

    public void compressDirectory(Collection<File> filesToZip, FileUtil fileUtil) {
        // An empty collection returns here before the lock is taken.
        if (filesToZip.size() == 0) {
            return;
        }
        synchronized (LOCK) {
            for (File file : filesToZip) {
                File newZip = createNewZip();
                fileUtil.zipIt(file.getAbsolutePath(), newZip.getAbsolutePath());
                file.delete();
            }
        }
    }
}
