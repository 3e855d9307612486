/*
 * Handles uncaught exceptions by tracing the throwable as fatal, killing the current process and
 * then calling System.exit(1). Anything thrown during these steps is traced as fatal instead of
 * propagating.
 */
package com.talvato.android.quinoa.lib.errors;

import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.Tracer;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public static final String TAG = "ExceptionHandler";

    private final Tracer tracer;

    public ExceptionHandler(Tracer tracer)
    {
        this.tracer = tracer;
    }

    /**
     * Package-visible so tests can override termination and keep the test process alive.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void exit()
    {
        System.exit(1);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    void killProcess()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        try
        {
            tracer.traceFatal(throwable);
            killProcess();
            // Still runs if killProcess returns, for example when it is overridden.
            exit();
        }
        catch (Throwable thrown)
        {
            tracer.traceFatal(thrown);
        }
    }
}
