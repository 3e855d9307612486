// Stand-in for the Fyber offer wall SDK's resource class (the SDK is not served here): the names
// the app reads, pointing at the app's own resources of the same name.
package com.fyber;

public final class R {
    public static final class id {
        public static final int title = co.giftloop.R.id.title;
    }
}
