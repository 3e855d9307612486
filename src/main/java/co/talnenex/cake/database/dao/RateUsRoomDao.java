package co.talnenex.cake.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.talnenex.cake.rateus.entity.RateUsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the `rateus` table: the rate-us texts, one row per id.
 */
public final class RateUsRoomDao implements RateUsDao {
    private static final String[] TEXT_COLUMNS = {"title", "subTitle", "feedbackTitle", "feedbackSubTitle",
            "feedbackBtnText", "reviewTitle", "reviewSubTitle", "reviewBtnText", "notNowBtnText"};

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<RateUsEntity> __insertionAdapterOfRateUsEntity;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public RateUsRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRateUsEntity = new EntityInsertionAdapter<RateUsEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, RateUsEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getTitle());
                statement.bindString(3, value.getSubTitle());
                statement.bindString(4, value.getFeedbackTitle());
                statement.bindString(5, value.getFeedbackSubTitle());
                statement.bindString(6, value.getFeedbackBtnText());
                statement.bindString(7, value.getReviewTitle());
                statement.bindString(8, value.getReviewSubTitle());
                statement.bindString(9, value.getReviewBtnText());
                statement.bindString(10, value.getNotNowBtnText());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rateus` (`id`,`title`,`subTitle`,`feedbackTitle`,`feedbackSubTitle`,`feedbackBtnText`,`reviewTitle`,`reviewSubTitle`,`reviewBtnText`,`notNowBtnText`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM rateus";
            }
        };
    }

    @Override
    public void insert(RateUsEntity rateUsEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRateUsEntity.insert(rateUsEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<RateUsEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM rateus", 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int[] _textIndexes = new int[TEXT_COLUMNS.length];
                for (int i = 0; i < TEXT_COLUMNS.length; i++) {
                    _textIndexes[i] = CursorUtil.getColumnIndexOrThrow(_cursor, TEXT_COLUMNS[i]);
                }
                final List<RateUsEntity> _result = new ArrayList<RateUsEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final String[] _texts = new String[TEXT_COLUMNS.length];
                    for (int i = 0; i < TEXT_COLUMNS.length; i++) {
                        _texts[i] = _cursor.getString(_textIndexes[i]);
                    }
                    _result.add(new RateUsEntity(_cursor.getInt(_cursorIndexOfId), _texts[0], _texts[1], _texts[2],
                            _texts[3], _texts[4], _texts[5], _texts[6], _texts[7], _texts[8]));
                }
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
