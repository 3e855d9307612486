/*
 * Hosts web-based ad content full screen in the hosting activity. The constructor reads a
 * controller id and an optional show timeout from the extras. show() builds the layout, creates
 * the web view from adConfig, and wraps this page's controller so the web view's callbacks reach
 * it. bindListeners() and start() depend on the views that show() creates. start() resumes the
 * controller and hands the ad content to the web view. onDestroy() tears the web view down, hides
 * the controller and releases the ad id.
 */
package ad.interstitial;

import app.ads.mraid.AdEventReporter;
import app.ads.mraid.ExpandController;
import app.ads.mraid.PlaybackListener;
import app.ads.util.DebugLog;
import app.ads.util.Util;
import app.network.AdEvent;
import app.ads.sdk.network.config.AdConfig;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aerserv.sdk.view.ASWebviewInterstitialActivity;

import java.util.Properties;

public final class WebInterstitialPage implements InterstitialPage
{
	private static final String TAG = "a1.c.a.p.c";

	private String controllerId;
	private Long timeout;

	private ASWebviewInterstitialActivity activity;
	private ExpandController listener;
	private AdConfig adConfig;

	private RelativeLayout rootLayout;
	private RelativeLayout contentLayout;
	private com.aerserv.sdk.view.component.d closeButton;
	private com.aerserv.sdk.view.component.b webView;

	public WebInterstitialPage(ASWebviewInterstitialActivity activity, ExpandController listener, AdConfig adConfig, Bundle extras)
	{
		this.activity = activity;
		this.listener = listener;
		this.adConfig = adConfig;

		controllerId = extras.getString("controllerId");

		// When the key is absent, timeout stays null and null is passed to the web view. The 8000
		// fallback applies only if the key exists but holds no long value.
		if (extras.containsKey("showAdTimeout")) timeout = extras.getLong("showAdTimeout", 8000);
	}

	@Override
	public void show()
	{
		// root view
		rootLayout = new RelativeLayout(activity);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rootLayout.setBackgroundColor(Color.BLACK);

		// content layout
		contentLayout = new RelativeLayout(activity);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		contentLayout.setBackgroundColor(Color.BLACK);
		contentLayout.setGravity(Gravity.CENTER);

		// web view
		webView = new com.aerserv.sdk.view.component.b(activity, controllerId, timeout, adConfig.getSettings().getData(), adConfig.getAdId());
		webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// forwards web view callbacks to the page's listener; pause also closes the activity
		webView.m(new ExpandController()
		{
			@Override
			public void setPlaybackListener(PlaybackListener listener)
			{
				WebInterstitialPage.this.listener.setPlaybackListener(listener);
			}

			@Override
			public void show()
			{
				WebInterstitialPage.this.listener.show();
			}

			@Override
			public void hide()
			{
				WebInterstitialPage.this.listener.hide();
			}

			@Override
			public void destroy()
			{
				WebInterstitialPage.this.listener.destroy();
			}

			@Override
			public void configure(Properties properties, String expandedUrl)
			{
				WebInterstitialPage.this.listener.configure(properties, expandedUrl);
			}

			@Override
			public void pause()
			{
				// The controller is paused before the activity is asked to finish.
				WebInterstitialPage.this.listener.pause();
				WebInterstitialPage.this.activity.finish();
			}

			@Override
			public void resume()
			{
				WebInterstitialPage.this.listener.resume();
			}
		});

		// close button
		closeButton = new com.aerserv.sdk.view.component.d(activity);

		// merge views
		contentLayout.addView(webView);
		rootLayout.addView(contentLayout);
		// Added last, so it sits above the web view.
		rootLayout.addView(closeButton);

		// show
		activity.setContentView(rootLayout);
	}

	@Override
	public void bindListeners()
	{
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Reporting the dismissal and calling the controller's show() share one try block.
				// If either throws, the error is logged and the activity still finishes.
				try
				{
					AdEventReporter.reportEvent(controllerId, AdEvent.AD_DISMISSED);
					listener.show();
				}
				catch (Exception e)
				{
					DebugLog.errorException(TAG, "Exception caught", e);
				}

				activity.finish();
			}
		});
	}

	@Override
	public void start()
	{
		listener.resume();
		// Requires show() to have run. The controller is resumed before the ad content is loaded
		// into the web view.
		webView.i(adConfig.getContent());
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// The steps run in this order: webView.h(), detach from contentLayout, remove
			// children, destroy. A throw at any step skips the remaining steps, including
			// listener.hide().
			webView.h();
			contentLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;

			listener.hide();
		}
		catch (Exception e)
		{
		}

		// This sits outside the try, so the ad id is released even when teardown fails.
		Util.release(adConfig.getAdId());
	}

	@Override
	public void onPause()
	{
		// Requires the webView set by show() and not yet cleared by onDestroy(). Without it this
		// call, like the one in onResume(), throws.
		webView.k();
	}

	@Override
	public void onResume()
	{
		webView.n();
	}
}
