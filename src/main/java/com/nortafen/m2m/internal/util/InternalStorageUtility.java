package com.nortafen.m2m.internal.util;

import android.content.Context;
import android.os.Handler;

import java.io.Serializable;

/**
 * Reads and writes one serialized object in the app-private files, each on its own thread
 * (InternalStorageUtility$1 writes, InternalStorageUtility$2 reads and answers on the handler).
 */
public final class InternalStorageUtility {
    private InternalStorageUtility() {
    }

    public static void writeObject(Context context, String fileName, Serializable value) {
        InternalStorageUtility$1 writer = new InternalStorageUtility$1();
        writer.context = context;
        writer.fileName = fileName;
        writer.value = value;
        writer.start();
    }

    public static void readObject(Context context, String fileName, Handler handler) {
        InternalStorageUtility$2 reader = new InternalStorageUtility$2();
        reader.context = context;
        reader.fileName = fileName;
        reader.handler = handler;
        reader.start();
    }
}
