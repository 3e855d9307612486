package app.ads.sdk.video.tracking;

/**
 * A tracking event fired after playback ends, so it has no offset.
 */
public class TrailingEvent extends OffsetEvent {
    public TrailingEvent(String url) {
        super(url, null);
    }
}
