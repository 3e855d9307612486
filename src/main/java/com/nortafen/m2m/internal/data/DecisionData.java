/*
 * Holds five pieces of decision state in one shared instance backed by the m2m-decision-data
 * SharedPreferences file: deferred action handlers, an interstitial handler, replacement fields, a
 * complete-action payload and the last local push handler. The first getInstance call loads each
 * value from its stored JSON string. Every setter swaps the in-memory value, turning null into an
 * empty JSON value for all but the payload, and then commits the new string synchronously. Getters
 * hand back the live objects, so edits made through them stay in memory only until a setter for
 * that value runs.
 */
package com.nortafen.m2m.internal.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecisionData {
    private static final String TAG = "inmarket." + DecisionData.class.getSimpleName();

    private static DecisionData instance = null;

    /**
     * Kept from the first getInstance call; its context opens the preferences file in every
     * setter.
     */
    private State state = null;

    /**
     * These empty defaults remain for any value that getInstance does not manage to parse.
     */
    private JSONArray deferredActionHandlers = new JSONArray();
    private JSONObject interstitialActionHandler = new JSONObject();
    private JSONObject lastLocalPushHandler = new JSONObject();
    private JSONObject actionHandlerReplacementFields = new JSONObject();
    private String completeActionPayload = null;

    private DecisionData(State state) {
        this.state = state;
    }

    // flattens nested arrays of handlers into the given list, keeping only the objects
    private void collectHandlers(JSONArray list, Object actionHandlers) throws JSONException {
        if (actionHandlers == null) {
            return;
        }

        // For example, [{a}, [{b}, 3]] appends {a} and then {b}, and the number 3 is dropped;
        // recursion walks arrays nested to any depth.
        if (JSONArray.class.isAssignableFrom(actionHandlers.getClass())) {
            JSONArray handlerArray = (JSONArray) actionHandlers;
            for (int i = 0; i < handlerArray.length(); i++) {
                collectHandlers(list, handlerArray.get(i));
            }
        } else if (JSONObject.class.isAssignableFrom(actionHandlers.getClass())) {
            list.put(actionHandlers);
        }
    }

    /**
     * The state argument only matters on the first call; later calls return the existing instance
     * whatever state they pass.
     */
    public synchronized static DecisionData getInstance(State state) {
        if (instance == null) {
            instance = new DecisionData(state);

            try {
                SharedPreferences prefs = state.getContext().getSharedPreferences("m2m-decision-data", Context.MODE_PRIVATE);
                // Reads run in this order, so a malformed stored string stops the rest: earlier
                // values stay loaded, later ones keep their constructor defaults, and the instance
                // is still returned.
                instance.deferredActionHandlers = new JSONArray(prefs.getString("deferred_action_handlers", "[]"));
                instance.interstitialActionHandler = new JSONObject(prefs.getString("interstitial_action_handler", "{}"));
                instance.actionHandlerReplacementFields = new JSONObject(prefs.getString("action_handler_replacement_fields", "{}"));
                // There is no default text here, so a missing payload stays null rather than
                // becoming an empty JSON value.
                instance.completeActionPayload = prefs.getString("complete_action_payload", null);
                instance.lastLocalPushHandler = new JSONObject(prefs.getString("last_local_push_handler", "{}"));

                Log.error(TAG, "singleton() - deferredActionHandlers:         " + instance.deferredActionHandlers);
                Log.error(TAG, "singleton() - interstitialActionHandler:      " + instance.interstitialActionHandler);
                Log.error(TAG, "singleton() - actionHandlerReplacementFields: " + instance.actionHandlerReplacementFields);
                Log.error(TAG, "singleton() - completeActionPayLoad:          " + instance.completeActionPayload);
                Log.error(TAG, "singleton() - lastLocalPushHandler:           " + instance.lastLocalPushHandler);
            } catch (JSONException e) {
                Log.warnWithThrowable(TAG, "singleton() - exception fetching from sharedpreferences", e);
            }
        }

        return instance;
    }

    public synchronized DecisionData addDeferredActionHandler(Object actionHandler) throws JSONException {
        Log.error(TAG, "addDeferredActionHandler(" + actionHandler + ")");
        if (actionHandler != null) {
            // Appends in place to the current array, then writes the whole array back through
            // setDeferredActionHandlers; a null handler changes and stores nothing.
            collectHandlers(deferredActionHandlers, actionHandler);
            setDeferredActionHandlers(deferredActionHandlers);
        }
        return this;
    }

    public synchronized DecisionData clearDeferredActionHandlers() throws JSONException {
        Log.error(TAG, "clearDeferredActionHandlers()");
        // Persists "[]" and swaps in a new array, so arrays returned earlier by
        // getDeferredActionHandlers are no longer the stored one.
        setDeferredActionHandlers(new JSONArray());
        return this;
    }

    public synchronized JSONObject getActionHandlerReplacementFields() {
        return actionHandlerReplacementFields;
    }

    public String getCompleteActionPayload() {
        return completeActionPayload;
    }

    public synchronized JSONArray getDeferredActionHandlers() {
        return deferredActionHandlers;
    }

    public synchronized JSONObject getInterstitialActionHandler() {
        return interstitialActionHandler;
    }

    public JSONObject getLastLocalPushHandler() {
        return lastLocalPushHandler;
    }

    public synchronized DecisionData setActionHandlerReplacementFields(JSONObject actionHandlerReplacementFields) throws JSONException {
        Log.error(TAG, "setActionHandlerReplacementFields(" + actionHandlerReplacementFields + ")");
        // Null is stored as an empty object, so getActionHandlerReplacementFields never returns
        // null.
        this.actionHandlerReplacementFields = actionHandlerReplacementFields == null ? new JSONObject() : actionHandlerReplacementFields;

        SharedPreferences prefs = state.getContext().getSharedPreferences("m2m-decision-data", Context.MODE_PRIVATE);
        // commit writes synchronously before returning, unlike apply.
        prefs.edit().putString("action_handler_replacement_fields", this.actionHandlerReplacementFields.toString()).commit();
        return this;
    }

    public DecisionData setCompleteActionPayload(String completeActionPayload) throws JSONException {
        Log.error(TAG, "setCompleteActionPayLoad(" + completeActionPayload + ")");
        this.completeActionPayload = completeActionPayload;

        SharedPreferences prefs = state.getContext().getSharedPreferences("m2m-decision-data", Context.MODE_PRIVATE);
        // Passing null to putString removes the key, so the next load reads the payload back as
        // null.
        prefs.edit().putString("complete_action_payload", this.completeActionPayload).commit();
        return this;
    }

    public synchronized DecisionData setDeferredActionHandlers(JSONArray deferredActionHandlers) throws JSONException {
        Log.error(TAG, "setDeferredActionHandlers(" + deferredActionHandlers + ")");
        this.deferredActionHandlers = deferredActionHandlers == null ? new JSONArray() : deferredActionHandlers;

        SharedPreferences prefs = state.getContext().getSharedPreferences("m2m-decision-data", Context.MODE_PRIVATE);
        // The full array is re-serialized each time, so the cost grows with the number of deferred
        // handlers.
        prefs.edit().putString("deferred_action_handlers", this.deferredActionHandlers.toString()).commit();
        return this;
    }

    public synchronized DecisionData setInterstitialActionHandler(JSONObject interstitialActionHandler) throws JSONException {
        Log.error(TAG, "setInterstitialActionHandler(" + interstitialActionHandler + ")");
        this.interstitialActionHandler = interstitialActionHandler == null ? new JSONObject() : interstitialActionHandler;

        SharedPreferences prefs = state.getContext().getSharedPreferences("m2m-decision-data", Context.MODE_PRIVATE);
        prefs.edit().putString("interstitial_action_handler", this.interstitialActionHandler.toString()).commit();
        return this;
    }

    public DecisionData setLastLocalPushHandler(JSONObject lastLocalPushHandler) {
        Log.error(TAG, "setLastLocalPushHandler(" + lastLocalPushHandler + ")");
        this.lastLocalPushHandler = lastLocalPushHandler == null ? new JSONObject() : lastLocalPushHandler;

        SharedPreferences prefs = state.getContext().getSharedPreferences("m2m-decision-data", Context.MODE_PRIVATE);
        prefs.edit().putString("last_local_push_handler", this.lastLocalPushHandler.toString()).commit();
        return this;
    }
}
