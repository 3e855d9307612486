package co.talnenex.cake.common;

import android.content.Intent;

/**
 * A view that the host shows in its back stack. The tag names the screen (in-app notifications
 * compare it with their view tag); the host hands its activity results on to the current screen.
 */
public interface Screen {

    String getTag();

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
