package app.ads.sdk.video.tracking;

/**
 * A video tracking pixel fired at a playback offset in milliseconds (null when it has none).
 * Ordered by offset, events without one last, then by URL.
 */
public class OffsetEvent implements Comparable<OffsetEvent> {
    private final String url;
    private final Integer offset;

    public OffsetEvent(String url, Integer offset) {
        this.url = url;
        this.offset = offset;
    }

    public String getUrl() {
        return url;
    }

    public Integer getOffset() {
        return offset;
    }

    @Override
    public int compareTo(OffsetEvent other) {
        if (offset != null && other.offset != null && !offset.equals(other.offset)) {
            return offset.compareTo(other.offset);
        }
        if ((offset == null) != (other.offset == null)) {
            return offset == null ? 1 : -1;
        }
        return url.compareTo(other.url);
    }
}
