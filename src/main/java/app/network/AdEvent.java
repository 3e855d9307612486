package app.network;

/**
 * Events an ad reports to its listeners.
 */
public enum AdEvent {
    AD_DISMISSED
}
