/*
 * Plays an ad video from a local file with a seconds countdown, a progress bar that drains as time
 * runs out, and a skip button revealed after the ad's skip delay. onCreate loads the AdOffer from
 * the intent and wires up the VideoView. onResume seeks to the saved position, schedules the skip
 * button and starts playback and the countdown. onPause records the position and cancels every
 * handler task, so each resume rebuilds that schedule. Completion or an overlay tap reports
 * completion and opens EndCardActivity.
 */
package com.seldara.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import app.ads.R;

import com.seldara.android.internal.data.AdOffer;

import java.util.concurrent.TimeUnit;

public final class VideoPlayerActivity extends AdActivity {
    /**
     * Bound to the main looper so countdown ticks and the delayed skip-button reveal run on the UI
     * thread, and so one call in stopCountdown cancels both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View skipButton;
    private TextView timerText;
    private ProgressBar progressBar;
    private VideoView videoView;
    private AdOffer offer;
    /**
     * Position in ms to resume from; 0 means a fresh start, which is what makes onResume report a
     * play.
     */
    private int resumePosition;

    /**
     * Used only by the skip button, which neither reports completion nor opens the end card.
     */
    private void stopAndFinish() {
        this.videoView.stopPlayback();
        this.finish();
    }

    public static void launch(Context context, AdOffer video) {
        Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
        videoIntent.putExtra("video", video);
        if (!(context instanceof Activity)) {
            videoIntent.addFlags(268435456);
        }

        context.startActivity(videoIntent);
    }

    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        this.showEndCard();
    }

    private void onOverlayClicked(View button) {
        this.showEndCard();
    }

    /**
     * Reached from both completion and an overlay tap, so a tap also reports the video as
     * complete.
     */
    private void showEndCard() {
        CoreModule.getInstance().onVideoComplete(this.offer.ad);
        EndCardActivity.launch(this, this.offer);
        this.finish();
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        this.progressBar.setMax(mediaPlayer.getDuration());
    }

    private void onSkipClicked(View button) {
        this.stopAndFinish();
    }

    private void addOverlayView() {
        ViewGroup rootView = findViewById(R.id.root_layout);
        View overlayView = getLayoutInflater().inflate(R.layout.video_overlay, rootView, false);
        overlayView.setOnClickListener(this::onOverlayClicked);
        rootView.addView(overlayView);
    }

    private void startCountdown() {
        // Requiring a nonzero width and height also keeps the divisor below from being zero: a 1x1
        // bar still gives a length of about 4.
        if (this.progressBar.getWidth() != 0 && this.progressBar.getHeight() != 0) {
            double progressLength = Math.hypot(this.progressBar.getWidth(), this.progressBar.getHeight()) * 3.141592653589793D;
            // Tick interval is the duration divided by the bar's diagonal times pi, floored at 16
            // ms. For example, a 100x100 bar gives a length of about 444, so a 30000 ms video
            // ticks every 67 ms and a 3000 ms one every 16 ms.
            int delta = this.videoView.getDuration();
            // one tick per unit of progress length, but no more often than every 16 ms
            int delayMs = Math.max(delta / (int) progressLength, 16);
            (new Runnable() {
                // Runs once right away, then keeps posting itself again until stopCountdown clears
                // the handler.
                public void run() {
                    int durationLeftMs = VideoPlayerActivity.this.videoView.getDuration() - VideoPlayerActivity.this.videoView.getCurrentPosition();
                    int durationLeftS = (int)TimeUnit.MILLISECONDS.toSeconds((long)durationLeftMs);
                    VideoPlayerActivity.this.timerText.setText(Integer.toString(durationLeftS));
                    VideoPlayerActivity.this.progressBar.setProgress(durationLeftMs);
                    VideoPlayerActivity.this.handler.postDelayed(this, (long)delayMs);
                }
            }).run();
        } else {
            // the progress bar is not laid out yet; retry once it has a size
            this.progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // Removing the listener first makes the retry happen once, not on every later
                    // layout pass.
                    VideoPlayerActivity.this.progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    VideoPlayerActivity.this.startCountdown();
                }
            });
        }

    }

    private void stopCountdown() {
        this.handler.removeCallbacksAndMessages(null);
    }

    private void showSkipButton() {
        boolean rtl = false;
        if (Build.VERSION.SDK_INT >= 17) {
            int direction = this.getResources().getConfiguration().getLayoutDirection();
            rtl = direction == 1;
        }

        // makeInAnimation slides in from the left when its flag is true, so right-to-left layouts
        // get a left entry; below API 17 the flag stays false.
        Animation inAnimation = AnimationUtils.makeInAnimation(this, rtl);
        this.skipButton.startAnimation(inAnimation);
        this.skipButton.setVisibility(View.VISIBLE);
    }

    private void addOverlayIfReady() {
        boolean fetched = AppInfo.getInstance(this).clickableVideo;
        if (fetched) {
            this.runOnUiThread(this::addOverlayView);
        }
    }

    /**
     * Left empty so the back key does not close the ad; exits go through skip, the end card, or an
     * invalid offer.
     */
    public void onBackPressed() {
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= 19 ? 4102 : 6);
        this.setContentView(R.layout.activity_video_player);
        this.skipButton = this.findViewById(R.id.skip_button);
        this.skipButton.setVisibility(View.INVISIBLE);
        this.skipButton.setOnClickListener(this::onSkipClicked);
        this.offer = this.getIntent().getParcelableExtra("video");
        if (this.offer.isValid()) {
            this.timerText = this.findViewById(R.id.timer_text);
            this.progressBar = this.findViewById(R.id.progress_bar);
            this.videoView = this.findViewById(R.id.video_view);
            Uri videoFileUri = Uri.fromFile(this.offer.videoFile);
            this.videoView.setVideoURI(videoFileUri);
            this.videoView.setOnPreparedListener(this::onVideoPrepared);
            this.videoView.setOnCompletionListener(this::onVideoCompleted);
            AdLogger.executor.submit(() -> {
                this.addOverlayIfReady();
            });
        } else {
            this.finish();
        }
    }

    protected void onPause() {
        this.resumePosition = this.videoView.getCurrentPosition();
        super.onPause();
        this.videoView.pause();
        // This also drops a skip-button reveal that has not fired yet; onResume posts it again
        // with a delay worked out from the saved position.
        this.stopCountdown();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs before onResume, so a restored activity seeks to the saved position; a missing
        // key gives 0 and counts as a fresh play.
        this.resumePosition = savedInstanceState.getInt("position", 0);
    }

    protected void onResume() {
        int position = this.resumePosition;
        if (position == 0) {
            CoreModule.getInstance().onVideoPlay(this.offer.ad);
        }

        this.videoView.seekTo(position);
        super.onResume();
        int durationToggle = this.offer.ad.skipDelaySeconds;
        int showAfterMillis = durationToggle * 1000;
        // a negative delay keeps the skip button hidden
        if (showAfterMillis >= 0) {
            // Time left until the button is due. For example, a 5 s skip delay resumed at 3200 ms
            // posts the reveal after 1800 ms, while resuming at 6000 ms shows the button at once,
            // without the slide-in animation.
            int showAfterDelta = showAfterMillis - position;
            if (showAfterDelta <= 0) {
                this.skipButton.setVisibility(View.VISIBLE);
            } else {
                this.handler.postDelayed(this::showSkipButton, (long)showAfterDelta);
            }
        }

        this.videoView.start();
        this.startCountdown();
    }

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("position", this.resumePosition);
    }
}
