package co.talnenex.cake.migrationinteractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version check at process start. */
@RunWith(RobolectricTestRunner.class)
public class MigrationInteractorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesManager preferences = new PreferencesManager(app.getSharedPreferences("prefs", 0), new Gson());
    private final AndroidUtils androidUtils = new AndroidUtils(app);
    private final MigrationInteractor migration = new MigrationInteractor(preferences, androidUtils);

    @Test
    public void anUpgradeIsRecordedAndReArmsTheRateDialogOnce() {
        int installed = androidUtils.getAppVersionCode();
        preferences.setLastSavedAppVersion(installed - 1);
        preferences.setShowRateDialog(true);

        migration.checkForVersionUpgrade();
        assertEquals(installed, preferences.getLastSavedAppVersion());
        assertFalse(preferences.isShowRateDialog());

        preferences.setShowRateDialog(true);
        migration.checkForVersionUpgrade();
        assertTrue(preferences.isShowRateDialog());
    }

    @Test
    public void aFirstStartOnlyRecordsTheVersion() {
        preferences.setShowRateDialog(true);
        migration.checkForVersionUpgrade();
        assertEquals(androidUtils.getAppVersionCode(), preferences.getLastSavedAppVersion());
        assertTrue(preferences.isShowRateDialog());
    }
}
