package com.talvato.android.quinoa.lib.errors;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.errors.upload.fields.BacktraceLineField;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;

/**
 * Keeps up to MAX_ERRORS recent errors as a JSON queue in shared preferences. A static lock
 * serialises every read-modify-write across instances.
 */
public class ErrorManager
{
    public static final String DATE_FORMAT_QUINOA_SERVICE_COMPAT = "yyyy-MM-dd HH:mm:ss ZZ";
    public static final String UTC_TZ_ID = "UTC";

    static final String ERROR_STORE = "sense360_errors";
    static final String ERROR_KEY = "errors";

    /**
     * Sets the stored queue length and also the number of backtrace frames kept per error.
     */
    static final int MAX_ERRORS = 5;

    private static final Type ERROR_EVENT_TYPE = new TypeToken<ArrayDeque<ErrorEvent>>()
    {

    }.getType();

    private static final Object LOCK = new Object();

    private final SharedPreferences reader;
    private final String appId;
    private final String appVersion;

    private final SimpleDateFormat dateFormat;

    public ErrorManager(QuinoaContext quinoaContext)
    {
        reader = quinoaContext.getSharedPreferences(ERROR_STORE);
        appId = quinoaContext.getAppId();
        appVersion = quinoaContext.getAppVersion();

        // Timestamps are always formatted in UTC to match the service format, for example
        // "2020-01-02 03:04:05 +0000".
        dateFormat = new SimpleDateFormat(DATE_FORMAT_QUINOA_SERVICE_COMPAT);
        dateFormat.setTimeZone(TimeZone.getTimeZone(UTC_TZ_ID));
    }

    /**
     * Keeps up to MAX_ERRORS frames, starting one frame before the first com.talvato frame so the
     * caller into the SDK is included. If the first frame is already an SDK frame, or none is, the
     * frames start at 0.
     */
    private BacktraceLineField[] convertBacktrace(StackTraceElement[] trace)
    {
        int firstSense360 = findFirstSense360Index(trace);
        // Prevents the start index from becoming -1 when the SDK frame is at index 0.
        if (firstSense360 > 0)
        {
            firstSense360 -= 1;
        }

        List<BacktraceLineField> extracted = new ArrayList<>(10);
        for (int index = 0; index < MAX_ERRORS && index + firstSense360 < trace.length; index++)
        {
            int offsetIndex = index + firstSense360;
            extracted.add(convertStackTraceElement(trace[offsetIndex]));
        }
        return extracted.toArray(new BacktraceLineField[extracted.size()]);
    }

    private BacktraceLineField convertStackTraceElement(StackTraceElement element)
    {
        return new BacktraceLineField(
            element.getFileName(),
            Integer.toString(element.getLineNumber()),
            element.getMethodName()
        );
    }

    private ErrorEvent convertToErrorEvent(Throwable throwable, ErrorType type, String quinoaVersion,
        String sdk, String appId)
    {
        BacktraceLineField[] backtrace = convertBacktrace(throwable.getStackTrace());

        // The error type prefix is joined to the message as it is, so a null message appears as
        // "null".
        String typeString = type.getPrefix() + throwable.getMessage();

        return new ErrorEvent(
            backtrace,
            throwable.getClass().getSimpleName(),
            typeString,
            type.getTag(),
            quinoaVersion,
            sdk,
            appId,
            getFormattedDate(new Date())
        );
    }

    /**
     * Returns 0 when no frame belongs to com.talvato.
     */
    private int findFirstSense360Index(StackTraceElement[] trace)
    {
        for (int index = 0; index < trace.length; index++)
        {
            if (trace[index].getClassName().startsWith("com.talvato"))
            {
                return index;
            }
        }
        return 0;
    }

    private Queue<ErrorEvent> getExistingErrors()
    {
        Queue<ErrorEvent> errors;

        // An empty or missing value starts a new queue. Stored JSON is parsed back into an
        // ArrayDeque so FIFO eviction still works.
        String existingJson = reader.getString(ERROR_KEY, "");

        if (!TextUtils.isEmpty(existingJson))
        {
            errors = GlobalGson.INSTANCE.fromJson(existingJson, ERROR_EVENT_TYPE);
        }
        else
        {
            errors = new ArrayDeque<>(MAX_ERRORS);
        }

        return errors;
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences reflect the change at once, so
     * the next locked read sees it.
     */
    private void storeErrors(Queue<ErrorEvent> errors)
    {
        SharedPreferences.Editor editor = reader.edit();
        editor.putString(ERROR_KEY, GlobalGson.INSTANCE.toJson(errors));
        editor.apply();
    }

    /**
     * Fetch the {@link ErrorEvent}(s) and remove them from the stored SharedPreferences.
     *
     * @return an array of stored {@link ErrorEvent}(s), if any.  Empty Array if none
     */
    public ErrorEvent[] getErrorsAndClear()
    {
        // The read and the removal happen under one lock, so an error recorded at the same moment
        // is neither lost nor returned twice.
        synchronized (LOCK)
        {
            Queue<ErrorEvent> existing = getExistingErrors();
            reader.edit().remove(ERROR_KEY).apply();
            return existing.toArray(new ErrorEvent[existing.size()]);
        }
    }

    @VisibleForTesting
    protected String getFormattedDate(Date date)
    {
        return dateFormat.format(date);
    }

    /**
     * Record the provided {@link Throwable} and convert this to an {@link ErrorEvent}.
     * <p>
     * The {@link Throwable} will be used to save the Class name (via {@link Class#getSimpleName()})
     * and the {@link Throwable} backtrace, represented using file name, line number and
     * method name information.
     * <p>
     * The message of the provided throwable, prefixed by the {@link ErrorType} prefix, is used as
     * the ErrorEvent message. If the provided exception is nested then the top level
     * {@link Throwable#getMessage()} will be used.
     *
     * @param throwable the top level error to be logged
     * @param type      the {@link ErrorType} to be tagged against the {@link ErrorEvent}
     * @return the {@link ErrorEvent} which has been logged
     */
    public ErrorEvent recordError(Throwable throwable, ErrorType type)
    {
        synchronized (LOCK)
        {
            Queue<ErrorEvent> existingErrors = getExistingErrors();

            ErrorEvent errorEvent = convertToErrorEvent(
                throwable,
                type,
                "4.6.9",
                appVersion,
                appId
            );

            // Appends the newest error and drops the oldest one once the queue grows past
            // MAX_ERRORS, keeping the latest five.
            existingErrors.add(errorEvent);

            if (existingErrors.size() > MAX_ERRORS)
            {
                existingErrors.remove();
            }

            storeErrors(existingErrors);

            return errorEvent;
        }
    }
}
