/*
 * Keeps a name-keyed registry of test configs and updates it from a JSON array of remote settings.
 * Each accepted entry either updates the registered config object in place or creates a new one.
 * The entry is then passed to AbTestsManager.applyConfig so its audience membership is recomputed.
 * Because registerConfig hands out the same objects that loadConfigs changes, a holder of a
 * registered config sees the loaded values.
 */
package com.nortafen.m2m.internal.analytics.abTests;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.StringUtil;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbTestsConfigManager {

    private AbTestsManager manager;
    private HashMap<String, AbTestConfig> configs = new HashMap<>();

    private static final String tag ="analytics." + AbTestsConfigManager.class.getSimpleName();

    public AbTestsConfigManager(AbTestsManager manager) {
        this.manager = manager;
    }

    /**
     * Returns the config already stored under testName; otherwise stores defaultConfig, keyed by
     * its own name, and returns it.
     */
    @NonNull
    public AbTestConfig registerConfig(String testName, AbTestConfig defaultConfig) {
        AbTestConfig config = configs.get(testName);
        if (config == null) {
            configs.put(defaultConfig.getName(), defaultConfig);
            config = defaultConfig;
        }
        return config;
    }

    public void loadConfigs(String abTestsConfigJsonString) {
        Log.debug(tag, MessageFormat.format("abTestsConfigJsonString:{0}", abTestsConfigJsonString));
        // Null or empty input leaves every config untouched.
        if (StringUtil.isNullOrEmpty(abTestsConfigJsonString)) {
            return;
        }
        JSONArray abTestsConfigJsonArray;
        try {
            abTestsConfigJsonArray = new JSONArray(abTestsConfigJsonString);
        } catch (JSONException e) {
            // Unparseable JSON is treated as an empty array, so nothing is applied.
            abTestsConfigJsonArray = new JSONArray();
        }

        for (int i = 0; i < abTestsConfigJsonArray.length(); i++) {
            try {
                JSONObject abTestJsonObject = abTestsConfigJsonArray.getJSONObject(i);
                String name = abTestJsonObject.optString("name");
                // optDouble gives NaN for a missing or non-numeric audience, and NaN fails the
                // audience > 0 check, so that entry is skipped; a missing enabled reads as false.
                float audience = (float) abTestJsonObject.optDouble("audience");
                boolean enabled = abTestJsonObject.optBoolean("enabled");

                if (!TextUtils.isEmpty(name) && audience > 0) {
                    AbTestConfig config = configs.get(name);
                    if (config == null) {
                        config = new AbTestConfig(name, audience);
                    } else {
                        config.setAudience(audience);
                    }
                    config.setEnabled(enabled);
                    configs.put(name, config);
                    manager.applyConfig(config);
                }
            } catch (JSONException e) {
                // An element that is not a JSON object is skipped and the rest still load.
                e.printStackTrace();
            }
        }
    }
}
