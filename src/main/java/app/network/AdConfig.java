package app.network;

public class AdConfig {
    private static boolean rewardedEnabled;
    private static boolean standardEnabled;
    private static String baseUrl = "https://ads.sdk-host.example/as/sdk/v3/";
    private static boolean testMode;

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Points the SDK at another ad server (the URL ends with a slash).
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static boolean isRewardedEnabled() {
        // Test mode turns on both video types whatever their own flags hold.
        return testMode || rewardedEnabled;
    }

    public static boolean isStandardEnabled() {
        return testMode || standardEnabled;
    }
}
