package com.talvato.android.quinoa.lib;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.talvato.android.quinoa.lib.configuration.ActivityTransitionConfig;
import com.talvato.android.quinoa.lib.configuration.FeatureConfig;
import com.talvato.android.quinoa.lib.configuration.GeofencesConfig;
import com.talvato.android.quinoa.lib.configuration.LocationPermissionCheckerConfig;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.visit.external.NotificationConfigurator;
import com.talvato.android.quinoa.lib.visit.foregroundservice.ForegroundServiceConfig;

import java.util.Map;

/**
 * Class to manage getting and setting of the various SDKsettings via shared preferences.
 */
public class SdkManager {
    /**
     * Shared tag for all error and warning traces from this class.
     */
    private static final Tracer TRACER = new Tracer(SdkManager.class.getSimpleName());

    static final String SDK_STARTED_KEY = "sdk_started";
    static final String SDK_START_CALLED_KEY = "sdk_start_called";
    static final String SHOW_SURVEY_NOTIFICATIONS = "show_survey_notifications";
    static final String MORE_INFO_ACTIVITY_NAME_KEY = "more_info_activity_name";
    static final String SURVEY_NOTIFICATION_ICON_KEY = "survey_notification_icon";
    static final String DATA_OPTOUT_KEY = "data_optout";
    static final String SDK_ACTIVE_KEY = "sdk_active";
    static final String DEBUG_MODE_KEY = "debug_mode";
    static final String OPTED_OUT_STOP_KEY = "permanently_stopped";
    static final String BAD_AREA_SDK_STOP_KEY = "bad_area_sdk_stop";
    static final String FOREGROUND_SERVICE_CONFIG_KEY = "foreground_service_config";
    static final String FOREGROUND_NOTIFICATION_CONFIGURATOR = "com.talvato.foreground_notification_configurator";
    /**
     * Prefix for every stored feature config. getRemotelyEnabledFeatures and
     * removeAllAppFeatureSettings find feature entries by scanning all keys for this prefix, so no
     * other key may start with it.
     */
    static final String APP_FEATURE_KEY = "app_feature_";
    static final String APP_FEATURE_LP_CHECKER_NAME = "location_permission_checker";
    static final String APP_FEATURE_ACTIVITY_TRANSITION = "activity_transition";
    static final String APP_FEATURE_GEOFENCES_NAME = "geofences";
    static final String SENSOR_START_TIME = "QuinoaSensorStartTime";

    static final String SHUTOFF_DAYS_KEY = "shutoff_days";
    public static final int SHUTOFF_DAYS_DEFAULT_DURATION = 7;
    /**
     * Seven days in milliseconds, 604,800,000.
     */
    static final long BAD_AREA_SHUTOFF_DURATION_MILLIS = TimeConstants.DAY.numMs(SHUTOFF_DAYS_DEFAULT_DURATION);

    static final String AWS_ACCESS_KEY_ID =  "aws_access_key_id";
    static final String AWS_SECRET_KEY =  "aws_secret_key";


    /**
     * Static, so the cached list is shared by every SdkManager instance. Each method that adds or
     * removes feature keys through this class resets it to null so it is rebuilt on the next read.
     */
    private static String remotelyEnabledFeatures;

    /**
     * Returned when the foreground service config cannot be read, so callers always get a non-null
     * config.
     */
    private static final ForegroundServiceConfig DISABLED_FOREGROUND_SERVICE = new ForegroundServiceConfig(false, false, "", "");
    private QuinoaContext quinoaContext;
    static final String SDK_STORE = "QuinoaSdk";
    private SharedPreferences preferences;

    /**
     * Constructor.
     */
    public SdkManager(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
        this.preferences = quinoaContext.getSharedPreferences(SDK_STORE);
    }

