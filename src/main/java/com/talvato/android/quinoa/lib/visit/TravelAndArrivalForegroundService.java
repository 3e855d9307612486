package com.talvato.android.quinoa.lib.visit;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;
import com.talvato.android.quinoa.lib.visit.foregroundservice.detector.ForegroundServiceDetectorTask;

/**
 * Gathers locations while the device travels, until the {@link VisitDetector} sees an arrival or
 * the request expires. Runs in the foreground (with the app's notification) when the foreground
 * service config enables it; its start time is kept for the foreground-service watchdog.
 */
public class TravelAndArrivalForegroundService extends Service {
    public static final String EXTRA_EXPIRATION_MS = "locRequestExpirationMs";
    public static final String EXTRA_INTERVAL_MS = "locRequestIntervalMs";
    public static final String EXTRA_DETECT_TYPE = "extra_detect_type";
    public static final String EXTRA_VISIT_TYPE = "extra_visit_type";
    public static final String EXTRA_ALARM_INTERVAL = "extra_alarm_interval";
    static final String CHANNEL_ID = "sense360_travel";
    static final int NOTIFICATION_ID = 361;

    private static final Tracer TRACER = new Tracer(TravelAndArrivalForegroundService.class.getSimpleName());

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimeHelper timeHelper = new TimeHelper();
    private QuinoaContext quinoaContext;
    private VisitDetector visitDetector;
    private ILocationClientHandler locationClientHandler;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                if (visitDetector.onLocation(location, timeHelper.getCurrentTimeInMills()) != null) {
                    stopSelf();
                    return;
                }
            }
        }
    };

    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            TRACER.trace("Location request expired");
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Sense360Internal.init(getApplicationContext());
        quinoaContext = new QuinoaContext(getApplicationContext());
        visitDetector = VisitDetectorBuilder.build(quinoaContext);
        locationClientHandler = new SenseGoogleApiFactory().getLocationClientHandler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SdkManager sdkManager = new SdkManager(quinoaContext);
        ForegroundServiceConfig config = sdkManager.getForegroundServiceConfig();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Boolean.TRUE.equals(config.getEnabled())) {
            quinoaContext.createNotificationChannel(CHANNEL_ID, "Location");
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(config.getNotificationIconId() != 0 ? config.getNotificationIconId() : android.R.drawable.ic_menu_mylocation)
                    .setContentTitle(config.getTitle())
                    .setContentText(config.getMessage())
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        quinoaContext.getSharedPreferences(ForegroundServiceDetectorTask.ARRIVAL_FOREGROUND_SERVICE_FILES_STORE).edit()
                .putLong(ForegroundServiceDetectorTask.ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY, timeHelper.getCurrentTimeInMills())
                .apply();

        long intervalMs = intent != null ? intent.getLongExtra(EXTRA_INTERVAL_MS, TimeConstants.SECOND.numMs(30)) : TimeConstants.SECOND.numMs(30);
        long expirationMs = intent != null ? intent.getLongExtra(EXTRA_EXPIRATION_MS, TimeConstants.HOUR.numMs(2)) : TimeConstants.HOUR.numMs(2);
        DetectType detectType = intent != null && intent.getStringExtra(EXTRA_DETECT_TYPE) != null
                ? DetectType.valueOf(intent.getStringExtra(EXTRA_DETECT_TYPE)) : DetectType.LOCATION;
        VisitType visitType = intent != null && intent.getStringExtra(EXTRA_VISIT_TYPE) != null
                ? VisitType.valueOf(intent.getStringExtra(EXTRA_VISIT_TYPE)) : VisitType.ARRIVAL;
        VisitLocationRequest request = new VisitLocationRequest(intervalMs, expirationMs, intervalMs, detectType, visitType);
        locationClientHandler.startMonitoringLocation(quinoaContext, request.toLocationRequest(), locationCallback, Looper.getMainLooper());
        handler.removeCallbacks(expire);
        handler.postDelayed(expire, expirationMs);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(expire);
        try {
            locationClientHandler.stopMonitoringLocation(quinoaContext, locationCallback);
        } catch (Exception e) {
            TRACER.traceError(e);
        }
        quinoaContext.getSharedPreferences(ForegroundServiceDetectorTask.ARRIVAL_FOREGROUND_SERVICE_FILES_STORE).edit()
                .remove(ForegroundServiceDetectorTask.ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY)
                .apply();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
