/*
 * Declares what an MRAID bridge offers: loading ad content, URLs or video, showing, hiding and
 * closing the ad, reporting its state, sizes and position, taking JSON properties and commands,
 * and raising events and errors.
 */
package app.ads.mraid;

import android.graphics.Point;
import android.graphics.Rect;

import app.ads.sdk.config.mraid.enums.CommandType;
import app.config.enums.PlacementType;
import app.config.enums.ViewState;
import app.network.AdEvent;

import com.aerserv.sdk.view.component.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface for MRAID bridge.
 */
public interface AdBridge {
	public void loadAd(AdEvent parameters);
	public void loadUrl(String url);
	public void playVideo(String url);
	public void show();
	public void setVisible(boolean isVisible);
	public void attachView(a view);
	public void close();
	public ViewState getState();
	public void cleanup();
	public void applyProperties(JSONObject properties) throws JSONException;
	public void updateProperties(JSONObject properties) throws JSONException;
	public void isReady();
	/**
	 * Takes the command name apart from its JSON parameters; implementations may throw
	 * JSONException, which callers must handle.
	 */
	public void dispatchCommand(JSONObject commandParams, String command) throws JSONException;
	public Point getDefaultSize();
	public Point getMaxSize();
	public Rect getCurrentPosition();
	public void reportError(CommandType type, Exception exception);
	public PlacementType getPlacementType();
	/**
	 * Written without public, but interface methods are implicitly public, so this and fireEvent
	 * are callable like the others.
	 */
	void reset();
	void fireEvent(AdEvent event, Object data);
}
