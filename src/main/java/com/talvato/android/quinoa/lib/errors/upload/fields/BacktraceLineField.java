package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One stack frame of an uploaded error.
 */
public class BacktraceLineField {

    @SerializedName("file")
    private final String file;

    @SerializedName("number")
    private final String number;

    @SerializedName("method")
    private final String method;

    public BacktraceLineField(String file, String number, String method) {
        this.file = file;
        this.number = number;
        this.method = method;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BacktraceLineField that = (BacktraceLineField) o;
        return Objects.equals(file, that.file) && Objects.equals(number, that.number) && Objects.equals(method, that.method);
    }

    @Override
    public int hashCode() {
        return Objects.hash(file, number, method);
    }
}
