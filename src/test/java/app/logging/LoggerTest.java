package app.logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import timber.log.Timber;

/** The app plants its tree through Logger and logs errors with it. */
public class LoggerTest {

    @Test
    public void errorsReachThePlantedTree() {
        List<String> logged = new ArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(priority + " " + t.getMessage());
            }
        };
        Logger.plant(tree);
        try {
            Logger.error(new IllegalStateException("update check failed"));
        } finally {
            Timber.uproot(tree);
        }
        assertEquals("[" + Log.ERROR + " update check failed]", logged.toString());
    }
}
