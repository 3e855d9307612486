package app.config.enums;

/**
 * MRAID view state of an ad, as AdBridge.getState returns it.
 */
public enum ViewState
{
}
