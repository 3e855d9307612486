/*
 * Holds one shared ExceptionHandler and installs it as the default uncaught exception handler.
 * This happens only when shouldRegisterHandler agrees, and that method returns false.
 */
package com.talvato.android.quinoa.lib.errors;

import com.talvato.android.quinoa.lib.Tracer;

public final class TopLevelExceptionHandlerHelper
{
    private static final Tracer TRACER = new Tracer(ExceptionHandler.TAG);
    private static final ExceptionHandler EXCEPTION_HANDLER = new ExceptionHandler(TRACER);

    private TopLevelExceptionHandlerHelper()
    {
        // Private constructor to prevent instantiation
    }

    /**
     * Creates the top level exception handler.
     */
    public static void createTopLevelExceptionHandler()
    {
        // The reference check against the shared instance stops repeated calls from re-registering
        // it. Any other existing default handler would be replaced.
        if (shouldRegisterHandler() &&
            Thread.getDefaultUncaughtExceptionHandler() != EXCEPTION_HANDLER)
        {
            TRACER.trace("Registering top level exception handler");
            Thread.setDefaultUncaughtExceptionHandler(EXCEPTION_HANDLER);
        }
    }

    private static boolean shouldRegisterHandler()
    {
        return false;
    }
}
