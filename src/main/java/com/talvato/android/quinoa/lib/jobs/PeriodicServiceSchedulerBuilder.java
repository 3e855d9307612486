package com.talvato.android.quinoa.lib.jobs;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;
import com.talvato.android.quinoa.lib.surveys.SurveyValidator;

/**
 * Builder for instances of {@link PeriodicServiceScheduler}
 */
public final class PeriodicServiceSchedulerBuilder {

    /**
     * Static factory holder; not instantiable.
     */
    private PeriodicServiceSchedulerBuilder() {
    }

    /**
     * Build a {@link PeriodicServiceScheduler} object.
     * @param quinoaContext the Quinoa context object
     * @param scheduledServiceManager the scheduled service manager, or null to create a new one
     * @param surveyNotificationManager the survey notification manager, or null to create a new one
     * @return a new periodic service scheduler object.
     */
    public static PeriodicServiceScheduler build(@NonNull QuinoaContext quinoaContext,
                                                 ScheduledServiceManager scheduledServiceManager,
                                                 SurveyNotificationManager surveyNotificationManager) {
        if (scheduledServiceManager == null) {
            scheduledServiceManager = new ScheduledServiceManager(quinoaContext, new TimeHelper());
        }
        if (surveyNotificationManager == null) {
            surveyNotificationManager = new SurveyNotificationManager(quinoaContext, new SurveyValidator());
        }

        return new PeriodicServiceScheduler(scheduledServiceManager,
                surveyNotificationManager,
                ConfigProvider.INSTANCE,
                new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE));
    }

    /**
     * Build a {@link PeriodicServiceScheduler} object.
     * @param quinoaContext the Quinoa context object
     * @return a new periodic service scheduler object.
     */
    public static PeriodicServiceScheduler build(@NonNull QuinoaContext quinoaContext) {
        return build(quinoaContext, null, null);
    }
}
