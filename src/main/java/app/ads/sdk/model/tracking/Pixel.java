package app.ads.sdk.model.tracking;

/**
 * One tracking pixel: a URL fired with a GET.
 */
public class Pixel {
    private final String url;

    public Pixel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