    /**
     * Returns the {@link FeatureConfig} object for the given {@code featureConfigName}.
     * @param featureConfigName The feature config name to retrieve the {@link FeatureConfig} for.
     * @return the {@link FeatureConfig} object for the given {@code featureConfigName}
     */
    private FeatureConfig getFeatureConfig(String featureConfigName) {
        // Stays null when nothing is stored or the stored JSON cannot be parsed. Callers then fall
        // back to a default config.
        FeatureConfig featureConfig = null;
        String jsonSettings = preferences.getString(APP_FEATURE_KEY + featureConfigName, null);
        if (jsonSettings != null) {
            try {
                featureConfig = GlobalGson.INSTANCE.fromJson(jsonSettings, FeatureConfig.class);
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return featureConfig;
    }

    /**
     * Returns the quinoa lib name to use in the SharedPreferences
     * @param value to append
     * @return the prefixed preference key
     */
    private String getSenseName(String value) {
        // For example "Foo" becomes the key "Sense360Foo".
        return "Sense360" + value;
    }

    /**
     * Used by the notifications for the app.  If true, the notification surveys can be shown, else they cannot.
     * @return true, if notifications can be shown, else false.
     */
    public boolean canShowSurveyNotifications() {
        // Defaults to true, so survey notifications show until they are turned off explicitly.
        return preferences.getBoolean(SHOW_SURVEY_NOTIFICATIONS, true);
    }

    /***
     * Get the AWS access key
     * @return aws access key
     */
    public String getAWSAccessKeyId(){
        return preferences.getString(AWS_ACCESS_KEY_ID, "");
    }

    /***
     * Set the AWS access key
     * @param awsAccessKey
     */
    public void setAWSAccessKeyId(String awsAccessKey){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AWS_ACCESS_KEY_ID, awsAccessKey);
        editor.apply();
    }

    /***
     * Get the AWS secret key
     * @return aws secret key
     */
    public String getAWSSecretKey(){
        return preferences.getString(AWS_SECRET_KEY, "");
    }

    /***
     * Set the AWS secret key
     * @param awsSecretKey
     */
    public void setAWSSecretKeyId(String awsSecretKey){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AWS_SECRET_KEY, awsSecretKey);
        editor.apply();
    }

    /**
     * Gets the {@link ActivityTransitionConfig} for registered for activity recognition settings.
     * @return {@link ActivityTransitionConfig} for registered for activity recognition settings.
     */
    public ActivityTransitionConfig getActivityTransitionConfig(){
        FeatureConfig featureConfig = getFeatureConfig(APP_FEATURE_ACTIVITY_TRANSITION);
        if (featureConfig != null) {
            return new ActivityTransitionConfig(featureConfig);
        }
        // No stored feature config, so the default activity transition settings apply.
        return new ActivityTransitionConfig();
    }

    public NotificationConfigurator getForegroundNotificatioConfigurator(){
        // The stored value is a fully qualified class name. The class is created by reflection and
        // needs an accessible no-argument constructor.
        String foregroundNotificationConfigurator = preferences.getString(FOREGROUND_NOTIFICATION_CONFIGURATOR, null);
        // Stays null when no class name is stored or the class cannot be loaded or created.
        NotificationConfigurator notificationConfigurator = null;
        if (foregroundNotificationConfigurator != null) {
            try {
                notificationConfigurator = (NotificationConfigurator)Class.forName(foregroundNotificationConfigurator).newInstance();
            } catch (ClassNotFoundException e) {
                TRACER.traceError(e);
            } catch (IllegalAccessException e) {
                TRACER.traceError(e);
            } catch (InstantiationException e) {
                TRACER.traceError(e);
            }
        }
        return notificationConfigurator;
    }

