/*
 * Carries an error code and message and renders them as {"error": {"error_code": code,
 * "error_message": message}}.
 */
package com.nortafen.m2m.internal.data;

import org.json.JSONException;
import org.json.JSONObject;

public class M2MError {

    private int code;
    private String message;

    public M2MError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A fresh object is built on each call; if a put fails, the stack trace is printed and the
     * object is returned, possibly without the error entry.
     */
    public JSONObject toJson() {
        JSONObject errorJsonObject = new JSONObject();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error_code", code);
            jsonObject.put("error_message", message);
            errorJsonObject.put("error", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return errorJsonObject;
    }

}
