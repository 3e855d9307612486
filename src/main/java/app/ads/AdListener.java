package app.ads;

import androidx.annotation.MainThread;

/**
 * Receives changes to the SDK's state and errors encountered by any ad.
 */
public interface AdListener {
    /**
     * Called when a Rewarded Video's state changes.
     */
    @MainThread
    default void onRewardedVideoStateChanged(int state){
    }

    /**
     * Called when a Standard Video's state changes.
     */
    @MainThread
    default void onStandardVideoStateChanged(int state){
    }

    /**
     * Called when a Rewarded Video has been clicked.
     */
    default void onRewardedVideoClicked(){
    }

    /**
     * Called when a Rewarded Video has been closed.
     */
    default void onRewardedVideoClosed(){
    }

    /**
     * Called if an ad error is encountered in the SDK.
     */
    @MainThread
    default void onError(int errorCode){
    }

    /**
     * Called when an OfferWall's state changes.
     */
    @MainThread
    default void onOfferWallStateChanged(int state){
    }
}
