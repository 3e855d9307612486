package sdk.ads.core.model;

/**
 * Content of one ad as the server sent it: the markup (or media URL) to show.
 */
public class AdContent {
    private final String content;

    public AdContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