    public ForegroundServiceConfig getForegroundServiceConfig() {
        // A stored JSON config always takes precedence over the manifest metadata defaults.
        String jsonSettings = preferences.getString(FOREGROUND_SERVICE_CONFIG_KEY, null);
        if (jsonSettings != null) {
            try {
                return GlobalGson.INSTANCE.fromJson(jsonSettings, ForegroundServiceConfig.class);
            } catch (Exception e) {
                // If the stored JSON fails to parse, this returns the disabled config and does not
                // fall back to the metadata.
                TRACER.traceError(e);
                return DISABLED_FOREGROUND_SERVICE;
            }
        } else {
            Bundle appMetaData = quinoaContext.getApplicationMetaData();
            if (appMetaData == null) {
                TRACER.traceError(new RuntimeException("Unable to retrieve application metadata"));
                return DISABLED_FOREGROUND_SERVICE;
            }

            // The icon is given as a drawable resource name and resolved to an id. The id stays 0
            // when the name is missing, empty or not found.
            String notificationIconName = appMetaData.getString("com.talvato.foreground_service_notification_icon_drawable_name");
            int drawableRes = 0;
            if (notificationIconName != null && !notificationIconName.isEmpty()) {
                drawableRes = quinoaContext.getContext().getResources().getIdentifier(notificationIconName,
                        "drawable", quinoaContext.getContext().getPackageName());
            }
            // Missing boolean metadata reads as false, so the service stays disabled unless the
            // manifest enables it.
            final boolean enabled = appMetaData.getBoolean("com.talvato.default_enable_foreground_service");
            final String title = appMetaData.getString("com.talvato.default_foreground_service_notification_title");
            final String message = appMetaData.getString("com.talvato.default_foreground_service_notification_message");
            final boolean clickOpensApp = appMetaData.getBoolean("com.talvato.foreground_notification_click_opens_app");
            // A value of -1 means no third-party notification id was provided.
            final int thirdPartyNotificationId = appMetaData.getInt("com.talvato.third_party_notification_id", -1);
            final String moreInfoActivityName = appMetaData.getString("com.talvato.custom_more_info_activity", null);
            final String launchActivityName = appMetaData.getString("com.talvato.custom_launch_activity", null);


            ForegroundServiceConfig config = new ForegroundServiceConfig(enabled, clickOpensApp, title, message, thirdPartyNotificationId, moreInfoActivityName, drawableRes);
            config.passCustomLaunchActivityName(launchActivityName);
            return config;
        }
    }

    /**
     * Gets the {@link GeofencesConfig} for the geofences settings.
     * @return {@link GeofencesConfig} for the geofences settings.
     */
    public GeofencesConfig getGeofencesConfig() {
        FeatureConfig featureConfig = getFeatureConfig(APP_FEATURE_GEOFENCES_NAME);
        if (featureConfig != null) {
            return new GeofencesConfig(featureConfig);
        }
        return new GeofencesConfig();
    }

    /**
     * Gets the last sensor start time, defaulting to the current time if none was saved
     * @return the last sensor start time in milliseconds
     */
    public long getLastSensorStartTime(){
        // When nothing has been saved, the current time is returned, so the elapsed time since
        // start is zero.
        return this.preferences.getLong(SENSOR_START_TIME, getTimeHelper().getCurrentTimeInMills());
    }

    /**
     * Gets the {@link LocationPermissionCheckerConfig} for the location permission checker settings.
     * @return {@link FeatureConfig} for the Location permission settings.
     */
    public LocationPermissionCheckerConfig getLocationPermissionCheckerConfig() {
        FeatureConfig featureConfig = getFeatureConfig(APP_FEATURE_LP_CHECKER_NAME);
        if (featureConfig != null) {
            return new LocationPermissionCheckerConfig(featureConfig);
        }
        return new LocationPermissionCheckerConfig();
    }

    /**
     * Retrieves the time, in milliseconds, from the last time this service was run to this current start time
     * @return the time in milliseconds this service was last run for or {@code -1} if one doesn't exist
     */
    public long getRealServiceStartInterval(String quinoaServiceName) {
        long currentTime = getTimeHelper().getCurrentTimeInMills();
        // The value -1 marks that no run has been recorded. A stored value of -1 cannot be told
        // apart from no record.
        long lastServiceRunTime = preferences.getLong(getSenseName(quinoaServiceName), -1);
        if (lastServiceRunTime != -1) {
            return currentTime - lastServiceRunTime;
        }
        return -1;
    }

    /**
     * Returns a comma separated list of applicable app features that have been remotely enabled.
     * @return a comma separated list of applicable app features that have been remotely enabled.
     */
    public String getRemotelyEnabledFeatures() {
        // Built once from the stored keys and cached until a feature setting changes. Names appear
        // in the order getAll returns them, for example "geofences,activity_transition".
        if (remotelyEnabledFeatures == null) {
            remotelyEnabledFeatures = "";
            Map<String, ?> allPreferences = preferences.getAll();
            for (String key : allPreferences.keySet()) {
                if (key.startsWith(APP_FEATURE_KEY)) {
                    if (remotelyEnabledFeatures.length() > 0) {
                        remotelyEnabledFeatures += ",";
                    }
                    remotelyEnabledFeatures += key.substring(APP_FEATURE_KEY.length());
                }
            }
        }
        return remotelyEnabledFeatures;
    }

