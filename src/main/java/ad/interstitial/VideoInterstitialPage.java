/*
 * Plays a single video URL full screen inside the hosting activity, and finishes that activity
 * when playback ends or the close view is clicked. show() builds the view tree and must run before
 * bindListeners() and start(), because those two use the closeButton and videoView it creates.
 * show() also gives the controller a PlaybackListener that pauses and replays from its own saved
 * offset. The onPause() and onResume() methods keep a separate position field for the activity
 * lifecycle. After onDestroy() clears videoView, the lifecycle methods throw inside their try
 * blocks and the exception is logged.
 */
package ad.interstitial;

import app.ads.mraid.ExpandController;
import app.ads.mraid.PlaybackListener;
import app.ads.util.DebugLog;
import app.ads.sdk.network.config.AdConfig;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.aerserv.sdk.view.ASWebviewInterstitialActivity;

public final class VideoInterstitialPage implements InterstitialPage
{
	private static final String TAG = "a1.c.a.p.f";

	private ASWebviewInterstitialActivity activity;
	private ExpandController listener;
	private AdConfig adConfig;

	private RelativeLayout rootLayout;
	private RelativeLayout contentLayout;
	private com.aerserv.sdk.view.component.d closeButton;
	private VideoView videoView;

	private String videoUrl;
	/**
	 * Playback offset in milliseconds, recorded by onPause(). While it stays 0, onResume() neither
	 * seeks nor restarts.
	 */
	private int position = 0;

	public VideoInterstitialPage(ASWebviewInterstitialActivity activity, ExpandController listener, AdConfig adConfig, Bundle extras)
	{
		this.activity = activity;
		this.listener = listener;
		this.adConfig = adConfig;

		// Read once here; show() parses it into the video URI.
		videoUrl = extras.getString("mraidPlayVideoUrl");
	}

	private void close()
	{
		activity.finish();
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

		// video view
		videoView = new VideoView(activity);
		videoView.setVideoURI(Uri.parse(videoUrl));
		MediaController mediaController = new MediaController(activity);
		// The controller is attached but hidden, so no playback controls appear over the video.
		mediaController.setVisibility(View.GONE);
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player)
			{
				try
				{
					// Clears the surface and resets the player before the activity finishes. If
					// either call throws, close() is not reached.
					player.setDisplay(null);
					player.reset();
					close();
				}
				catch (Exception e)
				{
				}
			}
		});
		videoView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// close button
		closeButton = new com.aerserv.sdk.view.component.d(activity);

		// merge views
		contentLayout.addView(videoView);
		rootLayout.addView(contentLayout);
		// Added after contentLayout, so the RelativeLayout draws it above the video.
		rootLayout.addView(closeButton);

		// show
		activity.setContentView(rootLayout);

		PlaybackListener listener = new PlaybackListener()
		{
			// Owned by this anonymous listener and separate from the position field that the
			// activity lifecycle uses.
			private int savedPosition = 0;

			@Override
			public void onPause()
			{
				try
				{
					savedPosition = videoView.getCurrentPosition();
					videoView.pause();
				}
				catch (Exception e)
				{
				}
			}

			@Override
			public void onPlay()
			{
				try
				{
					// Example: if onPause() saved 12000 ms, playback resumes from 12000 ms. Before
					// any onPause() it seeks to 0.
					videoView.seekTo(savedPosition);
					videoView.start();
				}
				catch (Exception e)
				{
				}
			}
		};

		this.listener.setPlaybackListener(listener);
	}

	@Override
	public void bindListeners()
	{
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				close();
			}
		});
	}

	@Override
	public void start()
	{
		// Requires show() to have run, since videoView is null before then. The controller gets
		// resume() and then destroy() before playback starts.
		listener.resume();
		listener.destroy();
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	public void onDestroy()
	{
		try
		{
			videoView.stopPlayback();
			// Once this is null, later onPause() and onResume() calls throw NullPointerException,
			// which they catch and log.
			videoView = null;
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onPause()
	{
		try
		{
			position = videoView.getCurrentPosition();
		}
		catch (Exception e)
		{
			DebugLog.errorException(TAG, "Exception caught", e);
		}
	}

	@Override
	public void onResume()
	{
		try
		{
			// Seeks only when onPause() recorded a positive offset, so a pause at 0 ms makes
			// resume a no-op.
			if (position > 0)
			{
				videoView.seekTo(position);
				videoView.start();
			}
		}
		catch (Exception e)
		{
			DebugLog.errorException(TAG, "Exception caught", e);
		}
	}
}
