package sdk.ads.core.model.ad;

import sdk.ads.core.model.AdContent;

/**
 * Ad content paired with the kind of view that shows it.
 */
public class AdObject {
    private final AdContent content;
    private final AdType type;

    public AdObject(AdContent content, AdType type) {
        this.content = content;
        this.type = type;
    }

    public AdContent getContent() {
        return content;
    }

    public AdType getType() {
        return type;
    }
}
