package com.tappx.images;

/**
 * Timeout and retry policy of an HttpRequest.
 */
public class RetrySettings {

    private final int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;
    private boolean retryEnabled = true;

    public RetrySettings(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public RetrySettings setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    int attempts() {
        return retryEnabled ? 1 + maxRetries : 1;
    }

    /**
     * The timeout of the given attempt (0 for the first), grown by the backoff multiplier.
     */
    int timeoutMs(int attempt) {
        return (int) (timeoutMs * Math.pow(1 + backoffMultiplier, attempt));
    }
}
