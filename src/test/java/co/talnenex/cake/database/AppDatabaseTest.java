package co.talnenex.cake.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import co.talnenex.cake.common.model.ChargingScreenConfig;
import co.talnenex.cake.common.model.Config;
import co.talnenex.cake.rateus.entity.RateUsEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase database;

    @After
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /** The builder as the application makes it (ChargerPay.initDatabase). */
    private AppDatabase open() {
        database = Room.databaseBuilder(context, AppDatabase.class, "giftloop_database")
                .allowMainThreadQueries()
                .addMigrations(AppDatabase.MIGRATION_20_21)
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
                .build();
        return database;
    }

    @Test
    public void upgradeFromVersion20KeepsTheStoredConfig() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("giftloop_database"), null);
        old.execSQL("CREATE TABLE `config` (`id` INTEGER NOT NULL, `plugInDelayMillisec` INTEGER NOT NULL, `streakCoinsValue` INTEGER NOT NULL, `minSupportedVersionCode` INTEGER, `inviteAndEarn` INTEGER NOT NULL, `userInterests` INTEGER NOT NULL, `winSectionEnabled` INTEGER, `bonusSectionEnabled` INTEGER, `chargingScreenConfig` TEXT, `taboolaConfigs` TEXT, `newsFeedConfigs` TEXT, `mixpanelFilterUpdateTimeInMinutes` INTEGER NOT NULL, `shareReferralTextConfig` TEXT, `cardStackConfigs` TEXT, `appFlowConfig` TEXT, `chooseSectionConfig` TEXT, `videoConfig` TEXT, `rateUsConfig` TEXT, `mrecConfig` TEXT, `hideChargingScreen` INTEGER, `hideLockScreen` INTEGER, `defOnChargingScreenCur` INTEGER, `defOnLockScreenCur` INTEGER, `defOnNightModeCur` INTEGER, `defOnWifiOnlyCur` INTEGER, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO config VALUES (1, 7000, 300, 18, 1, 0, 1, 0, '{\"maxCoinsPerSession\":50}', '[]', '[]', 60, '{}', '{}', '{}', '{}', '{}', '{}', '{}', 0, 0, 1, 1, 0, 0)");
        old.setVersion(20);
        old.close();

        Config config = open().configDao().getItem(1);

        assertNotNull(config);
        assertEquals(7000, config.getPlugInDelayMillis());
        assertEquals(300, config.getStreakCoinsValue());
        assertEquals(60, config.getMixpanelFilterUpdateTimeInMinutes());
        assertNull(config.getHideVideoAd());
    }

    @Test
    public void configAndRateUsTextsRoundTrip() {
        AppDatabase db = open();
        db.configDao().insert(new Config(9000, 100, null, true, false, null, true,
                new ChargingScreenConfig(77), new java.util.ArrayList<>(), new java.util.ArrayList<>(), 30,
                new co.talnenex.cake.common.model.ReferralShareTextConfig("a", "b", "c", "d"),
                new co.talnenex.cake.common.model.CardStackConfigs(), new co.talnenex.cake.common.model.AppFlowConfig(),
                new co.talnenex.cake.common.model.ChooseSectionConfig(), new co.talnenex.cake.common.model.VideoConfig(3, "Applovin", 4),
                new co.talnenex.cake.common.model.RateUsConfig(), new co.talnenex.cake.common.model.MrecConfig("m", 1L),
                1, 0, 1, 0, 1, 0, 1));

        Config read = db.configDao().getItem(1);
        assertEquals(9000, read.getPlugInDelayMillis());
        assertNull(read.getMinSupportedVersionCode());
        assertNull(read.getWinSectionEnabled());
        assertTrue(read.getBonusSectionEnabled());
        assertEquals(77, read.getChargingScreenConfig().getMaxCoinsPerSession());
        assertEquals("Applovin", read.getVideoConfig().getVideoProvider());
        assertEquals(Integer.valueOf(1), read.getHideVideoAd());
        assertNull(db.configDao().getItem(2));

        db.rateUsDao().insert(new RateUsEntity(3, "t", "s", "ft", "fs", "fb", "rt", "rs", "rb", "nn"));
        assertEquals("rb", db.rateUsDao().getAll().get(0).getReviewBtnText());
        db.rateUsDao().clear();
        assertTrue(db.rateUsDao().getAll().isEmpty());
    }
}
