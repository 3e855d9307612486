package com.talvato.android.quinoa.lib.testing;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * TestManager.java
 * A class for testing and development flagging.
 * <p/>
 * Manages test configuration options for overriding specific configuration settings.
 **/
public class TestManager {

    private static final Tracer TRACER = new Tracer(TestManager.class.getSimpleName());
    /**
     * Preferences file name shared by every TestManager, so all instances read and write the same
     * flags.
     */
    public static final String SDK_STORE = "QuinoaSdkTestManager";

    private QuinoaContext quinoaContext;
    private SharedPreferences preferences;

    public TestManager(QuinoaContext quinoaContext) {
        this.preferences = quinoaContext.getSharedPreferences(SDK_STORE);
        this.quinoaContext = quinoaContext;
    }

    /**
     * Disable the International Shutoff for international testing.
     **/
    protected void disableInternationalShutoff() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("disable_international_shutoff", true);
        // apply() writes asynchronously, so a read straight after still sees the in-memory value,
        // but a process kill may lose the write.
        editor.apply();
        // Logged as a warning because the override changes the behaviour of the live SDK, not just
        // test code.
        TRACER.traceWarning("International Shutoff has been disabled to allow for international testing");
    }

    /**
     * Re-enable the International Shutoff.
     **/
    protected void enableInternationalShutoff() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("disable_international_shutoff", false);
        editor.apply();
        TRACER.traceWarning("International Shutoff has been enabled.");
    }

    /**
     * Check if international shutoff has been disabled
     * @return True if international shutoff is disabled, false otherwise
     */
    public boolean isInternationalShutoffDisabled() {

        // Reads through a freshly fetched preferences object rather than the cached field; the key
        // defaults to false, so the shutoff stays active until disabled.
        return quinoaContext.getSharedPreferences(SDK_STORE).getBoolean("disable_international_shutoff", false);
    }
}
