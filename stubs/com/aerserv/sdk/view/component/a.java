package com.aerserv.sdk.view.component;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the AerServ SDK's ad view container (the AerServ SDK is not served): the view an
 * MRAID bridge is attached to.
 */
public class a extends FrameLayout {
    public a(Context context) {
        super(context);
    }
}
