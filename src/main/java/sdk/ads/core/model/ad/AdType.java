package sdk.ads.core.model.ad;

public enum AdType {
    VIDEO,
    EXPANDED_MRAID
}
