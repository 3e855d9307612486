package co.talnenex.cake.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.talnenex.cake.giftshop.model.Reward;

/**
 * DAO for the `rewards` table.
 */
public final class RewardRoomDao implements RewardDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Reward> __insertionAdapterOfReward;

    public RewardRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReward = new EntityInsertionAdapter<Reward>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Reward value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getTitle());
                statement.bindString(3, value.getShortDescription());
                statement.bindString(4, value.getLongDescription());
                statement.bindString(5, value.getThumbnail());
                statement.bindString(6, value.getImage());
                statement.bindLong(7, value.getPrice());
                statement.bindLong(8, value.getCategoryId());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rewards` (`id`,`title`,`shortDescription`,`longDescription`,`thumbnail`,`image`,`price`,`categoryId`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insert(Reward reward) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReward.insert(reward);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
