package com.talvato.android.quinoa.lib.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * A named set of config values as the JSON gave them (strings, numbers, booleans).
 */
public abstract class ConfigSection {

    protected final Map<String, Object> values;

    protected ConfigSection(Map<String, Object> values) {
        this.values = values != null ? values : new HashMap<String, Object>();
    }

    public String getStringValue(String name) {
        Object value = values.get(name);
        return value != null ? value.toString() : null;
    }

    public Boolean getBooleanValue(String name) {
        Object value = values.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null ? Boolean.valueOf(value.toString()) : null;
    }

    public Number getNumberValue(String name) {
        Object value = values.get(name);
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return value != null ? Double.valueOf(value.toString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
