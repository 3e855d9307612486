package com.iab.omid.library.northwind.adsession;

/**
 * Stand-in for the OM SDK's creative type.
 */
public enum CreativeType {
    HTML_DISPLAY
}
