package app.ads;

/**
 * Why the OfferWall could not be loaded.
 */
public final class OfferWallError {
    public final String message;

    private OfferWallError(String message) {
        this.message = message;
    }

    public static OfferWallError create(String message) {
        return new OfferWallError(message);
    }

    @Override
    public String toString() {
        return "OfferWallError(" + message + ")";
    }
}
