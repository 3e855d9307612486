package com.nortafen.m2m;

import com.iab.omid.library.northwind.Omid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.AnalyticsUserParameters;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.M2mConstants;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.di.M2MBeaconMonitorDependencies;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.StringUtil;
import com.nortafen.m2m.internal.util.UiUtil;
import com.nortafen.m2m.internal.webview.M2MWebViewActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Static entry point with all state in static fields, so a process has one configuration.
 */
public final class M2MBeaconMonitor {
	private static String TAG = "inmarket." + M2MBeaconMonitor.class.getSimpleName();

	private static M2MBeaconMonitorDependencies dependencies;
	private static Activity activity;

	private static boolean started = false;
	private static boolean initialized = false;
	private static String DEPRECATED_INIT_MESSAGE = "The method M2MBeaconMonitor.init() has been deprecated.  Please obtain an application uuid for this application in your inMarket dashboard and use M2MBeaconMonitor.initApplication() instead.";
	private static String NULL_CONTEXT_MESSAGE = "The Context cannot be NULL.";
	private static String INVALID_UUID_MESSAGE = ": Application UUID is invalid.";
	private static boolean requestLocationOnInit = true;

	private M2MBeaconMonitor() {
		// not instantiable.
	}

	public static boolean checkLocationPermission() {
		return hasLocationPermission(requireContext());
	}

	public static boolean hasLocationPermission(Context context) {
		int permission = Build.VERSION.SDK_INT;
		if (permission >= Build.VERSION_CODES.Q) { // Build.VERSION_CODES.Q
			return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
					== PackageManager.PERMISSION_GRANTED
					? (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED)
					: (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED);
		}

		else if (permission >= Build.VERSION_CODES.M) { // Marshmallow
			return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED;
		} else if (permission < Build.VERSION_CODES.M) { // PRE Marhsmallow
			Log.error(TAG, "Not marshmallow SDK");
			return true;
		}
		return false;
	}

	// throws a runtime exception if null
	private static Context requireContext() {
		// The context is stored by initApplication, so every public method that goes through here
		// needs initApplication to have run first.
		Context result = State.getInstance().getContext();
		if (result == null) {
			throw new RuntimeException("M2MBeaconMonitor.setContext() must be called first.");
		}
		return result;
	}

	/**
	 * Retrieve the version of the currently deployed M2M SDK.
	 */
	public static String getVersion() {
		Date release_date = new Date(1611291399416L);
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String release_date_str = dateFormat.format(release_date);

		String build_ver = "357";
		String build_no = "528";
		// 357 / 100.00 gives 3.57, so the result reads "v3.57.528(...)" with the release time in
		// UTC. The same "357" and 528 are passed to AnalyticsUserParameters in initApplication and
		// must change together.
		return "v" + (float)(Integer.valueOf(build_ver) / 100.00) + "." + build_no + "(" + release_date_str + ")";
	}

