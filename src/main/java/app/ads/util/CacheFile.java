package app.ads.util;

import android.content.Context;

import java.io.File;

/**
 * A file of the ad cache, under the app's cache directory.
 */
public class CacheFile {
    private final File file;

    public CacheFile(Context context, String fileName) {
        this.file = new File(new File(context.getCacheDir(), "ads"), fileName);
    }

    public String getPath() {
        return file.getPath();
    }
}
