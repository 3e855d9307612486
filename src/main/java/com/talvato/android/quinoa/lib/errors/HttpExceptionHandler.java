/*
 * Reports exceptions from HTTP handling through the caller's tracer. On the warning path, the
 * entry is labelled with the exception's simple class name, and subclasses of IOException take
 * that path too.
 */
package com.talvato.android.quinoa.lib.errors;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;

public class HttpExceptionHandler
{
    public void handle(@NonNull Tracer tracer, @NonNull Exception exception)
    {
        // IO errors are traced as warnings, everything else as errors
        if (exception instanceof IOException)
        {
            tracer.traceWarning(exception.getClass().getSimpleName(), exception);
        }
        else
        {
            tracer.traceError(exception);
        }
    }
}
