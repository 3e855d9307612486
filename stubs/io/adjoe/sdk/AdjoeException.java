// Stand-in for the adjoe Playtime SDK (not served here): a failed SDK call.
package io.adjoe.sdk;

public class AdjoeException extends Exception {
    public AdjoeException(String message) {
        super(message);
    }
}
