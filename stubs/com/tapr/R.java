// Stand-in for the TapResearch survey SDK's resource class (the SDK is not served here): the names
// the app reads, pointing at the app's own resources of the same name.
package com.tapr;

public final class R {
    public static final class id {
        public static final int progress_bar = co.giftloop.R.id.progress_bar;
    }

    public static final class string {
        public static final int app_name = co.giftloop.R.string.app_name;
    }
}
