package com.nortafen.m2m.internal.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;

/**
 * The caller sets context, fileName and handler before start(). The result arrives on the
 * handler's looper thread, not on this thread.
 */
final class InternalStorageUtility$2 extends Thread {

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
