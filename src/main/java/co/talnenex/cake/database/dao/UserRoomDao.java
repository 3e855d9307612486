package co.talnenex.cake.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.talnenex.cake.common.model.User;

/**
 * DAO for the `users` table. Booleans are stored as 1 or 0.
 */
public final class UserRoomDao implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    public UserRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                bindText(statement, 1, value.getId());
                bindText(statement, 2, value.getImage());
                bindText(statement, 3, value.getThumbnail());
                bindText(statement, 4, value.getEmail());
                bindText(statement, 5, value.getFirstName());
                bindText(statement, 6, value.getLastName());
                bindText(statement, 7, value.getPhone());
                bindText(statement, 8, value.getAddress());
                bindText(statement, 9, value.getReferralCode());
                statement.bindLong(10, value.getUserAge());
                statement.bindLong(11, value.getVerifyPhone() ? 1 : 0);
                statement.bindLong(12, value.getVerifyEmail() ? 1 : 0);
                statement.bindLong(13, value.getSense360Watched() ? 1 : 0);
                statement.bindLong(14, value.getSense360Active() ? 1 : 0);
                statement.bindLong(15, value.isOldUser() ? 1 : 0);
                statement.bindLong(16, value.isMailCorrect() ? 1 : 0);
                if (value.getCanWatch() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getCanWatch());
                }
                statement.bindLong(18, value.getLockScreen() ? 1 : 0);
                statement.bindLong(19, value.getChargingScreen() ? 1 : 0);
                statement.bindLong(20, value.getWifiOnly() ? 1 : 0);
                statement.bindLong(21, value.getNightMode() ? 1 : 0);
                statement.bindLong(22, value.isReg() ? 1 : 0);
                statement.bindLong(23, value.isCurrent() ? 1 : 0);
                statement.bindLong(24, value.getRewardState());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `users` (`id`,`image`,`thumbnail`,`email`,`firstName`,`lastName`,`phone`,`address`,`referralCode`,`userAge`,`verifyPhone`,`verifyEmail`,`sense360Watched`,`sense360Active`,`isOldUser`,`isMailCorrect`,`canWatch`,`lockScreen`,`chargingScreen`,`wifiOnly`,`nightMode`,`isReg`,`isCurrent`,`rewardState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insert(User user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
