package com.nortafen.m2m;

import org.json.JSONObject;

/**
 * Callbacks of the M2M service lifecycle and of its engagements.
 */
public interface M2MListenerInterface {
	void engagementDismissed();

	void engagementNotAvailable();

	void engagementReceived();

	void engagementShowing();

	void onAvailableOpps(JSONObject reply);

	void onDetection(JSONObject reply);

	void onError(JSONObject reply);

	void onM2MServiceStopped();

	void onM2mDecisionWithData(JSONObject reply);

	void onStartM2MService();
}
