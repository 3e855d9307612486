package com.nortafen.m2m.internal.util;

import com.nortafen.m2m.internal.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization to bytes and files. Reads answer null when there is nothing readable.
 */
public final class IoUtil {
    private static final String TAG = "inmarket.IoUtil";

    private IoUtil() {
    }

    public static byte[] serialize(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.errorWithThrowable(TAG, "serialize", e);
            return null;
        }
        return bytes.toByteArray();
    }

    public static Object deserialize(byte[] data) {
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.errorWithThrowable(TAG, "deserialize", e);
            return null;
        }
    }

    public static Object readObjectFromFile(File file) {
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.errorWithThrowable(TAG, "read " + file, e);
            return null;
        }
    }

    public static void writeObjectToFile(File file, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.errorWithThrowable(TAG, "write " + file, e);
        }
    }
}