	/*
	 * Identifies publisher application and initialize the M2M service.
	 *
	 * @param appUuid - the UUID string that identifies and authenticates an
	 * application to the inMarket platform.
	 */
	public static void initApplication(Context context, String appUuid) {
		// Inputs are checked before any state is touched, so a bad call leaves the SDK
		// uninitialized.
		if (context == null) {
			throw new RuntimeException(NULL_CONTEXT_MESSAGE);
		}
		if (!isValidUuid(appUuid)) {
			throw new RuntimeException(appUuid + INVALID_UUID_MESSAGE);
		}

		// Must run before the analytics and A/B test calls below, which read dependencies.
		initDependencies(context);

		M2MWebViewActivity.enterAnim = R.anim.fadeOut;
		M2MWebViewActivity.exitAnim = R.anim.fadeIn;
		UiUtil.notificationSoundId = R.raw.omsdkScript;

		Log.forcedLogger.info("inmarket.M2M","Setting ApplicationUuid " + appUuid);
		// Set before checkLocationPermission, which reads the context back through requireContext.
		State.getInstance().setContext(context);

		M2MSvcConfig cfg = M2MSvcConfig.loadOrCreate(context);
		cfg.setApplicationUuid(appUuid);
		cfg.save(context);

		AnalyticsManager analyticsManager = dependencies.getAnalyticsManager();
		analyticsManager.enableYandexIfMatching(cfg.getAnalyticsProviders());
        AnalyticsUserParameters userParameters = new AnalyticsUserParameters(appUuid, "357", 528, State.getInstance().getDeviceId());
        analyticsManager.setUserParameters(userParameters);

		String abTestsConfigJson = cfg.getAbTestsConfigJsonString();
		dependencies.getAbTestsConfigManager().loadConfigs(abTestsConfigJson);

		analyticsManager.trackUniqueInstall();
		if (checkLocationPermission()) {
			analyticsManager.trackEvent("on_app_init_with_loc_permission");
		}

		M2MServiceUtil.checkServiceState();

		// Set before the OMSDK setup, so a failure there does not undo initialization.
		initialized = true;
		String interceptedHostnameStr = M2MServiceUtil.getSharedPreferences(context).getString("m2m-api-host", null);
		M2MServiceUtil.setRestartRequired(context, false);

		// OMSDK initialization
		try {
			Omid.activate(context.getApplicationContext());
			if (!Omid.isActive()) Log.forcedLogger.info("inmarket.M2M","Problems starting The OMSDK ");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	private static void initDependencies(Context context) {
		M2MBeaconMonitorDependencies dependencies = new M2MBeaconMonitorDependencies();
		M2MBeaconMonitor.dependencies = dependencies;

		ComponentManager.instance.getOrCreateAppComponent(context).injectM2MBeaconMonitorDependencies(dependencies);
	}

	private static boolean isValidUuid (String uuid) {
		// Accepts only the 36-character 8-4-4-4-12 hex form in either case. Pattern.matches needs
		// the whole string to match, so braces or surrounding spaces fail.
		return uuid != null && uuid.trim().length() > 0 && Pattern.matches("[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}", uuid);
	}

	/*
	 * Determine whether we have stored a UUID.
	 */
	public static boolean hasStoredUuid() {
		return (State.getInstance().getUuid().length() > 0);
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Request location permissions, or start the M2M service if they are already granted.
	 * @param activity
	 * the activity used to request the permissions
	 * @param requestLocationOnInit
	 * stored flag; defaults to true
	 */
	public static void requestLocationPermissions(Activity activity, boolean requestLocationOnInit) {
		// Both are kept in static fields; the activity reference lives until the next call
		// replaces it.
		M2MBeaconMonitor.requestLocationOnInit = requestLocationOnInit;
		M2MBeaconMonitor.activity = activity;
		int permission = Build.VERSION.SDK_INT;
		// Below API 23 there is nothing to request, so the service starts at once with no
		// listener.
		if (permission < Build.VERSION_CODES.M) {
			startServiceDefault();
		} else if (permission < Build.VERSION_CODES.Q) {
			if ((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
				// 107 is the request code that the permission result callback will carry.
				ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 107);
			} else {
				startServiceDefault();
			}
		} else {
			// permission >=Build.VERSION_CODES.Q
			if ((ContextCompat.checkSelfPermission(requireContext(),
					Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
				// From API 29 only the background grant is checked, and background and fine
				// location are requested together.
				ActivityCompat.requestPermissions(activity,
						new String[] { Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 107);
			} else {
				startServiceDefault();
			}
		}
	}

	/**
	 * Set the publisher's notification channel id
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	public static void setNotificationChannelId(String channelId) {
		M2MSvcConfig cfg = M2MSvcConfig.loadOrCreate(requireContext());
		cfg.setNotificationChannelId(channelId);
		cfg.save(requireContext());
	}

	/**
	 * Set the publisher's notification drawable.
	 */
	public static void setIntOption(int notificationResId) {
		M2MSvcConfig cfg = M2MSvcConfig.loadOrCreate(requireContext());
		cfg.setNotificationDrawableId(notificationResId);
		cfg.save(requireContext());
	}

	/**
	 * Set the publisher's user id. When it changes, the analytics user
	 * parameters are updated and the publisher init is run again.
	 */
	public static void setPublisherUserId(String publisherUserId) {
		M2MSvcConfig old = M2MSvcConfig.loadOrCreate(requireContext());
		M2MServiceUtil.checkServiceState();
		// Check our current user ID
		String currentPublisherUserId = old.getPublisherUserId();

		// If different, update
		if(!StringUtil.equalsNullSafe(currentPublisherUserId, publisherUserId, false)) {
			// dependencies is null until initApplication has run. In that case the analytics
			// update is skipped, but the id is still saved.
			if(dependencies != null && dependencies.getAnalyticsManager() != null) {
				AnalyticsManager analyticsManager = dependencies.getAnalyticsManager();
				AnalyticsUserParameters userParameters = analyticsManager.getUserParameters();
				userParameters.setPublisherUserId(publisherUserId);
				analyticsManager.setUserParameters(userParameters);
			}
			old.setPublisherUserId(publisherUserId);
			old.save(requireContext());

			// set pseudo initReason
			State.getInstance().setInitReason(M2mConstants.initReason.M2M_PUBLISHER_USER_ID);

			// The init reason is set just before, so this run is attributed to the user id change.
			M2MServiceUtil.publisherInit(requireContext());
		}
	}
	/**
	 * Set the lifecycle listener, and start the m2m service.
	 *
	 * @return true if the M2M service is already on, or if permissions are
	 *         properly set to turn on the service.
	 *
	 * @param listener
	 *            Contains callbacks that get invoked based on service
	 *            lifecycle events.
	 */
	public static boolean startService(M2MListenerInterface listener) {
		// Register the listener - we may already be started
		State.getInstance().getListeners().register(listener);

		Log.debug("M2MBEACONMONITOR", "START M2M SERVICE");

		// To start the service, we must have permissions check.

		// If we are already started, no need to check location permissions
		if(started){
			// Already started: listeners are notified again and permissions are not rechecked.
			State.getInstance().getListeners().onStartM2MService();
			return true;
		}
		// If permissions are not granted, return false
		if (!checkLocationPermission()) {
			// The listener registered above stays registered even though the service does not
			// start.
			return false;
		}
		Log.debug("M2MBEACONMONITOR", "PASSED PERMISSION");

		M2MServiceUtil.onLocationPermissionGranted(requireContext());
		Context context = requireContext();
		if (context == null) {
			throw new RuntimeException(NULL_CONTEXT_MESSAGE);
		}

		// started is still false if this throws, so a later call runs the full path again.
		String appUuid = M2MSvcConfig.loadOrCreate(context).getApplicationUuid();
		if (appUuid == null || !isValidUuid(appUuid)) {
			throw new RuntimeException(appUuid + INVALID_UUID_MESSAGE);
		}

		M2MSvcConfig cfg = M2MSvcConfig.loadOrCreate(context);
		Log.forcedLogger.info("inmarket.M2M","Start Service with Application Uuid " + appUuid);
		boolean shouldRestart = false;
		// A service that was stopped gets a fresh publisher init after startService, under the
		// M2M_START reason.
		if (cfg.isStopped()) {
			Log.forcedLogger.info("inmarket.M2M","Reset Stopped Flag. Publisher Init soon.");
			shouldRestart = true;
		}
		cfg.setStopped(false);

		cfg.setDidEverStart(true);
		cfg.save(requireContext());

		M2MServiceUtil.startService(context);

		// Reinitialize if previously stopped
		if (shouldRestart) {
			// set pseudo initReason
			State.getInstance().setInitReason(M2mConstants.initReason.M2M_START);

			M2MServiceUtil.publisherInit(context);
		}

		// Set started after successful init
		started = true;

		return true;
	}
	/**
	 * Starts with no listener registered.
	 */
	public static boolean startServiceDefault(){
		return  startService(null);
	}
}
