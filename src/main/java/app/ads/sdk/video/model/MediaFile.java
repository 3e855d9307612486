package app.ads.sdk.video.model;

/**
 * A VAST media file with the skip offset of its linear creative (null when not skippable).
 */
public class MediaFile {
    private final String url;
    private final String skipOffset;

    public MediaFile(String url, String skipOffset) {
        this.url = url;
        this.skipOffset = skipOffset;
    }

    public String getUrl() {
        return url;
    }

    public String getSkipOffset() {
        return skipOffset;
    }
}