    /**
     * The icon drawable id to set on survey notifications
     * @return the icon drawable id to set on survey notifications
     */
    public int getSurveyNotificationIcon() {
        return preferences.getInt(SURVEY_NOTIFICATION_ICON_KEY, 0);
    }

    /**
     * Returns the time helper used to get the current time
     * @return the time helper used to get the current time
     */
    protected TimeHelper getTimeHelper() {
        // A new helper on each call. Subclasses can override this to control the clock.
        return new TimeHelper();
    }

    /**
     * Returns true if the sdk had start called, else false.
     * @return true if the sdk had start called, else false.
     */
    public boolean hasStartBeenCalled() {
        return preferences.getBoolean(SDK_START_CALLED_KEY, false);
    }

    /**
     * Returns true if we have exceeded the shutoff days since the shutoff day record
     * @return true if we have exceeded the shutoff days since the shutoff day record
     */
    public boolean haveShutoffDaysPassedSinceStoppingSdkDueToBadArea(TimeHelper timeHelper) {
        long currentTime = timeHelper.getCurrentTimeInMills();
        // The number of days set by setShutoffDays is read each call, defaulting to 7, then
        // converted to milliseconds.
        long shutoffDuration = TimeConstants.DAY.numMs(preferences.getInt(SHUTOFF_DAYS_KEY, SHUTOFF_DAYS_DEFAULT_DURATION));
        // If no stop was ever recorded, the default puts the last stop exactly one duration ago,
        // so the check below returns true.
        long lastShutoffTime = preferences.getLong(BAD_AREA_SDK_STOP_KEY, currentTime - shutoffDuration);
        return currentTime - lastShutoffTime >= shutoffDuration;
    }

    /**
     * Returns true if the Sdk is in debug mode, else false.
     * @return true if the Sdk is in debug mode, else false.
     */
    public boolean isInDebugMode() {
        return preferences.getBoolean(DEBUG_MODE_KEY, false);
    }

    /**
     * Returns true if the user has opted out of the SDK
     * @return true if the user has opted out of the SDK
     */
    boolean isOptedOut() {
        return preferences.getBoolean(OPTED_OUT_STOP_KEY, false);
    }

    /**
     * Returns if the user has opted out of sense360 disseminating data about them
     * @return if the user has opted out of sense360 disseminating data about them
     */
    boolean isOptedOutOfData() {
        return preferences.getBoolean(DATA_OPTOUT_KEY, false);
    }

    /**
     * Returns the state of if quinoa is currently active.
     * @return the state of if quinoa is currently active.
     */
    public boolean isSdkActive() {
        // Defaults to true. Removing the key through setSdkActive(null) restores the active state.
        return preferences.getBoolean(SDK_ACTIVE_KEY, true);
    }

    /**
     * Returns true if the Sdk has started.
     * @return true if the Sdk has started.
     */
    public boolean isSdkStarted() {
        return preferences.getBoolean(SDK_STARTED_KEY, false);
    }

