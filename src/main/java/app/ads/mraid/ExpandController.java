/*
 * Offers show, hide, pause, resume and destroy for an expanded view, set up from Properties plus a
 * URL, with a settable PlaybackListener.
 */
package app.ads.mraid;

import java.util.Properties;

public interface ExpandController {

	public void setPlaybackListener (PlaybackListener listener);

	public void show();

	public void hide();

	public void destroy();

	public void configure(Properties properties, String url);

	public void pause();

	public void resume();

}
