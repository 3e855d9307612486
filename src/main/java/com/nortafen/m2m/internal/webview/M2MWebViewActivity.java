/*
 * Shows a full-screen interstitial engagement by hosting the shared M2MWebView instance inside a
 * vertical LinearLayout. launch posts to the main thread and starts this activity from the
 * activity held in State. onCreate attaches the web view, and onStart registers clientListener and
 * either shows or preloads, depending on the web view's state; onStop removes the listener again.
 * The listener callbacks drive preload, show, unload and dismissal, and dismissal ends in
 * resetAndFinish, which notifies listeners, destroys and refetches the web view instance, and
 * finishes. Beacon ranging results come back through the static rangingListener and reach page
 * JavaScript as JSON.
 */
package com.nortafen.m2m.internal.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nortafen.m2m.R;
import com.nortafen.m2m.internal.AndroidBug5497WorkAround;
import com.nortafen.m2m.internal.BeaconServiceControl;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.Json;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.util.PackageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity which shows the interstitial ad.
 */
public class M2MWebViewActivity extends Activity {
	/**
	 * -1 means not yet set; the first onCreate fills both from animation resources, and being
	 * static they stay set for later instances.
	 */
	public static int enterAnim = -1;
	public static int exitAnim = -1;
	/**
	 * Set to the requesting activity's rangingCallback in rangeBeacons; being static, results go
	 * to whichever activity asked for ranging last.
	 */
	static public RangingListener rangingListener;
	public static final String rangeLogTag = M2MWebViewActivity.class.getSimpleName() + "range";
	private static final String logTag = "inmarket." + M2MWebViewActivity.class.getSimpleName();
	/**
	 * Time loadFinished fired; null before loading and after dismissSuccess. onBackPressed and
	 * dismissAfterTimeout use it to decide whether to wait before dismissing.
	 */
	private Date loadedAt = null;
	/**
	 * Static, so it is shared by all instances: false from onStart, true from onStop;
	 * destroyWebView unloads only while it is true.
	 */
	private static boolean stopped = true;
	private  M2MWebView webView;
	private int screenWidth, screenHeight;
	/**
	 * Orientation last applied to the web view; -1 until setupLayout reads it, and
	 * onConfigurationChanged compares new configurations against it.
	 */
	int lastOrientation = -1;
	int rotationFlag = -1;
	boolean isReady = true;
	/**
	 * Degrees of rotation currently applied to the web view; onConfigurationChanged keeps it
	 * within 0 to 359 using modulo 360.
	 */
	float rotation = 0;

	LinearLayout container;

	public interface RangingListener{
		void onRangingResult(Location location,List<IBeacon> beacons);
	}

	/**
	 * Forwards ranging results to sendRangingResults; rangeBeacons publishes it through the static
	 * rangingListener.
	 */
	public  RangingListener rangingCallback	= (Location location, List<IBeacon> beacons) -> sendRangingResults(location,beacons);


