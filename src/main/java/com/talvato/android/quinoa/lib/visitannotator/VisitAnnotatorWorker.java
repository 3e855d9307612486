package com.talvato.android.quinoa.lib.visitannotator;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventItemFields;
import com.talvato.android.quinoa.lib.helpers.PrivacyUtil;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitDetails;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEvent;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes the visits stored since its last run to the event log in their privacy-safe form: a
 * visit near home is obfuscated.
 */
public class VisitAnnotatorWorker extends BaseSynchronousWorker {

    public static final String TAG = "VisitAnnotatorWorker";

    public VisitAnnotatorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        QuinoaContext quinoaContext = getQuinoaContext();
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, new TimeHelper());
        long lastRun = scheduledServiceManager.getLastExecutionTime(TAG);
        for (VisitEvent event : new VisitEventsManager(quinoaContext.getContext()).getRealVisitEvents()) {
            VisitDetails details = event.getVisitDetails();
            if (event.getUtcTimeMs() <= lastRun || details == null || details.getLatitude() == null) {
                continue;
            }
            ObfuscatedLocation location = PrivacyUtil.obfuscateLocation(quinoaContext, details.getLatitude(), details.getLongitude());
            Map<String, String> data = new HashMap<>();
            data.put(EventItemFields.CORRELATION_ID, details.getCorrelationId());
            data.put(EventItemFields.LATITUDE, String.valueOf(location.getLatitude()));
            data.put(EventItemFields.LONGITUDE, String.valueOf(location.getLongitude()));
            data.put(EventItemFields.OBFUSCATED, String.valueOf(location.isObfuscated()));
            getGeneralEventLogger().logNoLoc(EventTypes.VISIT, VisitAnnotatorWorker.class, "work", data);
        }
        scheduledServiceManager.saveLastExecutionTime(TAG);
        return ListenableWorker.Result.success();
    }
}
