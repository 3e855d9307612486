package app.ads;

/**
 * Every method defaults to a no-op, so an implementer overrides only the events it needs.
 */
public interface OfferWallListener {

    /**
     * Called when an OfferWall is closed.
     */
    default void onOfferWallClosed(){
    }

    /**
     * Called when an OfferWall grants a reward.
     */
    default void onOfferWallReward(int amount){
    }

    /**
     * Called when an OfferWall's state changes.
     */
    default void onOfferWallStateChanged(int state){
    }
}