	/**
	 * Receives web view client callbacks only while this activity is started, since onStart adds
	 * it and onStop removes it.
	 */
	private M2MWebViewClientListener clientListener = new M2MWebViewClientListener() {
	/**
	 *    Dismisses the webview and M2M activity
	 * @param w The webview to unload and dismiss
	 */
	@Override
	public void removeM2MWebViewActivity(M2MWebView w) {
		// Immediate dismissal, because this callback already reports the removal that
		// dismiss(false) would otherwise wait for.
		dismiss(true);
	}

	@Override
	/**
	 *    Clears the load time once the webview has been dismissed
	 */
	public void dismissSuccess(M2MWebView w) {
		loadedAt = null;
	}

	/**
	 *    Starts preloading the webview and records when loading finished
	 * @param w The webview to preload
	 */
	@Override
	public void loadFinished(M2MWebView w) {
		Log.debug(logTag, "M2MWebViewClientListener$loadFinished() - Call preload from M2MWebViewActivity");
		Log.publicLog.debug("inmarket.M2M", "WebView Will Preload");

		// The timestamp set after preload starts lets onBackPressed hold dismissal until six
		// seconds after loading.
		w.preload();
		loadedAt = new Date();
	}

	@Override
	public void onPageLoadFinished(M2MWebView w) {
		Log.debug(logTag, "M2MWebViewClientListener$onPageLoadFinished() - Call onPageLoadFinished");
	}

	/**
	 *    Unloads the webview
	 * @param w The webview to unload
	 */
	@Override
	public void beginUnload(M2MWebView w) {
		w.unload();
	}

	@Override
	/**
	 * Shows the preloaded engagement
	 */
	public void preloadCompleted(M2MWebView w) {
		Log.debug(logTag,"M2MWebViewClientListener$preloadCompleted() - Call preloadComplete from "+this.getClass().getSimpleName());
		w.prepareToShow();
		Log.publicLog.debug("inmarket.M2M", "Showing Engagement");
		State.getInstance().getListeners().engagementShowing();
	}

	@Override
	/**
	 *    Fires the intent from the ad creative and dismisses if the intent asks for it
	 */
	public void fireIntent(M2MWebView w, Intent intent) {
		Log.debug(logTag, "fireIntent() - M2M Activity firing intent " + intent.toString());

		try {
			M2MWebViewActivity.this.startActivity(intent);
			// The extra defaults to false. dismiss(false) finishes only after the web view reports
			// removal or an error; if startActivity throws, the catch logs and nothing is
			// dismissed.
			if (intent.getBooleanExtra("dismiss_on_success", false)) {
				Log.debug(logTag, "fireIntent() - Boolean extra, unload");
				dismiss(false);
			}
		} catch (Exception e) {
			Log.errorWithThrowable(logTag, "fireIntent() - Exception: " + e.getMessage(), e);
		}
	}

	@Override
	public void show(M2MWebView w) {
		w.runJavascript("show()");
	}

	@Override
	public void showPendingAd(M2MWebView w) {
		Log.debug(logTag, "showPendingAd() - Show pending ad");
		w.prepareToShow();
		Log.publicLog.debug("inmarket.M2M", "Showing Engagement");
		State.getInstance().getListeners().engagementShowing();
	}

	@Override
	public void logRequestUrl(M2MWebView w, String url) {
		Log.debug(logTag, "logShouldInterceptUrl() -  M2M Activity will send request" + url);
		try {
			// use javascript to actually do it.
			w.runJavascript("logRequestUrl(\"" + URLEncoder.encode(url, "utf-8") + "\")");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void willSendRequestWithUrl(M2MWebView w, String url) {
		Log.debug(logTag, "willSendRequestWithUrl() - M2M Activity will send request");
		// Quote the url as a JavaScript string literal
		w.runJavascript("willSendRequestWithURL(" + JSONObject.quote(url) + ")");
	}

		@Override
	public void onError( M2MError error, M2MWebView w) {
		Log.publicLog.debug("inmarket.M2M", "onError() - Error:" + error.toJson().toString());
	}

	@Override
	public void rangeBeacons( M2MWebView webView) {
			// The listener is published before ranging starts, so results that arrive afterwards
			// reach this activity's web view.
			M2MWebViewActivity.rangingListener = rangingCallback;
			BeaconServiceControl.startRanging(M2MWebViewActivity.this);
		}
};

	/**
	 * Removes the engagement, resets the webview and finishes the activity.
	 */
	private void resetAndFinish(){
		// Deferred action handlers run first; if the wait is interrupted, the error is logged and
		// teardown continues.
		try {
			ExecutorUtil.executeDeferredActionHandlers(M2MWebViewActivity.this);
		} catch (InterruptedException e) {
			Log.errorWithThrowable(logTag, "andFin() - InterruptedException waiting for \"dismissed\" ActionHandler objects to execute.", e);
		}
		Log.debug(logTag, "andFin() - Removing Engagement");
		Log.publicLog.debug("inmarket.M2M", "Removing Engagement");
		State.getInstance().getListeners().engagementDismissed();

		// The shared instance is destroyed and then fetched again, so a web view is ready for the
		// next launch; a failed package check or getInstance error finishes without that reset.
		M2MWebView.destroyInstance();

		try {
			if (!PackageUtil.hasPackageName(this)) {
				this.finish();
				return;
			}
			webView = M2MWebView.getInstance(this);
		} catch (Exception e) {
			Log.errorWithThrowable(logTag, "andFin() - WebView initialization error.", e);
			this.finish();
			return;
		}

		if (webView != null) {
			// unloadWebView is handed over as the reset callback; it re-prepares the web view with
			// no client listener.
			webView.resetIfNeeded(this::unloadWebView);
		}

		finish();
	}

	/**
	 * Send the ranging results to the JS
	 * @param beacons
	 */
	private void sendRangingResults(Location location, List<IBeacon> beacons){
		// Builds {"beacons":[...],"location":...}, adding range times only when positive.
		// Milliseconds become whole seconds as strings, e.g. 12345678 gives "12345".
		JSONObject object =new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for(IBeacon beacon:beacons){
				JSONObject object1 =new JSONObject();
				object1.put("uuid",beacon.getProximityUuid());
				object1.put("major",beacon.getMajor());
				object1.put("minor",beacon.getMinor());
				object1.put("mac",beacon.getMacAddress());
				object1.put("signal",beacon.getRssi());
				object1.put("tx",beacon.getTxPower());
				object1.put("count",beacon.getCount());
				array.put(object1);
			}

			object.put("beacons",array);
			object.put("location", Json.locationToJson(location));

			// stamp times in unix
			if (State.getInstance().getRangeStartTime() > 0) {
				object.put("range_start_time", String.valueOf(State.getInstance().getRangeStartTime() / 1000));
			}

			if (State.getInstance().getRangeEndTime() > 0) {
				object.put("range_end_time",   String.valueOf(State.getInstance().getRangeEndTime() / 1000));
			}

			Log.publicLog.debug("inmarket.M2M", "RangingListener - Found "+beacons+"in the naked ranging window");

			// The JSON text is placed directly into the call as a JavaScript object literal
			// argument.
			webView.runJavascript("rangingResults(" + object.toString() + ")");
		} catch (JSONException e) {
			Log.errorWithThrowable(logTag, "JSONException", e);
		}
	}

	/**
	 * Prepares the webview again without a client listener
	 */
	private void unloadWebView() {
		webView.prepare(null);
	}

	/**
	 * Dismisses if the page is still loaded once the wait is over
	 */
		private void dismissAfterTimeout(){
			// A null loadedAt means dismissSuccess already ran during the wait, so no second
			// dismissal is made.
			if(loadedAt != null) {
				dismiss(true);
			}
		}



	/**
	 * Unloads the webview if the activity is stopped
	 */
	private void destroyWebView(){
		try {
			// If another instance has started since, stopped is false and the shared web view is
			// left loaded.
			if (stopped) {
				webView.unload();
			}
		} catch (Throwable t) {
			Log.warnWithThrowable(logTag, "onDestroy() - Exception" + t.getMessage(), t);
		}
	}

	/**
	 * Launches the M2MWebViewActivity
	 * @param context The context to launch with
	 */
	public static void launch(Context context) {
		// Posting to the main looper lets launch be called from any thread; if State holds no
		// current activity, nothing is started.
		new Handler(Looper.getMainLooper()).post(() -> {
			Intent intent = new Intent(context, M2MWebViewActivity.class);
			intent.setPackage(context.getPackageName());
			intent.setAction("com.nortafen.m2m.internal.M2MWebViewActivity.DISPLAY_INTERSTITIAL");
			// REORDER_TO_FRONT brings an existing instance of this activity forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			M2MServiceUtil.prepareIntent(context, intent);

			if (State.getInstance().getCurrentActivity() != null) {
				Log.publicLog.debug("inmarket.M2M", "launch() - Launch M2M Activity");
				State.getInstance().getCurrentActivity().startActivity(intent);
			} else {
				Log.publicLog.debug("inmarket.M2M", "launch().handler - No activity to launch m2m activity with");
			}
		} );
	}

	/**
	 * Sets up the layout, if needed takes the content and rotates it to fill the view
	 */
	private void setupLayout(){
// Compute the screen height and width
		if (getApplicationContext().getApplicationInfo().targetSdkVersion > 26) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
			screenHeight = displayMetrics.heightPixels;
			screenWidth = displayMetrics.widthPixels;
			lastOrientation = getResources().getConfiguration().orientation;
			if (lastOrientation != Configuration.ORIENTATION_PORTRAIT) {
				// Swapping width and height, then rotating 90 degrees, turns a portrait-shaped
				// view to fill a landscape screen. For 1920x1080: params 1080 by 1920,
				// translationX (1920-1080)/2=420, translationY -420, which recentres the view.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenHeight, screenWidth);
				layoutParams.gravity = 0x30;//Gravity.TOP;
				layoutParams.setMargins(0, 0, 0, 0);
				webView.setLayoutParams(layoutParams);
				rotation = 90;
				webView.setRotation(rotation);
				webView.setTranslationX((screenWidth - screenHeight) / 2);
				webView.setTranslationY((screenHeight - screenWidth) / 2);
			}

			webView.requestLayout();
			// The web view is prepared with clientListener only in this branch; targets at or
			// below SDK 26 just lock to portrait.
			webView.prepare(clientListener);
			webView.setBackgroundColor(0x00000000);
			M2MSvcConfig config = M2MSvcConfig.loadOrCreate(M2MWebViewActivity.this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The setting comes from the saved service config; the KITKAT guard is needed
				// because this API starts at that level.
				WebView.setWebContentsDebuggingEnabled(config.isWebviewDebugging());
			}
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Resets the view and finishes it
	 * @param immediate true if the operation should be performed immediately
	 */
	public void dismiss(boolean immediate) {
		Log.debug(logTag, "andFin() - M2M activity done, webview state " + M2MWebView.getState().name());
		// When not immediate, a one-shot listener removes itself and finishes on the first error
		// or removal callback; with no web view, nothing happens.
		Runnable onEnd=() -> resetAndFinish();
		if(immediate){
			onEnd.run();
		}else{
			M2MWebView w=webView;
			if(w==null) return;
			// finish once the webview reports its removal or an error
			w.getWebViewClient().addListener(new GenericM2MWebViewClientListener(){
				@Override
				public void onError(M2MError error, M2MWebView w) {
					super.onError(error,w);
					if(w.getWebViewClient() != null){
						w.getWebViewClient().removeListener(this);
					}
					onEnd.run();
				}
				@Override
				public void removeM2MWebViewActivity(M2MWebView w) {
					super.removeM2MWebViewActivity(w);
					if(w.getWebViewClient() != null){
						w.getWebViewClient().removeListener(this);
					}
					onEnd.run();
				}
			});
			// Unloading starts only after the listener is added, so the removal callback cannot be
			// missed.
			clientListener.beginUnload(webView);
		}
	}

	@Override
	public void onBackPressed() {
		Log.debug(logTag, "onBackPressed() - dismissing activity");
		if (loadedAt != null) { // wait until six seconds after loading before dismissing
			// Remaining wait is 6000 minus elapsed ms: loaded 2500 ms ago gives 3500. The page is
			// asked to dismiss itself first, and a forced dismissal follows only if loadedAt is
			// still set.
			long wait = 6000 - (new Date().getTime() - loadedAt.getTime());
			if (webView != null) {
				webView.runJavascript("window.dismiss();");
			}
			if (wait > 0) {
				new Handler(Looper.getMainLooper()).postDelayed(() -> dismissAfterTimeout(), wait);
			} else {
				dismiss(true);
			}
		} else {
			dismiss(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		//Reset the webView orientation when the config changed
		super.onConfigurationChanged(newConfig);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
		int newScreenHeight=displayMetrics.heightPixels;
		int newScreenWidth=displayMetrics.widthPixels;
		if(newConfig.orientation!=lastOrientation){
			// Only portrait/landscape swaps are handled. Portrait to landscape adds 90 degrees; at
			// 1080 high by 1920 wide, translationX is -(1080-1920)/2=420 and translationY -420.
			if(lastOrientation ==  Configuration.ORIENTATION_PORTRAIT && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newScreenHeight, newScreenWidth);
				webView.setLayoutParams(layoutParams);
				rotation = (rotation + 90) % 360;
				webView.setRotation(rotation);
				webView.setTranslationX(-(newScreenHeight-newScreenWidth)/2);
				webView.setTranslationY(-(newScreenWidth-newScreenHeight)/2);
				webView.requestLayout();
			}else if(lastOrientation==Configuration.ORIENTATION_LANDSCAPE && newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newScreenWidth, newScreenHeight);
				webView.setLayoutParams(layoutParams);
				// Adding 270 is a -90 turn, e.g. the 90 set by setupLayout returns to 0, and the
				// view moves back to the top left.
				rotation = (rotation + 270) % 360;
				webView.setRotation(rotation);
				webView.setX(0);
				webView.setY(0);
				webView.requestLayout();
			}

		}
		// The new orientation is recorded even when neither branch ran.
		lastOrientation=newConfig.orientation;
	}

	@Override
	/**
     * Initialize the activity
     */
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, hence before setContentView
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove the title bar
		super.onCreate(savedInstanceState);
		rotation = 0;//Start with 0 degree rotation
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		if (enterAnim == -1) {
			enterAnim = R.anim.fadeOut;
			exitAnim = R.anim.fadeIn;
		}
		container = new LinearLayout(M2MWebViewActivity.this);
		container.setOrientation(LinearLayout.VERTICAL);

		Log.info(logTag, "onCreate() - M2MWebViewActivity:Setting up the webView");
		try {
			// On failure webView stays null, and onResume then dismisses immediately.
			if (!PackageUtil.hasPackageName(this)) {
				return;
			}
			webView = M2MWebView.getInstance(M2MWebViewActivity.this);
		} catch (Exception e) {
			webView = null;
			return;
		}
		Log.info(logTag, "onCreate() - m2mWebView.state = " + M2MWebView.getState());

		webView.setVisibility(View.VISIBLE);
		// The web view is a shared instance that may still sit in an earlier container, and a view
		// can have only one parent.
		if (webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		container.setBackgroundColor(0x00000000);
		container.addView(webView);
		setContentView(container);
		setupLayout();
	}

	/**
	 * The webview is going to be destroyed
	 */
	@Override
	public void onDestroy() {
		// If the webview is still showing, unload it after 120 000ms
		if (M2MWebView.getState() == M2MWebView.State.SHOWING) {
			// After 120 seconds destroyWebView unloads the web view, but only if no instance has
			// started in the meantime.
			new Handler(Looper.getMainLooper()).postDelayed(() -> destroyWebView(), 120 * 1000);
		}
		super.onDestroy();
	}

	@Override
	/**
	 *    Dismisses the activity if there is no webview
	 */
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			if (M2MWebView.getState() == M2MWebView.State.SHOWING) {
			}
		} else {
			// A null web view means onCreate could not obtain one.
			dismiss(true);	// If there is no webview content just leave m2m interstitial
		}
	}

