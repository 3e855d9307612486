/*
 * Paired play and pause callbacks; ExpandController accepts one through setPlaybackListener.
 */
package app.ads.mraid;

public interface PlaybackListener {
	
	public void onPlay();
	public void onPause();
}
