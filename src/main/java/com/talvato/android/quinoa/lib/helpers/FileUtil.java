package com.talvato.android.quinoa.lib.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for the event logs.
 */
public class FileUtil {

    /**
     * Zips one file into a new zip archive holding it under its own name.
     */
    public void zipIt(String sourceFilePath, String zipFilePath) {
        File source = new File(sourceFilePath);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFilePath));
             InputStream in = new FileInputStream(source)) {
            zip.putNextEntry(new ZipEntry(source.getName()));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                zip.write(buffer, 0, read);
            }
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to zip " + sourceFilePath, e);
        }
    }
}
