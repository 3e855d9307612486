package com.talvato.android.quinoa.lib.helpers;

import android.os.Bundle;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Reads the app's manifest meta-data.
 */
public class ManifestMetaDataHelper {

    /**
     * @return the meta-data value as text, or null when absent
     */
    public String getString(QuinoaContext quinoaContext, String name) {
        Bundle metaData = quinoaContext.getApplicationMetaData();
        if (metaData == null || !metaData.containsKey(name)) {
            return null;
        }
        Object value = metaData.get(name);
        return value != null ? value.toString() : null;
    }
}
