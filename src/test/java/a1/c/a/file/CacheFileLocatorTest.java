package a1.c.a.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import a1.c.a.factory.AdViewFactory;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.ads.core.model.AdContent;
import sdk.ads.core.model.ad.AdObject;
import sdk.ads.core.model.ad.AdType;

/** The ad view factory pairs content with its view type; cached files are found only once written. */
@RunWith(RobolectricTestRunner.class)
public class CacheFileLocatorTest {

    @Test
    public void wrapsContentAndLocatesCachedFiles() throws Exception {
        AdContent content = new AdContent("<mraid/>");
        AdObject video = AdViewFactory.createVideo(content);
        assertSame(content, video.getContent());
        assertEquals(AdType.VIDEO, video.getType());
        assertEquals(AdType.EXPANDED_MRAID, AdViewFactory.createExpandedMraid(content).getType());

        Application app = RuntimeEnvironment.getApplication();
        assertNull(CacheFileLocator.findExistingFile(app, "clip.mp4"));
        File file = new File(new File(app.getCacheDir(), "ads"), "clip.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        assertEquals(file.getPath(), CacheFileLocator.findExistingFile(app, "clip.mp4"));
    }
}
