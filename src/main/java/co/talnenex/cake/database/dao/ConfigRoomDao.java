/*
 * Persists one configuration record to the `config` table and reads it back by id, using Room's
 * insertion adapter and cursor helpers. insert binds the Config's 26 values into an INSERT OR
 * REPLACE statement, and the column list in createQuery fixes their positional order. getItem
 * reads the same columns by name and rebuilds the object. Nested settings objects and lists pass
 * through the shared Converters instance as JSON text in both directions, and booleans are stored
 * as 0/1 integers. Each method opens and ends its own database transaction around its statement.
 */
package co.talnenex.cake.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.talnenex.cake.common.model.AppFlowConfig;
import co.talnenex.cake.common.model.CardStackConfigs;
import co.talnenex.cake.common.model.ChargingScreenConfig;
import co.talnenex.cake.common.model.ChooseSectionConfig;
import co.talnenex.cake.common.model.Config;
import co.talnenex.cake.common.model.MrecConfig;
import co.talnenex.cake.common.model.NewsFeedConfig;
import co.talnenex.cake.common.model.RateUsConfig;
import co.talnenex.cake.common.model.ReferralShareTextConfig;
import co.talnenex.cake.common.model.TaboolaConfig;
import co.talnenex.cake.common.model.VideoConfig;
import co.talnenex.cake.database.Converters;

import java.util.ArrayList;

/**
 * ConfigDao implementation backed by the RoomDatabase given to the constructor. It caches no
 * Config, so every getItem call queries the database again.
 */
public final class ConfigRoomDao implements ConfigDao {
    /**
     * Database that the adapter and the queries run against. It also owns the transactions that
     * insert and getItem open and end.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert. It prepares the statement from
     * createQuery and fills it through bind.
     */
    private final EntityInsertionAdapter<Config> __insertionAdapterOfConfig;

    /**
     * One Converters instance is shared by bind and getItem, so each value written with a
     * ...ToJson method is read back with the matching ...FromJson method of the same object.
     */
    private final Converters __converters = new Converters();

