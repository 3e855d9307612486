/*
 * Wraps an ErrorEvent as event data of type ERROR. equals and hashCode extend the base class
 * checks with the wrapped event and tolerate a null event. Both writeDetails overloads delegate
 * JSON output to that event, and the visit overload appends the visit's own details after it.
 */
package com.talvato.android.quinoa.lib.errors;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;

import java.util.Date;

public class ErrorEventData extends BaseEventData
{
    private static final Tracer TRACER = new Tracer("ErrorEventData");

    /**
     * The {@link ErrorEvent} to be stored as data in this event data
     */
    private ErrorEvent errorEvent;

    public ErrorEventData(Date startTime, ErrorEvent errorEvent)
    {
        // startTime is passed for both time arguments, so an error event covers a single moment.
        super(startTime, startTime, EventTypes.ERROR);

        this.errorEvent = errorEvent;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        if (!super.equals(o))
        {
            return false;
        }

        ErrorEventData that = (ErrorEventData) o;

        // Two instances whose errorEvent is null count as equal here.
        return errorEvent != null ? errorEvent.equals(that.errorEvent) : that.errorEvent == null;
    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // A null event adds 0, which keeps hashCode consistent with equals for null events.
        result = 31 * result + (errorEvent != null ? errorEvent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "ErrorEventData{" +
            "errorEvent=" + errorEvent +
            "} " + super.toString();
    }

    @Override
    public void writeDetails(JsonWriter writer)
    {
        try
        {
            // Any exception from the event, including one from a null errorEvent, is traced and
            // swallowed, so callers always continue.
            errorEvent.writeDetails(writer);
        }
        catch (Exception e)
        {
            TRACER.traceError(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart visit)
    {
        // The error details go into the writer first and the visit details follow in the same
        // object.
        writeDetails(writer);
        visit.writeDetails(writer);
    }
}
