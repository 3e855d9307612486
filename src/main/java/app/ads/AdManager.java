package app.ads;

import android.content.Context;

import androidx.annotation.MainThread;

/**
 * Gives access to ad states and displays ads.
 */
public abstract class AdManager {
    /**
     * The SDK is disabled.
     */
    public static final int STATE_DISABLED = -1;

    /**
     * The SDK is in the middle of downloading an ad campaign.
     */
    public static final int STATE_DOWNLOADING = 5;

    /**
     * The SDK encountered an error.
     */
    public static final int STATE_ERROR = -2;

    /**
     * The SDK is initializing.
     */
    public static final int STATE_INITIALIZING = 1;

    /**
     * The SDK needs to refresh its ad campaign.
     */
    public static final int STATE_NEEDS_CAMPAIGN_REFRESH = 2;

    /**
     * The SDK needs to download an ad campaign.
     */
    public static final int STATE_NEEDS_DOWNLOAD = 4;

    /**
     * The SDK has not been initialized yet.
     */
    public static final int STATE_NEEDS_INITIALIZATION = 0;

    /**
     * The SDK is in the middle of retrieving a new ad campaign.
     */
    public static final int STATE_REFRESHING_CAMPAIGN = 3;

    /**
     * The SDK has an ad ready to be shown.
     */
    public static final int STATE_READY = 6;

    /**
     * Returns the shared {@link AdManager} instance.
     */
    public static AdManager get() {
        return com.seldara.android.internal.AdManagerImpl.getInstance();
    }

    /**
     * Retrieves information about the last error that occurred.
     */
    public abstract AdError getError();

    /**
     * Gets the current state of the OfferWall ad unit.
     */
    public abstract int getOfferWallState();

    /**
     * Gets the current state of the Rewarded Video ad unit.
     */
    public abstract int getRewardedVideoAdState();

    /**
     * Gets the current state of the Standard Video ad unit.
     */
    public abstract int getStandardVideoAdState();

    /**
     * Indicates whether an OfferWall ad is ready to display.
     * @return TRUE if an OfferWall ad is ready to display; FALSE otherwise.
     */
    public abstract boolean isOfferWallReady();

    /**
     * Indicates whether a Rewarded Video ad is ready to display.
     * @return TRUE if a Rewarded Video ad is ready to display; FALSE otherwise.
     */
    public boolean isRewardedVideoAdReady() {
      // Every other value reads as not ready, including the negative STATE_DISABLED and
      // STATE_ERROR and the in-progress states 0 to 5.
      return getRewardedVideoAdState() == STATE_READY;
    }

    /**
     * Indicates whether a Standard Video ad is ready to display.
     * @return TRUE if a Standard Video ad is ready to display; FALSE otherwise
     */
    public boolean isStandardVideoAdReady() {
      return getStandardVideoAdState() == STATE_READY;
    }

    /**
     * Registers a listener to receive ad events.
     */
    @MainThread
    public abstract void registerCallback(AdListener listener);

    /**
     * Registers a listener to receive OfferWall events.
     */
    @MainThread
    public abstract void registerOfferWallCallback(OfferWallListener listener);

    /**
     * Associates a player ID with ad reports.
     * <p>Prefer {@link AdManager#setPlayerMetaData(PlayerMetaData)}.</p>
     * @param playerId Player's unique ID to associate with ad reports.
     */
    @Deprecated
    public abstract void setPlayerId(String playerId);

    /**
     * Associates additional identifying data to help with reports.
     */
    public abstract void setPlayerMetaData(PlayerMetaData playerMetaData);

    /**
     * Displays an OfferWall.
     * @param context The activity context to display an ad.
     */
    public abstract void showOfferWall(Context context);

    /**
     * Displays a Rewarded Video ad.
     * @param context The activity context to display an ad.
     */
    public abstract void showRewardedVideoAd(Context context);

    /**
     * Displays a Standard Video ad.
     * @param context The activity context to display an ad.
     */
    public abstract void showStandardVideoAd(Context context);

    /**
     * Removes a listener that is receiving ad events.
     */
    @MainThread
    public abstract void unregisterCallback(AdListener listener);

    /**
     * Removes a listener that is receiving OfferWall events.
     */
    @MainThread
    public abstract void unregisterOfferWallCallback(OfferWallListener listener);
}
