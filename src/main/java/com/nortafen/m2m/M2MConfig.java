package com.nortafen.m2m;

/**
 * The switches of the service configuration that the outside world may read.
 */
public interface M2MConfig {
	boolean isDemoModeOn();

	boolean isOptedInForGeofencing();

	boolean isOptedInForPush();

	boolean isWaitForReady();
}