    /**
     * Removes all app feature settings.
     */
    public void removeAllAppFeatureSettings() {
        // Clears the shared cache before the keys are removed so the feature list is rebuilt on
        // the next read.
        remotelyEnabledFeatures = null;
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> allPreferences = preferences.getAll();
        for (String key : allPreferences.keySet()) {
            if (key.startsWith(APP_FEATURE_KEY)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Keeps track of the last time the the SDK was disabled due to being in a bad area
     * @param timeHelper the help to get the current time in milliseconds
     */
    public void saveBadAreaSdkStopTime(TimeHelper timeHelper) {
        long currentTime = timeHelper.getCurrentTimeInMills();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(BAD_AREA_SDK_STOP_KEY, currentTime);
        editor.apply();
    }

    /**
     * Store the ForegroundServiceConfig object as a JSON string
     * @param config config to store
     */
    void saveForegroundServiceConfig(ForegroundServiceConfig config) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FOREGROUND_SERVICE_CONFIG_KEY, GlobalGson.INSTANCE.toJson(config));
        editor.apply();
    }


    /**
     * Sets the start time for the given {@code quinoaServiceName} to the current time in milliseconds
     * @param quinoaServiceName the service to retrieve time ran for
     */
    public void saveRealServiceStartTime(String quinoaServiceName) {
        long currentTime = getTimeHelper().getCurrentTimeInMills();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(getSenseName(quinoaServiceName), currentTime);
        editor.apply();
    }

    public void saveSensorStartTime(long value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(SENSOR_START_TIME, value);
        editor.apply();
    }


    /**
     * Sets the given {@link FeatureConfig} object for app feature settings using the
     * {@link FeatureConfig#getName()} as the key.
     * @param appFeatureSettings {@link FeatureConfig} object to set.
     */
    public void setAppFeatureSettings(FeatureConfig appFeatureSettings) {
        // Cleared even when the name is invalid and nothing is saved.
        remotelyEnabledFeatures = null;
        String configName = appFeatureSettings.getName();
        if (configName == null || configName.trim().isEmpty()) {
            TRACER.traceWarning("Invalid App Feature Configuration Name, configuration not saved.");
            return;
        }
        // Spaces become underscores and letters become lowercase, for example "Activity
        // Transition" becomes "app_feature_activity_transition". This matches the lookup names
        // above.
        String key = configName.replace(' ', '_').toLowerCase();
        SharedPreferences.Editor editor = preferences.edit();
        String json = GlobalGson.INSTANCE.toJson(appFeatureSettings);
        editor.putString(APP_FEATURE_KEY + key, json);
        editor.apply();
    }

    public void setForegroundNotificatioConfigurator( String notificationConfiguratorClassName){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FOREGROUND_NOTIFICATION_CONFIGURATOR, notificationConfiguratorClassName);
        editor.apply();
    }

    /**
     * Set if the SDK should be in debug mode or not.
     * @param inDebugMode set to {@code true} if the SDK should be in debug mode, else false.
     */
    void setInDebugMode(boolean inDebugMode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DEBUG_MODE_KEY, inDebugMode);
        editor.apply();
    }

    /**
     * Set if the user has opted out or in to sense360 disseminating data about them
     * @param optedOutOfData set to {@code true} if the user has opted out the SDK from this feature
     */
    public void setIsOptedOutOfData(boolean optedOutOfData) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DATA_OPTOUT_KEY, optedOutOfData);
        editor.apply();
    }

    /***
     * Set if the user has opted out of Sense360.
     * @param optedOut
     */
    void setOptedOut(boolean optedOut){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(OPTED_OUT_STOP_KEY, optedOut);
        editor.apply();
    }

    /**
     * Turns the SDK active state to on or off.
     * @param isActive state to turn SDK active state to.
     */
    public void setSdkActive(Boolean isActive) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, so isSdkActive falls back to its default of true.
        if (isActive != null) {
            editor.putBoolean(SDK_ACTIVE_KEY, isActive);
        } else {
            editor.remove(SDK_ACTIVE_KEY);
        }
        editor.apply();
    }

    /**
     * Stores whether the SDK has been started.
     * @param started {@code true} if started, {@code false} if stopped
     */
    void setSdkStarted(boolean started) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SDK_STARTED_KEY, started);
        editor.apply();
    }

    /**
     * Used by the notifications for the app.  If true, the notification surveys can be shown, else they cannot.
     * @param show true, if notifications can be shown, else false.
     */
    void setShowSurveyNotifications(boolean show) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_SURVEY_NOTIFICATIONS, show);
        editor.apply();
    }

    /**
     * Amount of days the SDK stays stopped after a bad area stop
     * @param days days to wait
     */
    public void setShutoffDays(int days) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SHUTOFF_DAYS_KEY, days);
        editor.apply();
    }

    /**
     * Set if start has been called or not.
     * @param startCalled set to {@code true} if the start method has been called.
     */
    void setStartCalled(boolean startCalled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SDK_START_CALLED_KEY, startCalled);
        editor.apply();
    }

    /**
     * Sets the drawable resource Id for the survey notification icon.
     * @param drawableId the drawable id resource of the icon to use for survey notifications.
     */
    public void setSurveyNotificationIcon(int drawableId){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SURVEY_NOTIFICATION_ICON_KEY, drawableId);
        editor.apply();
    }
}
