/*
 * Handles the publisher init network call: the constructor snapshots app, carrier, battery,
 * identity and permission data, addBodyFields turns that snapshot plus live Bluetooth and
 * notification checks into the request body, and onDataParsed applies the server reply. On success
 * the reply is written into the stored service config and geofence config, the service config is
 * saved and restarted, and the location service is restarted only when the geofence config's hash
 * changed. On failure dispatchError restarts the service config with its stored values and hands
 * off to the shared init error handler.
 */
package com.nortafen.m2m.internal.network;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.LocationUtil;
import com.nortafen.m2m.internal.util.M2MUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublisherInitNetTask extends PostNetworkTask
{
  /**
   * Starts as "notDetermined" but is always overwritten in the constructor with the status from
   * LocationUtil.
   */
  public String locationPermission = "notDetermined";

  public String uuid;
  public String uuidType;
  public float batteryLevel;

  /**
   * Not set in this class, so these stay null or false unless assigned before addBodyFields builds
   * the body.
   */
  public String appUuid;
  public String pubUid;
  public boolean enableLocalPush;
  public boolean demoMode;
  public boolean stopped;
  public boolean geofencingEnabled;
  public boolean waitForReady;

  public String appName;
  public String appPackage;
  public String appBuild;
  public String appRels;
  public String carrier;

  public Context context;

  /**
   * Gathers every value the request body needs at construction time, so the body reflects the
   * state when the task was created, not when it is sent.
   */
  public PublisherInitNetTask(Context context)
  {
    this.context = context;

    try
    {
      // If the package lookup throws, all four app fields stay null, and addBodyFields then leaves
      // those keys out because org.json removes a key that is put with a null value.
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      appName = (String) info.applicationInfo.loadLabel(context.getPackageManager());
      appPackage = info.packageName;
      appBuild = info.versionName;
      appRels = String.valueOf(info.versionCode);
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }

    final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    carrier = telephonyManager.getNetworkOperatorName();

    this.batteryLevel = getBatteryLevel(context);
    this.uuid = State.getInstance().getUuid();
    this.uuidType = State.getInstance().getUuidType();
    this.locationPermission = LocationUtil.getLocationPermissionStatus(context);

    // Reads the stored wait-for-ready flag so the server is told the current local setting.
    this.waitForReady = M2MSvcConfig.loadOrCreate(context).isWaitForReady();
  }

  @Override
  public void dispatchError(M2MError error)
  {
    // The base class handles the error first; after that the stored service config is restarted,
    // so the SDK keeps running on its last saved values.
    super.dispatchError(error);

    M2MSvcConfig.loadOrCreate(State.getInstance().getContext()).onStart(State.getInstance().getContext());

    M2MServiceUtil.handlePublisherInitError(context);
  }

  @Override
  public void onDataParsed(JSONObject json) throws JSONException
  {
    Log.verboseLogger.verbose("sdk.M2M-Network", "parseJson() - Parsing json for Publisher Init: " + json.toString());

    // The time is stored in whole seconds, taken as milliseconds divided by 1000.
    State.setLastPublisherInitTime(context, System.currentTimeMillis() / 1000);

    M2MSvcConfig svcConfig = M2MSvcConfig.loadOrCreate(context.getApplicationContext());
    // The geofence hash is taken before parsing so that changes made by this reply can be detected
    // at the end.
    GeofenceConfig geofenceConfig = GeofenceConfig.create(context.getApplicationContext());

    /**
     * Compute initial hashcode of geofence config.
     */
    int initialHashcode = geofenceConfig.hashCode();

    /**
     * Parse the config object in the response.
     */
    if (json.has("config"))
    {
      final JSONObject config = json.getJSONObject("config");

      // Each flag is true only when the server value is exactly 1, so 0, 2 or any other number
      // turns it off; a missing key takes the default shown.
      svcConfig.setBeaconOptin(config.optInt("beacon_optin", 1) == 1);
      svcConfig.setForeground(config.optInt("foreground", 1) == 1);
      svcConfig.setBackground(config.optInt("background", 1) == 1);
      svcConfig.setSessionTime(config.optInt("session_time", 15));
      svcConfig.setDecisionInterval(config.optInt("decision_interval", 5));
      svcConfig.setIBeaconCooldown(config.optInt("ibeacon_cooldown", 120));
      svcConfig.setFeralBeaconCooldown(config.optInt("feral_beacon_cooldown", 120));
      svcConfig.setMonitorSessionTime(config.optInt("monitor_session_time", 10));
      svcConfig.setMonitorSleepInterval(config.optInt("monitor_sleep_interval", 60));
      svcConfig.setMonitorMaxSleepInterval(config.optInt("monitor_max_sleep_interval", 180));
      svcConfig.setMonitorPercentageDecay(config.optInt("monitor_decay_percentage", 20));
      svcConfig.setMonitorExpireSeconds(config.optInt("monitor_expire_seconds", 30));
      svcConfig.setInitInterval(config.optInt("init_interval", 600));
      svcConfig.setDemoModeOn(config.optInt("demo_mode", 0) == 1);
      svcConfig.setWebviewDebugging(config.optInt("webview_debugging", 0) == 1);
      svcConfig.setEnableLocalPushes(config.optInt("local_push_optin", 1) == 1);
      svcConfig.setGeofencingEnabled(config.optInt("geofence_optin", 1) == 1);
      svcConfig.setGeofencingLocationFetchRetries(config.optInt("geofence_loc_refresh_retries", 3));
      // This key has no explicit default, so a missing value becomes 0 through optInt.
      svcConfig.setRefreshLocationTimeout(config.optInt("beacon_location_refresh_timeout"));
      svcConfig.setWaitForReady(config.optInt("wait_for_ready", 0) == 1);

      svcConfig.setMoatEnabled(config.optInt("enable_moat", 0) == 1);

      svcConfig.setScanSyncEnabled(config.optInt("scan_sync_enabled", 1) == 1);

      svcConfig.setScheduledScanJobsEnabled(config.optInt("scheduled_scan_jobs_enabled", 0) == 1);
      svcConfig.setAndroidLScanningDisabled(config.optInt("android_l_scanning_disabled", 1) == 1);

      svcConfig.setLocationLogInterval(config.optInt("location_log_interval", 20 * 60));

      svcConfig.setLogRequestUrlRegex(config.optString("log_request_url_regex", "http[s]://(dt.adsafeprotected.com|px.moatads.com).*"));

      // If the key is missing, splitting "" gives one empty string, so the list holds the four
      // fixed types plus one empty entry.
      String[] logTypeList = config.optString("device_log_types", "").split(",");
      ArrayList<String> localLogTypes = new ArrayList<String>();
      localLogTypes.add("location-manager");
      localLogTypes.add("geo-region-entry");
      localLogTypes.add("geo-region-exit");
      localLogTypes.add("log");

      Collections.addAll(localLogTypes, logTypeList);
      svcConfig.setDeviceLogTypes(localLogTypes);

      svcConfig.setAnalyticsProviders(config.optString("analytics", "none"));

      /**
       * Save any AB test variations.
       */
      if (config.has("abTests"))
      {
        svcConfig.setAbTestsConfigJsonString(config.getJSONArray("abTests").toString());
      }

      /**
       * Geofence config settings.
       */
      geofenceConfig.sleepSeconds = config.optInt("geofence_normal_sleep", 5 * 60);
      // Distances come from the server in feet and are converted to meters, then truncated to int.
      geofenceConfig.topOppRange = (int) LocationUtil.feetToMeters(config.optDouble("geofence_topopps_dist", 300));

      /**
       * Geofence location settings.
       */
      geofenceConfig.desiredAccuracy = (int) LocationUtil.feetToMeters(config.optInt("geofence_desired_accuracy", 100));
      geofenceConfig.desiredAccuracyTimeout = (int) config.optDouble("geofence_desired_accuracy_timeout", 10);
      geofenceConfig.locationRefreshAccuracyCheckEnabled = config.optInt("location_refresh_accuracy_check_enabled", 0) == 1;
      geofenceConfig.locationUpdatePriority = config.optInt("location_update_priority", 102);
      geofenceConfig.minDistanceBeforeUpdate = config.optInt("min_distance_location_update", 1000);
      geofenceConfig.smallestDisplacementForLocationUpdate = config.optInt("smallest_displacement_location_update", 0);
      geofenceConfig.geofenceExpiryInterval = config.optInt("geofence_expiry_interval", 3600);
      geofenceConfig.dwellTime = config.optInt("dwell_time", 0);
      geofenceConfig.boundaryRegionRadius = config.optInt("boundary_region_radius", 500);

      geofenceConfig.locationExitsEnabled = config.optInt("location_exits_enabled", 0) == 1;

      geofenceConfig.locationUpdateFastestInterval = config.optInt("fastest_update_interval", 0);

      geofenceConfig.alarmsOverLocationUpdate = config.optInt("alarms_over_location_update", 1) == 1;

      /**
       * Location update speed bound settings.
       */
      geofenceConfig.speedBoundsLower = LocationUtil.mphToMetersPerSecond(config.optInt("geofence_speed_bounds_lower", 1));
      geofenceConfig.speedBoundsUpper = LocationUtil.mphToMetersPerSecond(config.optInt("geofence_speed_bounds_upper", 10));
      geofenceConfig.speedBoundsFlags = config.optInt("geofence_speed_bounds_flags", 3);
      geofenceConfig.noMovementTolerance = config.optInt("geofence_no_movement_tolerance", 1);

      // The geofence config is saved only when a config object is present; otherwise its hash is
      // unchanged and no restart happens.
      geofenceConfig.save();
    }

    /**
     * Parse the instance object in the response.
     */
    if (json.has("instance"))
    {
      final JSONObject instance = json.getJSONObject("instance");

      Log.debug("sdk.M2M-Network", "parseJson() - PublisherInit: Got instance object: " + instance.toString());

      svcConfig.setInstanceId(instance.optString("id"));
      svcConfig.setInstanceIdSignature(instance.optString("signature"));
    }


    /**
     * Parse any proximity uuids in the response.
     */
    if (json.has("proximity_uuids"))
    {
      // The existing list is cleared and refilled with upper-cased UUIDs, so an empty array wipes
      // all stored UUIDs, while a missing key keeps them.
      final JSONArray uuids = json.getJSONArray("proximity_uuids");
      final List<String> array = svcConfig.getProximityUuids();
      array.clear();

      for (int i = 0; i < uuids.length(); i++)
      {
        array.add(uuids.getString(i).toUpperCase());
      }
    }

    // The config is saved before onStart so the restart runs on the newly parsed values.
    svcConfig.save(context);
    svcConfig.onStart(context);

    Log.normalLogger.info("sdk.M2M", "Successful PublisherInit");

    /**
     * If geofence config has changed, restart the service.
     */
    int finalHashcode = geofenceConfig.hashCode();

    // The location service restarts only if the geofence config's hashCode changed and the beacon
    // monitor is already initialized; otherwise the new settings are just saved.
    if ((initialHashcode != finalHashcode) && M2MBeaconMonitor.isInitialized())
    {
      LocationManager.restartService(context);
    }

    M2MServiceUtil.handlePublisherInitSuccess(context);
  }

  @Override
  public JSONObject addBodyFields(JSONObject jsonObject) throws JSONException
  {
    // Booleans are sent as the strings "1"/"0" or "true"/"false", and numbers as strings, so every
    // value in the body is a string.
    jsonObject.put("uuid", uuid);
    jsonObject.put("uuid_type", uuidType);
    jsonObject.put("platform", "android");
    jsonObject.put("device_model", Build.MODEL);
    jsonObject.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
    jsonObject.put("carrier", carrier);
    jsonObject.put("battery_level", String.valueOf(batteryLevel));

    M2MUtil util = new M2MUtil(context);
    jsonObject.put("remote_notifications_enabled", String.valueOf(util.areNotificationsEnabled()));

    // bluetooth_enabled is sent only when the permission is granted and a default adapter exists;
    // a SecurityException from isEnabled is reported as disabled.
    int permissionCheck = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.BLUETOOTH);
    jsonObject.put("bluetooth_permission", String.valueOf(permissionCheck == PackageManager.PERMISSION_GRANTED));
    if (permissionCheck == PackageManager.PERMISSION_GRANTED)
    {
      BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (mBluetoothAdapter != null)
      {
        boolean enabled;
        try
        {
          enabled = mBluetoothAdapter.isEnabled();
        }
        catch (SecurityException e)
        {
          enabled = false;
        }
        jsonObject.put("bluetooth_enabled", String.valueOf(enabled));
      }
    }

    jsonObject.put("app_uuid", appUuid);

    jsonObject.put("pub_uid", pubUid);
    jsonObject.put("enable_local_push", enableLocalPush ? "1" : "0");
    jsonObject.put("demo_mode", demoMode ? "1" : "0");
    jsonObject.put("geofencing_enabled", geofencingEnabled ? "1" : "0");
    jsonObject.put("stopped", stopped ? "1" : "0");

    jsonObject.put("m2m_rels", "357");
    jsonObject.put("app_name", appName);
    jsonObject.put("app_pkg", appPackage);
    jsonObject.put("app_build", appBuild);
    jsonObject.put("app_rels", appRels);
    // Client time in whole seconds since the epoch.
    jsonObject.put("client_timestamp", String.valueOf(new Date().getTime() / 1000));
    jsonObject.put("location_permission", locationPermission);
    // Read from State when the body is built, not at construction.
    jsonObject.put("limit_ad_tracking", State.getInstance().isLimitAdTracking() ? "1" : "0");
    jsonObject.put("wait_for_ready", waitForReady ? "1" : "0");

    return jsonObject;
  }

  /**
   * Reads the sticky battery broadcast; passing a null receiver returns the last sticky Intent
   * without registering anything. For example, level 45 with scale 100 gives 45.0, and level 3
   * with scale 4 gives 75.0. If the Intent or either extra is missing, the result is -1.
   */
  public float getBatteryLevel(Context context)
  {
    Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    int level = -1;
    int scale = -1;

    if (batteryIntent != null)
    {
      level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    }

    if ((level == -1) || (scale == -1))
    {
      return -1;
    }

    return (((float) level / (float) scale) * 100.0f);
  }

  @Override
  public String getHost()
  {
     return "api.adplatform.example";
  }

  @Override
  public String getPath()
  {
    return "/publisher/init";
  }
}
