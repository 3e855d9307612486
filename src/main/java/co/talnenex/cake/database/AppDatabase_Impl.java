package co.talnenex.cake.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import co.talnenex.cake.database.dao.ConfigDao;
import co.talnenex.cake.database.dao.ConfigRoomDao;
import co.talnenex.cake.database.dao.InAppNotificationDao;
import co.talnenex.cake.database.dao.InAppNotificationRoomDao;
import co.talnenex.cake.database.dao.PointsDao;
import co.talnenex.cake.database.dao.PointsRoomDao;
import co.talnenex.cake.database.dao.RateUsDao;
import co.talnenex.cake.database.dao.RateUsRoomDao;
import co.talnenex.cake.database.dao.RewardDao;
import co.talnenex.cake.database.dao.RewardRoomDao;
import co.talnenex.cake.database.dao.UserDao;
import co.talnenex.cake.database.dao.UserRoomDao;

import java.util.HashMap;
import java.util.Set;

/**
 * The implementation of AppDatabase that Room.databaseBuilder looks up by name: the schema of
 * version 21 and one lazily made DAO of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String[] TABLES = {"config", "rewards", "points", "inappnotification", "users", "rateus",
            "analytics_events"};

    private volatile ConfigDao _configDao;

    private volatile PointsDao _pointsDao;

    private volatile UserDao _userDao;

    private volatile RewardDao _rewardDao;

    private volatile InAppNotificationDao _inAppNotificationDao;

    private volatile RateUsDao _rateUsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`id` INTEGER NOT NULL, `plugInDelayMillisec` INTEGER NOT NULL, `streakCoinsValue` INTEGER NOT NULL, `minSupportedVersionCode` INTEGER, `inviteAndEarn` INTEGER NOT NULL, `userInterests` INTEGER NOT NULL, `winSectionEnabled` INTEGER, `bonusSectionEnabled` INTEGER, `chargingScreenConfig` TEXT, `taboolaConfigs` TEXT, `newsFeedConfigs` TEXT, `mixpanelFilterUpdateTimeInMinutes` INTEGER NOT NULL, `shareReferralTextConfig` TEXT, `cardStackConfigs` TEXT, `appFlowConfig` TEXT, `chooseSectionConfig` TEXT, `videoConfig` TEXT, `rateUsConfig` TEXT, `mrecConfig` TEXT, `hideChargingScreen` INTEGER, `hideLockScreen` INTEGER, `defOnChargingScreenCur` INTEGER, `defOnLockScreenCur` INTEGER, `defOnNightModeCur` INTEGER, `defOnWifiOnlyCur` INTEGER, `hideVideoAd` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rewards` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `shortDescription` TEXT NOT NULL, `longDescription` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `image` TEXT NOT NULL, `price` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `points` (`id` INTEGER NOT NULL, `bankPoints` INTEGER NOT NULL, `allTimePoints` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `inappnotification` (`id` INTEGER NOT NULL, `messageResourceId` INTEGER NOT NULL, `messageTypeInt` INTEGER NOT NULL, `pointsValue` INTEGER NOT NULL, `viewTag` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_inappnotification_id` ON `inappnotification` (`id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `image` TEXT, `thumbnail` TEXT, `email` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `referralCode` TEXT NOT NULL, `userAge` INTEGER NOT NULL, `verifyPhone` INTEGER NOT NULL, `verifyEmail` INTEGER NOT NULL, `sense360Watched` INTEGER NOT NULL, `sense360Active` INTEGER NOT NULL, `isOldUser` INTEGER NOT NULL, `isMailCorrect` INTEGER NOT NULL, `canWatch` INTEGER, `lockScreen` INTEGER NOT NULL, `chargingScreen` INTEGER NOT NULL, `wifiOnly` INTEGER NOT NULL, `nightMode` INTEGER NOT NULL, `isReg` INTEGER NOT NULL, `isCurrent` INTEGER NOT NULL, `rewardState` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rateus` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `feedbackTitle` TEXT NOT NULL, `feedbackSubTitle` TEXT NOT NULL, `feedbackBtnText` TEXT NOT NULL, `reviewTitle` TEXT NOT NULL, `reviewSubTitle` TEXT NOT NULL, `reviewBtnText` TEXT NOT NULL, `notNowBtnText` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`name` TEXT NOT NULL, `placements` TEXT NOT NULL, PRIMARY KEY(`name`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "giftloop-21", "giftloop-21");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ConfigDao configDao() {
        if (_configDao == null) {
            synchronized (this) {
                if (_configDao == null) {
                    _configDao = new ConfigRoomDao(this);
                }
            }
        }
        return _configDao;
    }

    @Override
    public PointsDao pointsDao() {
        if (_pointsDao == null) {
            synchronized (this) {
                if (_pointsDao == null) {
                    _pointsDao = new PointsRoomDao(this);
                }
            }
        }
        return _pointsDao;
    }

    @Override
    public UserDao userDao() {
        if (_userDao == null) {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserRoomDao(this);
                }
            }
        }
        return _userDao;
    }

    @Override
    public RewardDao rewardDao() {
        if (_rewardDao == null) {
            synchronized (this) {
                if (_rewardDao == null) {
                    _rewardDao = new RewardRoomDao(this);
                }
            }
        }
        return _rewardDao;
    }

    @Override
    public InAppNotificationDao inAppNotificationDao() {
        if (_inAppNotificationDao == null) {
            synchronized (this) {
                if (_inAppNotificationDao == null) {
                    _inAppNotificationDao = new InAppNotificationRoomDao(this);
                }
            }
        }
        return _inAppNotificationDao;
    }

    @Override
    public RateUsDao rateUsDao() {
        if (_rateUsDao == null) {
            synchronized (this) {
                if (_rateUsDao == null) {
                    _rateUsDao = new RateUsRoomDao(this);
                }
            }
        }
        return _rateUsDao;
    }
}
