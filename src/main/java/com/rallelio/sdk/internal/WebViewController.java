package com.rallelio.sdk.internal;

import com.rallelio.sdk.internal.base.BaseViewController;

import org.json.JSONObject;

/**
 * The purchase path browser as its presenters see it.
 */
public interface WebViewController extends BaseViewController {

    void hideKeyboard();

    void showAutofillAccessoryView();

    void hideAutofillAccessoryView();

    /**
     * Shows the accessory for the focused field's param; the view answers through
     * onAutofillAccessoryParamSet or onAutofillAccessoryParamSetFailed.
     */
    void setAutofillAccessoryViewParam(String param);

    void disableSystemAutofillService();

    /**
     * Asks the page's script to watch the mapped fields for focus changes.
     */
    void observeFields(JSONObject mappings);

    /**
     * Asks the page's script to write the mapped fields' values into the page.
     */
    void fillFields(JSONObject mappings);
}
