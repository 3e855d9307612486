package com.rallelio.sdk.internal.core;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the SDK's files in the app's private files directory.
 */
public class FileManager {

    private static final String DIRECTORY = "rallelio";

    private final File directory;

    public FileManager(final Context context) {
        directory = new File(context.getFilesDir(), DIRECTORY);
    }

    /**
     * Returns the file's contents, or null when the file is missing or can't be read.
     */
    @Nullable
    public String readFile(final String name) {
        final File file = new File(directory, name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            final byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                final int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void writeFile(final String name, final String contents) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Can't create " + directory);
        }
        try (OutputStream out = new FileOutputStream(new File(directory, name))) {
            out.write(contents.getBytes(StandardCharsets.UTF_8));
        }
    }
}
