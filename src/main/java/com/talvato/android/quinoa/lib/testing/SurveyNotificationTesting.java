/*
 * Posts the survey feature's testing steps to the shared scheduler and the user. Its proceed step
 * asks the scheduler for an instant config download marked with the SURVEY feature type. The other
 * two public methods are separate actions: one starts an instant notification-availability check
 * and shows a short toast, the other posts a fixed failure notification.
 */
package com.talvato.android.quinoa.lib.testing;

import android.widget.Toast;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;

public class SurveyNotificationTesting extends TestingFeature {

    /**
     * Single id used for every failure notification posted by
     * showConfigDownloadFailedNotification.
     */
    private static final int NOTIFICATION_ID = 889;
    /**
     * One minute, expressed in milliseconds.
     */
    static final long TESTING_INTERVAL_MS = TimeConstants.MINUTE.numMs();

    private final QuinoaContext quinoaContext;
    private final PeriodicServiceScheduler periodicServiceScheduler;

    public SurveyNotificationTesting(QuinoaContext quinoaContext, PeriodicServiceScheduler periodicServiceScheduler, TestingConstraint... requirements) {
        super(requirements);

        this.quinoaContext = quinoaContext;
        this.periodicServiceScheduler = periodicServiceScheduler;
    }

    private void showToast(String text) {
        Toast.makeText(quinoaContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void triggerInstantConfigurationDownload() {
        // Passes false where Sense360Triggers.triggerInstantConfigDownload passes true, and names
        // SURVEY as the feature type instead of null.
        periodicServiceScheduler.triggerInstantConfigDownloading(false, TestingFeatureType.SURVEY);
    }

    @Override
    protected void proceed() {
        triggerInstantConfigurationDownload();
    }

    public void scheduleNewNotificationCheckerAlarm() {
        periodicServiceScheduler.triggerInstantNotificationAvailabilityChecking();
        // The toast only reports that the check was requested; it does not confirm that a
        // notification exists.
        showToast("Survey notification should be shown soon");
    }

    public void showConfigDownloadFailedNotification() {
        NotificationHelper.showNotification(quinoaContext, NOTIFICATION_ID, "Survey notification", "Failed to download config", false, "com.talvato.android.quinoa.testing");
    }
}
