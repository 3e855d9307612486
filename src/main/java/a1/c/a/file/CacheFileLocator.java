/*
 * Resolves a cache file name to its path on disk and returns that path only if the file already
 * exists.
 */
package a1.c.a.file;

import app.ads.util.CacheFile;

import android.content.Context;

import java.io.File;

public class CacheFileLocator {
    public static String findExistingFile(Context context, String fileName) {
        CacheFile fileMedia = new CacheFile(context, fileName);
        File finalFile = new File(fileMedia.getPath());

        // A missing file yields null, so callers must null-check before use.
        return finalFile.exists() ? fileMedia.getPath() : null;
    }
}
