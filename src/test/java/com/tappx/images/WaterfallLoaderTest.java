package com.tappx.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaterfallLoaderTest {

    /** Loader of the sources it was made for; the test answers its callback by hand. */
    private static final class ManualLoader implements AdLoader {
        AdSource source;
        Callback callback;
        boolean destroyed;

        @Override
        public void load(Context context, Callback callback, AdSource source) {
            this.callback = callback;
            this.source = source;
        }

        @Override
        public AdSource getSource() {
            return source;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    private final List<ManualLoader> loaders = new ArrayList<>();
    private final AdSource unsupported = new AdSource(0);
    private final AdSource first = new AdSource(0);
    private final AdSource second = new AdSource(0);
    private AdSource loadedSource;
    private LoadError error;

    private WaterfallLoader waterfall() {
        WaterfallLoader waterfall = new WaterfallLoader(Arrays.<AdLoader.Factory>asList(new AdLoader.Factory() {
            @Override
            public boolean supports(AdSource source) {
                return source != unsupported;
            }

            @Override
            public AdLoader create() {
                ManualLoader loader = new ManualLoader();
                loaders.add(loader);
                return loader;
            }
        }));
        waterfall.setListener(new WaterfallController.Listener() {
            @Override
            public void onLoaded(AdSource source, AdLoader loader) {
                loadedSource = source;
            }

            @Override
            public void onError(LoadError loadError) {
                error = loadError;
            }
        });
        waterfall.load(RuntimeEnvironment.getApplication(),
                new AdResponse(Arrays.asList(unsupported, first, second), false));
        return waterfall;
    }

    @Test
    public void failedSourceFallsThroughToTheNextInOrder() {
        waterfall();
        assertSame(first, loaders.get(0).source);

        loaders.get(0).callback.onFailed(loaders.get(0), LoadError.NO_FILL);
        assertTrue(loaders.get(0).destroyed);
        loaders.get(1).callback.onLoaded(loaders.get(1));

        assertSame(second, loadedSource);
        assertNull(error);
    }

    @Test
    public void timedOutSourceIsReplacedAndItsLateCallbacksAreIgnored() {
        waterfall();
        shadowOf(Looper.getMainLooper()).idleFor(WaterfallBase.SOURCE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertEquals(2, loaders.size());

        loaders.get(0).callback.onLoaded(loaders.get(0));
        assertNull(loadedSource);
        loaders.get(1).callback.onLoaded(loaders.get(1));
        assertSame(second, loadedSource);
    }

    @Test
    public void noFillWhenEverySourceFails() {
        waterfall();
        loaders.get(0).callback.onFailed(loaders.get(0), LoadError.NO_FILL);
        loaders.get(1).callback.onFailed(loaders.get(1), LoadError.NO_FILL);

        assertEquals(LoadError.NO_FILL, error);
        assertNull(loadedSource);
    }
}
