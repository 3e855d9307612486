package com.iab.omid.library.northwind.adsession;

/**
 * Stand-in for the OM SDK's integration partner (name and version).
 */
public final class Partner {
    private Partner() {
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.isEmpty() || version == null || version.isEmpty()) {
            throw new IllegalArgumentException("Partner name and version are required");
        }
        return new Partner();
    }
}
