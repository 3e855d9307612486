// Stand-in for the Taboola Android SDK (not served here): the placement an item was recommended for.
package com.taboola.android.api;

public class TBPlacement {
    private final String name;

    public TBPlacement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
