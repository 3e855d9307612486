package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.ads.util.ClassAvailability;

import org.junit.Test;

/** Mediation adapter names map to adapter classes, which are looked up before use. */
public class AdapterClassResolverTest {

    @Test
    public void mapsAdapterNamesToClassNames() {
        assertEquals("com.aerserv.sdk.adapter.MoPubSdkInterstitialAdapter", AdapterClassResolver.getAdapterClassName("MoPub"));
        assertEquals("com.aerserv.sdk.adapter.VungleInterstitialAdapter", AdapterClassResolver.getAdapterClassName("ASVungle"));
        assertFalse(ClassAvailability.isClassAvailable(AdapterClassResolver.getAdapterClassName("MyTarget")));
    }
}
