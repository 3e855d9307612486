package com.nortafen.m2m.internal.util;

import android.content.Context;

import com.nortafen.m2m.internal.log.Log;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The caller sets context, fileName and value before start(). Failures are only logged.
 */
final class InternalStorageUtility$1 extends Thread {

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
