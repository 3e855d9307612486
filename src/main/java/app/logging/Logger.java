package app.logging;

import timber.log.Timber;

/**
 * The app's log front: messages go to the planted trees.
 */
public final class Logger {
    private Logger() {
    }

    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }
}
