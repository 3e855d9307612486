package com.nortafen.m2m.internal.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nortafen.m2m.internal.log.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes one serialized object in the app-private files, each on its own thread
 * (Writer writes, Reader reads and answers on the handler).
 */
public final class InternalStorageUtility {
    private InternalStorageUtility() {
    }

    public static void writeObject(Context context, String fileName, Serializable value) {
        Writer writer = new Writer();
        writer.context = context;
        writer.fileName = fileName;
        writer.value = value;
        writer.start();
    }

    public static void readObject(Context context, String fileName, Handler handler) {
        Reader reader = new Reader();
        reader.context = context;
        reader.fileName = fileName;
        reader.handler = handler;
        reader.start();
    }

    /**
     * The caller sets context, fileName and value before start(). Failures are only logged.
     */
    private static final class Writer extends Thread {

        Context context;
        String fileName;
        Serializable value;

        @Override
        public void run() {
            try {
                // MODE_PRIVATE without MODE_APPEND replaces any earlier contents of the file.
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(value);
                os.close();
                Log.verbose("TAG", "Success writing '" + fileName + "' to local storage directory");
            } catch (Exception e) {
                Log.errorWithThrowable("TAG", "Error writing " + value.getClass() + " to " + StringUtil.quote(fileName), e);
            }
        }
    }

    /**
     * The caller sets context, fileName and handler before start(). The result arrives on the
     * handler's looper thread, not on this thread.
     */
    private static final class Reader extends Thread {

        Context context;
        String fileName;
        Handler handler;

        @Override
        public void run() {

            Message msg;

            try {

                FileInputStream fis = context.openFileInput(fileName);
                ObjectInputStream is = new ObjectInputStream(fis);
                Object obj = is.readObject();
                is.close();
                // what = 1: the object was read
                msg = Message.obtain(handler, 1, obj);

            } catch (FileNotFoundException e) {

                // what = 0: reading failed
                msg = Message.obtain(handler, 0, e);

            } catch (Exception e) {

                // A corrupt stream or unknown class is reported the same way as a missing file: what
                // is 0 and obj is the exception.
                msg = Message.obtain(handler, 0, e);
            }

            // Exactly one message is sent on every run, whether the read succeeds or fails.
            handler.sendMessage(msg);

        }
    }
}