	/**
	 * Registers the client listener and shows or preloads the webview
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (webView == null) return;
		// Starting clears the shared stopped flag, which keeps a pending destroyWebView from
		// unloading the web view.
		AndroidBug5497WorkAround.assistActivity(this);
		stopped = false;
		if (webView.getWebViewClient() != null) {
			webView.getWebViewClient().addListener(clientListener);
		}
		Log.debug(logTag, "onStart() - M2M Webview State " + M2MWebView.getState().name());
		Log.publicLog.debug("inmarket.M2M","onStart() - Webview State "+M2MWebView.getState().name());
		// PRELOADCOMPLETE shows now; SETUPCOMPLETE starts a preload whose completion reaches
		// preloadCompleted on clientListener.
		if (M2MWebView.getState() == M2MWebView.State.PRELOADCOMPLETE) {
			Log.publicLog.debug("inmarket.M2M","Showing Engagement");
			State.getInstance().getListeners().engagementShowing();
			webView.prepareToShow();
		} else if (M2MWebView.getState() == M2MWebView.State.SETUPCOMPLETE) {
			webView.preload();
		}
	}

	/**
	 * The activity is stopped
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Marks this instance stopped before unregistering, so a delayed destroyWebView may unload
		// the shared web view.
		stopped = true;
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		Log.debug(logTag, "onStop() - M2M Activity, webview State " + M2MWebView.getState().name());
		if(webView!=null&&webView.getWebViewClient() != null){
			webView.getWebViewClient().removeListener(clientListener);
		}
	}

}
