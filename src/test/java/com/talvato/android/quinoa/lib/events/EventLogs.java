package com.talvato.android.quinoa.lib.events;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Reads the zipped event logs back. */
public final class EventLogs {

    private EventLogs() {
    }

    public static String read(List<File> zips) throws Exception {
        StringBuilder text = new StringBuilder();
        for (File zip : zips) {
            try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
                for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                    text.append(new String(readAll(in), "UTF-8"));
                }
            }
        }
        return text.toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
