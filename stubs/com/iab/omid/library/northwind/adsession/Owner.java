package com.iab.omid.library.northwind.adsession;

/**
 * Stand-in for the OM SDK's event owner.
 */
public enum Owner {
    NATIVE, NONE
}
