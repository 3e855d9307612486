// Stand-in for the adjoe Playtime SDK (not served here): the result of Adjoe.init.
package io.adjoe.sdk;

public interface AdjoeInitialisationListener {
    void onInitialisationFinished();

    void onInitialisationError(Exception exception);
}
