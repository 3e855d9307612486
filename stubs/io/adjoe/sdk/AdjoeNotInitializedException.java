// Stand-in for the adjoe Playtime SDK (not served here): a call made before a successful init.
package io.adjoe.sdk;

public class AdjoeNotInitializedException extends AdjoeException {
    public AdjoeNotInitializedException(String message) {
        super(message);
    }
}
