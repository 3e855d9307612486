package com.iab.omid.library.northwind.adsession;

/**
 * Stand-in for the OM SDK's impression type.
 */
public enum ImpressionType {
    BEGIN_TO_RENDER
}
