/*
 * Default listener for the M2M service's lifecycle and engagement callbacks: it only writes each
 * event to the log and keeps no state.
 */
package com.nortafen.m2m;

import com.nortafen.m2m.internal.log.Log;

import org.json.JSONObject;

public class M2MListener implements M2MListenerInterface {
	private static String TAG = "inmarket." + M2MListener.class.getSimpleName();

	@Override
	public void engagementDismissed() {
		Log.forcedLogger.info("inmarket.M2M","Dismiss Engagement");
	}

	@Override
	public void engagementNotAvailable() {
		Log.forcedLogger.info("inmarket.M2M","No Engagement Available");
	}

	@Override
	public void engagementReceived() {
		Log.forcedLogger.info("inmarket.M2M","Engagement Received");
	}

	@Override
	public void engagementShowing() {
		Log.forcedLogger.info("inmarket.M2M","Showing Engagement");
	}

	@Override
	public void onAvailableOpps(JSONObject reply) {
		// Calls toString on reply, so a null reply throws NullPointerException here, as it does in
		// the other JSON callbacks except onError.
		Log.error(TAG, "Available Checkin Oppurtunites " + reply.toString());
	}

	@Override
	public void onDetection(JSONObject reply) {
		Log.error(TAG, "Available Checkin Oppurtunites " + reply.toString());
	}

	/**
	 * Errors are ignored; nothing is logged.
	 */
	@Override
	public void onError(JSONObject reply) {

	}

	@Override
	public void onM2MServiceStopped() {
		Log.forcedLogger.info("inmarket.M2M","M2M SDK has been Stopped");
	}
	@Override
	public void onM2mDecisionWithData(JSONObject reply) {
		Log.error(TAG, "on M2M Decision " + reply.toString() );
	}

	@Override
	public void onStartM2MService() {
		Log.forcedLogger.info("inmarket.M2M","M2M SDK has been initialized");
	}

}
