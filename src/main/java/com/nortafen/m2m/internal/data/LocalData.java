/*
 * Reads and writes single values in the m2m_misc SharedPreferences file, addressing each by a
 * namespace string joined directly to a key. Writes use apply, so they are visible in memory at
 * once and reach disk in the background. String lists are kept as one comma-joined string.
 */
package com.nortafen.m2m.internal.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

public class LocalData
{
    private Context context;

    public LocalData(Context context)
    {
        this.context = context;
    }

    private SharedPreferences getPrefs()
    {
        return this.context.getSharedPreferences("m2m_misc", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String ns, String key, boolean _default)
    {
        // The namespace and key are joined without a separator, so ns "a" with key "bc" and ns
        // "ab" with key "c" share one entry.
        return getPrefs().getBoolean(ns + key, _default);
    }

    public int getInt(String ns, String key, int _default)
    {
        return getPrefs().getInt(ns + key, _default);
    }

    public long getLong(String ns, String key, long _default)
    {
        return getPrefs().getLong(ns + key, _default);
    }

    @Nullable
    public String getString(String ns, String key)
    {
        return getPrefs().getString(ns + key, null);
    }

    public String getStringOrDefault(String ns, String key, String defaultValue) {
        String value = getString(ns, key);
        // An empty stored string counts as absent and yields the default, just like null.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return defaultValue;
    }

    public ArrayList<String> getStringList(String ns, String key, ArrayList<String> defaultList) {
        String value = getStringOrDefault(ns, key, "");
        if (!value.isEmpty()) {
            // "x,y" becomes [x, y]. Items that contain commas split apart, and an empty stored
            // string returns defaultList itself rather than a copy.
            return new ArrayList<>(Arrays.asList(value.split(",")));
        }
        return defaultList;
    }

    public void putBoolean(String ns, String key, boolean value)
    {
        getPrefs().edit().putBoolean(ns + key, value).apply();
    }

    public void putInt(String ns, String key, int value)
    {
        getPrefs().edit().putInt(ns + key, value).apply();
    }

    public void putLong(String ns, String key, long value)
    {
        getPrefs().edit().putLong(ns + key, value).apply();
    }

    public void putString(String ns, String key, String value)
    {
        getPrefs().edit().putString(ns + key, value).apply();
    }

    public void putStringList(String ns, String key, @NonNull ArrayList<String> ids) {
        putString(ns, key, TextUtils.join(",", ids));
    }
}
