package co.talnenex.cake.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import timber.log.Timber;

/** Errors logged through Timber reach the crash reports; lower priorities do not. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTreeTest {

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    @Test
    public void onlyErrorsAreForwardedWithTheirTagAndMessage() {
        Timber.uprootAll(); // an app started by an earlier test leaves its trees planted
        Timber.plant(new CrashlyticsTree());
        IllegalStateException failure = new IllegalStateException("boom");

        Timber.tag("Net").w(new RuntimeException("slow"), "retrying");
        Timber.tag("Net").e(failure, "request failed");

        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(1, reports.size());
        assertSame(failure, reports.get(0).throwable);
        assertEquals(true, reports.get(0).msg.contains("tag=Net"));
        assertEquals(true, reports.get(0).msg.contains("priority=6"));
    }
}
