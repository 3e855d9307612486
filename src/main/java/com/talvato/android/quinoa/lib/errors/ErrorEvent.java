package com.talvato.android.quinoa.lib.errors;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.errors.upload.fields.BacktraceLineField;

import java.io.IOException;
import java.util.Arrays;

/**
 * One recorded error, as stored by the {@link ErrorManager} and uploaded.
 */
public class ErrorEvent {

    @SerializedName("backtrace")
    private final BacktraceLineField[] backtrace;

    @SerializedName("class")
    private final String className;

    @SerializedName("message")
    private final String message;

    @SerializedName("tags")
    private final String tag;

    @SerializedName("sdk_version")
    private final String quinoaVersion;

    @SerializedName("app_version")
    private final String appVersion;

    @SerializedName("app_id")
    private final String appId;

    @SerializedName("time")
    private final String time;

    public ErrorEvent(BacktraceLineField[] backtrace, String className, String message, String tag,
                      String quinoaVersion, String appVersion, String appId, String time) {
        this.backtrace = backtrace;
        this.className = className;
        this.message = message;
        this.tag = tag;
        this.quinoaVersion = quinoaVersion;
        this.appVersion = appVersion;
        this.appId = appId;
        this.time = time;
    }

    public String getClassName() {
        return className;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public String getTime() {
        return time;
    }

    public void writeDetails(JsonWriter writer) throws IOException {
        writer.name("class").value(className);
        writer.name("message").value(message);
        writer.name("tags").value(tag);
        writer.name("sdk_version").value(quinoaVersion);
        writer.name("app_version").value(appVersion);
        writer.name("app_id").value(appId);
        writer.name("time").value(time);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ErrorEvent that = (ErrorEvent) o;
        return Arrays.equals(backtrace, that.backtrace)
                && java.util.Objects.equals(className, that.className)
                && java.util.Objects.equals(message, that.message)
                && java.util.Objects.equals(tag, that.tag)
                && java.util.Objects.equals(time, that.time);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(Arrays.hashCode(backtrace), className, message, tag, time);
    }

    @Override
    public String toString() {
        return "ErrorEvent{class='" + className + "', message='" + message + "', tag='" + tag + "', time='" + time + "'}";
    }
}
