package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaSettingsManager;

/**
 * The survey service's credentials: the access id sent in the query and the key the JWTs are
 * signed with, both from the SDK's settings (see {@link QuinoaSettingsManager}).
 */
public class SurveyApiHelper {

    public String getAccessId() {
        return QuinoaSettingsManager.getInstance().getSurveyAccessId();
    }

    public String getSK() {
        return QuinoaSettingsManager.getInstance().getSurveyApiKey();
    }

    /**
     * @throws IllegalStateException when no key is set
     */
    public String useSK(String sk) {
        if (sk == null || sk.isEmpty()) {
            throw new IllegalStateException("No survey API key set");
        }
        return sk;
    }
}