    /**
     * Only stores the database and builds the insertion adapter. No query runs here, so
     * construction does not touch the table.
     */
    public ConfigRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Config value) {
                // Positions 1 to 26 must follow the column order of the query in createQuery:
                // position 1 is `id`, 2 is `plugInDelayMillisec`, and so on. Adding or moving a
                // column means changing that list, these bind positions and the column lookups in
                // getItem together.
                statement.bindLong(1, value.getConfigId());
                statement.bindLong(2, value.getPlugInDelayMillis());
                statement.bindLong(3, value.getStreakCoinsValue());
                // A null Integer is bound as NULL rather than a number, so getItem can tell an
                // unset value from 0 by checking isNull.
                if (value.getMinSupportedVersionCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getMinSupportedVersionCode());
                }
                // Non-null booleans are stored as 1 for true and 0 for false. getItem turns any
                // non-zero value back into true.
                final int _tmp;
                _tmp = value.getInviteAndEarn() ? 1 : 0;
                statement.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getUserInterests() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
                // A nullable Boolean keeps three states: null binds NULL, true binds 1 and false
                // binds 0. For example, a Config whose winSectionEnabled is false writes 0 at
                // position 7, and getItem reads that back as false, not null.
                final Integer _tmp_2;
                if (value.getWinSectionEnabled() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getWinSectionEnabled() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                final Integer _tmp_3;
                if (value.getBonusSectionEnabled() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = value.getBonusSectionEnabled() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_3);
                }
                // Nested settings objects are serialized to JSON text by the shared converters. If
                // a converter returns null, the column is set to NULL instead of a string.
                final String _tmp_4;
                _tmp_4 = __converters.chargingScreenConfigToJson(value.getChargingScreenConfig());
                if (_tmp_4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_4);
                }
                final String _tmp_5;
                // List-valued fields are likewise written as one JSON text per column, through the
                // list converters.
                _tmp_5 = __converters.taboolaConfigListToJson(value.getTaboolaConfigs());
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = __converters.feedConfigListToJson(value.getNewsFeedConfigs());
                if (_tmp_6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_6);
                }
                // A plain number with no null check; the getter's value is bound as it is.
                statement.bindLong(12, value.getMixpanelFilterUpdateTimeInMinutes());
                final String _tmp_7;
                _tmp_7 = __converters.referralShareTextConfigToJson(value.getShareReferralTextConfig());
                if (_tmp_7 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_7);
                }
                final String _tmp_8;
                _tmp_8 = __converters.cardStackConfigsToJson(value.getCardStackConfigs());
                if (_tmp_8 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = __converters.appFlowConfigToJson(value.getAppFlowConfig());
                if (_tmp_9 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_9);
                }
                final String _tmp_10;
                _tmp_10 = __converters.chooseSectionConfigToJson(value.getChooseSectionConfig());
                if (_tmp_10 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_10);
                }
                final String _tmp_11;
                _tmp_11 = __converters.videoConfigToJson(value.getVideoConfig());
                if (_tmp_11 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_11);
                }
                final String _tmp_12;
                _tmp_12 = __converters.rateUsConfigToJson(value.getRateUsConfig());
                if (_tmp_12 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_12);
                }
                final String _tmp_13;
                _tmp_13 = __converters.mrecConfigToJson(value.getMrecConfig());
                if (_tmp_13 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_13);
                }
                // The last seven fields are nullable Integers bound directly as numbers, with NULL
                // when absent. Neither this method nor getItem converts them to booleans.
                if (value.getHideChargingScreen() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getHideChargingScreen());
                }
                if (value.getHideLockScreen() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getHideLockScreen());
                }
                // The getter names here are spelled differently from the `defOn...Cur` columns in
                // the query. Only the bind positions, 22 and 23, link them to those columns.
                if (value.getDefOnChargingScreenCyr() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getDefOnChargingScreenCyr());
                }
                if (value.getDefOnLockScreenCyr() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getDefOnLockScreenCyr());
                }
                if (value.getDefOnNightModeCur() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.getDefOnNightModeCur());
                }
                if (value.getDefOnWifiOnlyCur() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getDefOnWifiOnlyCur());
                }
                if (value.getHideVideoAd() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getHideVideoAd());
                }
            }

        @Override
        public String createQuery() {
            // INSERT OR REPLACE makes a write whose values clash with a unique or primary-key
            // column replace the existing row instead of failing. So calling insert again with the
            // same id overwrites the stored config when `id` is such a column.
            return "INSERT OR REPLACE INTO `config` (`id`,`plugInDelayMillisec`,`streakCoinsValue`,`minSupportedVersionCode`,`inviteAndEarn`,`userInterests`,`winSectionEnabled`,`bonusSectionEnabled`,`chargingScreenConfig`,`taboolaConfigs`,`newsFeedConfigs`,`mixpanelFilterUpdateTimeInMinutes`,`shareReferralTextConfig`,`cardStackConfigs`,`appFlowConfig`,`chooseSectionConfig`,`videoConfig`,`rateUsConfig`,`mrecConfig`,`hideChargingScreen`,`hideLockScreen`,`defOnChargingScreenCur`,`defOnLockScreenCur`,`defOnNightModeCur`,`defOnWifiOnlyCur`,`hideVideoAd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    };
    }

    /**
     * Writes one Config inside its own transaction. setTransactionSuccessful is reached only if
     * the adapter's insert returns normally, so endTransaction in finally commits on success and
     * rolls back if binding or executing throws. assertNotSuspendingTransaction is Room's guard
     * against calling this blocking method from inside a suspending transaction.
     */
    @Override
    public void insert(Config config) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfConfig.insert(config);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the Config whose id equals the argument, or null when no row matches. The query is
     * bound once and runs synchronously on the calling thread, inside a transaction that this
     * method opens and ends.
     */
    @Override
    public Config getItem(int id) {
        final String _sql = "SELECT * FROM config WHERE id = ?";
        // Takes a pooled query object sized for one argument. The inner finally hands it back with
        // release, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The false argument asks DBUtil not to copy the cursor into memory, and the null
            // passes no cancellation signal.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column positions are looked up by name once, before the row is read.
                // getColumnIndexOrThrow throws if the result lacks any of these 26 columns, so a
                // renamed column fails here instead of yielding wrong data.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPlugInDelayMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "plugInDelayMillisec");
                final int _cursorIndexOfStreakCoinsValue = CursorUtil.getColumnIndexOrThrow(_cursor, "streakCoinsValue");
                final int _cursorIndexOfMinSupportedVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "minSupportedVersionCode");
                final int _cursorIndexOfInviteAndEarn = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteAndEarn");
                final int _cursorIndexOfUserInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "userInterests");
                final int _cursorIndexOfWinSectionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "winSectionEnabled");
                final int _cursorIndexOfBonusSectionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusSectionEnabled");
                final int _cursorIndexOfChargingScreenConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingScreenConfig");
                final int _cursorIndexOfTaboolaConfigs = CursorUtil.getColumnIndexOrThrow(_cursor, "taboolaConfigs");
                final int _cursorIndexOfNewsFeedConfigs = CursorUtil.getColumnIndexOrThrow(_cursor, "newsFeedConfigs");
                final int _cursorIndexOfMixpanelFilterUpdateTimeInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "mixpanelFilterUpdateTimeInMinutes");
                final int _cursorIndexOfShareReferralTextConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "shareReferralTextConfig");
                final int _cursorIndexOfCardStackConfigs = CursorUtil.getColumnIndexOrThrow(_cursor, "cardStackConfigs");
                final int _cursorIndexOfAppFlowConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "appFlowConfig");
                final int _cursorIndexOfChooseSectionConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "chooseSectionConfig");
                final int _cursorIndexOfVideoConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "videoConfig");
                final int _cursorIndexOfRateUsConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "rateUsConfig");
                final int _cursorIndexOfMrecConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "mrecConfig");
                final int _cursorIndexOfHideChargingScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "hideChargingScreen");
                final int _cursorIndexOfHideLockScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "hideLockScreen");
                final int _cursorIndexOfDefOnChargingScreenCur = CursorUtil.getColumnIndexOrThrow(_cursor, "defOnChargingScreenCur");
                final int _cursorIndexOfDefOnLockScreenCur = CursorUtil.getColumnIndexOrThrow(_cursor, "defOnLockScreenCur");
                final int _cursorIndexOfDefOnNightModeCur = CursorUtil.getColumnIndexOrThrow(_cursor, "defOnNightModeCur");
                final int _cursorIndexOfDefOnWifiOnlyCur = CursorUtil.getColumnIndexOrThrow(_cursor, "defOnWifiOnlyCur");
                final int _cursorIndexOfHideVideoAd = CursorUtil.getColumnIndexOrThrow(_cursor, "hideVideoAd");
                final Config _result;
                // Only the first row is read, since the WHERE clause selects by id. With no
                // matching row, moveToFirst returns false and the method returns null.
                if(_cursor.moveToFirst()) {
                    final long _tmpPlugInDelayMillis;
                    _tmpPlugInDelayMillis = _cursor.getLong(_cursorIndexOfPlugInDelayMillis);
                    final int _tmpStreakCoinsValue;
                    _tmpStreakCoinsValue = _cursor.getInt(_cursorIndexOfStreakCoinsValue);
                    final Integer _tmpMinSupportedVersionCode;
                    if (_cursor.isNull(_cursorIndexOfMinSupportedVersionCode)) {
                        _tmpMinSupportedVersionCode = null;
                    } else {
                        _tmpMinSupportedVersionCode = _cursor.getInt(_cursorIndexOfMinSupportedVersionCode);
                    }
                    // A non-null boolean comes back true for any non-zero integer: a stored 1, or
                    // any other non-zero number, yields true, and 0 yields false.
                    final boolean _tmpInviteAndEarn;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfInviteAndEarn);
                    _tmpInviteAndEarn = _tmp != 0;
                    final boolean _tmpUserInterests;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfUserInterests);
                    _tmpUserInterests = _tmp_1 != 0;
                    // isNull is checked before getInt because getInt on a NULL column gives 0,
                    // which would turn an unset flag into false. With the check, NULL stays null,
                    // 0 becomes false and 1 becomes true.
                    final Boolean _tmpWinSectionEnabled;
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfWinSectionEnabled)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfWinSectionEnabled);
                    }
                    _tmpWinSectionEnabled = _tmp_2 == null ? null : _tmp_2 != 0;
                    final Boolean _tmpBonusSectionEnabled;
                    final Integer _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfBonusSectionEnabled)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getInt(_cursorIndexOfBonusSectionEnabled);
                    }
                    _tmpBonusSectionEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
                    // JSON text columns are read with getString and passed to the matching
                    // FromJson converter. The converter alone decides what a NULL column becomes.
                    final ChargingScreenConfig _tmpChargingScreenConfig;
                    final String _tmp_4;
                    _tmp_4 = _cursor.getString(_cursorIndexOfChargingScreenConfig);
                    _tmpChargingScreenConfig = __converters.chargingScreenConfigFromJson(_tmp_4);
                    final ArrayList<TaboolaConfig> _tmpTaboolaConfigs;
                    final String _tmp_5;
                    _tmp_5 = _cursor.getString(_cursorIndexOfTaboolaConfigs);
                    _tmpTaboolaConfigs = __converters.taboolaConfigListFromJson(_tmp_5);
                    final ArrayList<NewsFeedConfig> _tmpNewsFeedConfigs;
                    final String _tmp_6;
                    _tmp_6 = _cursor.getString(_cursorIndexOfNewsFeedConfigs);
                    _tmpNewsFeedConfigs = __converters.feedConfigListFromJson(_tmp_6);
                    final int _tmpMixpanelFilterUpdateTimeInMinutes;
                    _tmpMixpanelFilterUpdateTimeInMinutes = _cursor.getInt(_cursorIndexOfMixpanelFilterUpdateTimeInMinutes);
                    final ReferralShareTextConfig _tmpShareReferralTextConfig;
                    final String _tmp_7;
                    _tmp_7 = _cursor.getString(_cursorIndexOfShareReferralTextConfig);
                    _tmpShareReferralTextConfig = __converters.referralShareTextConfigFromJson(_tmp_7);
                    final CardStackConfigs _tmpCardStackConfigs;
                    final String _tmp_8;
                    _tmp_8 = _cursor.getString(_cursorIndexOfCardStackConfigs);
                    _tmpCardStackConfigs = __converters.cardStackConfigsFromJson(_tmp_8);
                    final AppFlowConfig _tmpAppFlowConfig;
                    final String _tmp_9;
                    _tmp_9 = _cursor.getString(_cursorIndexOfAppFlowConfig);
                    _tmpAppFlowConfig = __converters.appFlowConfigFromJson(_tmp_9);
                    final ChooseSectionConfig _tmpChooseSectionConfig;
                    final String _tmp_10;
                    _tmp_10 = _cursor.getString(_cursorIndexOfChooseSectionConfig);
                    _tmpChooseSectionConfig = __converters.chooseSectionConfigFromJson(_tmp_10);
                    final VideoConfig _tmpVideoConfig;
                    final String _tmp_11;
                    _tmp_11 = _cursor.getString(_cursorIndexOfVideoConfig);
                    _tmpVideoConfig = __converters.videoConfigFromJson(_tmp_11);
                    final RateUsConfig _tmpRateUsConfig;
                    final String _tmp_12;
                    _tmp_12 = _cursor.getString(_cursorIndexOfRateUsConfig);
                    _tmpRateUsConfig = __converters.rateUsConfigFromJson(_tmp_12);
                    final MrecConfig _tmpMrecConfig;
                    final String _tmp_13;
                    _tmp_13 = _cursor.getString(_cursorIndexOfMrecConfig);
                    _tmpMrecConfig = __converters.mrecConfigFromJson(_tmp_13);
                    // Nullable Integer columns get the same isNull check, so NULL stays null
                    // instead of becoming 0.
                    final Integer _tmpHideChargingScreen;
                    if (_cursor.isNull(_cursorIndexOfHideChargingScreen)) {
                        _tmpHideChargingScreen = null;
                    } else {
                        _tmpHideChargingScreen = _cursor.getInt(_cursorIndexOfHideChargingScreen);
                    }
                    final Integer _tmpHideLockScreen;
                    if (_cursor.isNull(_cursorIndexOfHideLockScreen)) {
                        _tmpHideLockScreen = null;
                    } else {
                        _tmpHideLockScreen = _cursor.getInt(_cursorIndexOfHideLockScreen);
                    }
                    final Integer _tmpDefOnChargingScreenCur;
                    if (_cursor.isNull(_cursorIndexOfDefOnChargingScreenCur)) {
                        _tmpDefOnChargingScreenCur = null;
                    } else {
                        _tmpDefOnChargingScreenCur = _cursor.getInt(_cursorIndexOfDefOnChargingScreenCur);
                    }
                    final Integer _tmpDefOnLockScreenCur;
                    if (_cursor.isNull(_cursorIndexOfDefOnLockScreenCur)) {
                        _tmpDefOnLockScreenCur = null;
                    } else {
                        _tmpDefOnLockScreenCur = _cursor.getInt(_cursorIndexOfDefOnLockScreenCur);
                    }
                    final Integer _tmpDefOnNightModeCur;
                    if (_cursor.isNull(_cursorIndexOfDefOnNightModeCur)) {
                        _tmpDefOnNightModeCur = null;
                    } else {
                        _tmpDefOnNightModeCur = _cursor.getInt(_cursorIndexOfDefOnNightModeCur);
                    }
                    final Integer _tmpDefOnWifiOnlyCur;
                    if (_cursor.isNull(_cursorIndexOfDefOnWifiOnlyCur)) {
                        _tmpDefOnWifiOnlyCur = null;
                    } else {
                        _tmpDefOnWifiOnlyCur = _cursor.getInt(_cursorIndexOfDefOnWifiOnlyCur);
                    }
                    final Integer _tmpHideVideoAd;
                    if (_cursor.isNull(_cursorIndexOfHideVideoAd)) {
                        _tmpHideVideoAd = null;
                    } else {
                        _tmpHideVideoAd = _cursor.getInt(_cursorIndexOfHideVideoAd);
                    }
                    // The constructor takes every column except id. Its argument order follows
                    // Config's constructor, not the table's column order, so both must change
                    // together.
                    _result = new Config(_tmpPlugInDelayMillis,_tmpStreakCoinsValue,_tmpMinSupportedVersionCode,_tmpInviteAndEarn,_tmpUserInterests,_tmpWinSectionEnabled,_tmpBonusSectionEnabled,_tmpChargingScreenConfig,_tmpTaboolaConfigs,_tmpNewsFeedConfigs,_tmpMixpanelFilterUpdateTimeInMinutes,_tmpShareReferralTextConfig,_tmpCardStackConfigs,_tmpAppFlowConfig,_tmpChooseSectionConfig,_tmpVideoConfig,_tmpRateUsConfig,_tmpMrecConfig,_tmpHideChargingScreen,_tmpHideLockScreen,_tmpDefOnChargingScreenCur,_tmpDefOnLockScreenCur,_tmpDefOnNightModeCur,_tmpDefOnWifiOnlyCur,_tmpHideVideoAd);
                    // The id is not a constructor argument. It is set afterwards through
                    // setConfigId so that the returned object carries the row's id.
                    final int _tmpConfigId;
                    _tmpConfigId = _cursor.getInt(_cursorIndexOfId);
                    _result.setConfigId(_tmpConfigId);
                } else {
                    _result = null;
                }
                // Marks the transaction successful just before returning. The inner finally still
                // closes the cursor and releases the pooled query, and then the outer finally ends
                // the transaction.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }
}
