package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.configuration.DeviceParamsInterceptor;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEvent;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.testing.PersonalizedPlacesIdentificationVerification;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the stored visits to the places service and keeps the home and work it identifies. For
 * the home/work verification it first fills the visits with made-up ones around the given places.
 */
public class PersonalizedPlacesIdentifierWorker extends BaseSynchronousWorker {

    public static final String TAG = "PersonalizedPlacesIdentifierWorker";
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public PersonalizedPlacesIdentifierWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    static class IdentifyRequest {
        @SerializedName("user_id")
        final String userId;
        @SerializedName("visits")
        final List<VisitEvent> visits;

        IdentifyRequest(String userId, List<VisitEvent> visits) {
            this.userId = userId;
            this.visits = visits;
        }
    }

    static class IdentifyResponse {
        @SerializedName("places")
        List<PersonalizedPlace> places;
    }

    @VisibleForTesting
    PersonalizedPlacesManager getPersonalizedPlacesManager(QuinoaContext quinoaContext) {
        GeofenceManager geofenceManager = new GeofenceManager(quinoaContext,
                new GeofenceHelper(LocationServices.getGeofencingClient(quinoaContext.getContext()), GeneralEventLogger.INSTANCE),
                new GeofenceCalculator());
        return new PersonalizedPlacesManager(quinoaContext, geofenceManager);
    }

    /**
     * @return the identified places, or null when the request failed
     */
    List<PersonalizedPlace> identify(QuinoaContext quinoaContext, List<VisitEvent> visits) {
        try {
            OkHttpClient client = OkHttpSingleton.getInstance().getOkHttpClient().newBuilder()
                    .addInterceptor(new DeviceParamsInterceptor(quinoaContext))
                    .build();
            String body = GlobalGson.INSTANCE.toJson(new IdentifyRequest(getUserDataManager(quinoaContext).getUserId(), visits));
            Request request = new Request.Builder()
                    .url(QuinoaSettingsManager.getInstance().getPersonalizedPlacesEndpoint())
                    .post(RequestBody.create(JSON, body))
                    .build();
            try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                if (!response.isSuccessful() || response.body() == null) {
                    tracer.traceWarning("Place identification failed with HTTP " + response.code());
                    return null;
                }
                IdentifyResponse parsed = GlobalGson.INSTANCE.fromJson(response.body().string(), IdentifyResponse.class);
                return parsed != null ? parsed.places : null;
            }
        } catch (Exception e) {
            new HttpExceptionHandler().handle(tracer, e);
            return null;
        }
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        QuinoaContext quinoaContext = getQuinoaContext();
        Data data = workerParams.getInputData();
        VisitEventsManager visitEventsManager = new VisitEventsManager(quinoaContext.getContext());
        PersonalizedPlacesIdentificationVerification verification = null;
        if (data.getBoolean("data_collection_verification_extra", false)) {
            verification = new PersonalizedPlacesIdentificationVerification(quinoaContext,
                    data.getDouble(PersonalizedPlacesIdentificationVerification.EXTRA_HOME_LATITUDE, 0),
                    data.getDouble(PersonalizedPlacesIdentificationVerification.EXTRA_HOME_LONGITUDE, 0),
                    data.getDouble(PersonalizedPlacesIdentificationVerification.EXTRA_WORK_LATITUDE, 0),
                    data.getDouble(PersonalizedPlacesIdentificationVerification.EXTRA_WORK_LONGITUDE, 0));
            verification.populateVisitEventsStorageWithFakeData(visitEventsManager);
        }
        List<VisitEvent> visits = verification != null ? visitEventsManager.getAllVisitEvents()
                : visitEventsManager.getRealVisitEvents();
        List<PersonalizedPlace> places = identify(quinoaContext, visits);
        if (places == null) {
            return ListenableWorker.Result.failure();
        }
        PersonalizedPlacesManager manager = getPersonalizedPlacesManager(quinoaContext);
        for (PersonalizedPlace place : places) {
            manager.savePlace(place);
        }
        if (verification != null) {
            verification.showPersonalizedPlacesInfoNotification(manager.loadHomePlace(), manager.loadWorkPlace());
        }
        return ListenableWorker.Result.success();
    }
}
