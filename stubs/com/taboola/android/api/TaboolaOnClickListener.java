// Stand-in for the Taboola Android SDK (not served here): a click on a recommended item; returning
// true lets the SDK open the item.
package com.taboola.android.api;

public interface TaboolaOnClickListener {
    boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic);
}
