/*
 * Saves and observes a points record holding a bank total and an all-time total in the `points`
 * table. insert writes all three columns with INSERT OR REPLACE inside a transaction. getItem
 * returns LiveData for one id, which Room's invalidation tracker re-queries whenever the table
 * changes.
 */
package co.talnenex.cake.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.talnenex.cake.pointsbar.model.PointsModel;

import java.util.concurrent.Callable;

public final class PointsRoomDao implements PointsDao {
    private final RoomDatabase __db;

    /**
     * Binds id, bankPoints and allTimePoints at positions 1 to 3, matching the column order in its
     * query.
     */
    private final EntityInsertionAdapter<PointsModel> __insertionAdapterOfPointsModel;

    public PointsRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPointsModel = new EntityInsertionAdapter<PointsModel>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PointsModel value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getBankPoints());
                statement.bindLong(3, value.getAllTimePoints());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `points` (`id`,`bankPoints`,`allTimePoints`) VALUES (?,?,?)";
            }
        };
    }

    /**
     * Writing a model whose id already exists replaces the stored totals when `id` is a unique or
     * primary-key column. A failure before setTransactionSuccessful rolls the write back.
     */
    @Override
    public void insert(PointsModel point) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPointsModel.insert(point);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The id is bound once, when the LiveData is created. Each re-query after a change to `points`
     * emits the current state of that one row.
     */
    @Override
    public LiveData<PointsModel> getItem(final int id) {
        final String _sql = "SELECT * FROM points WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return __db.getInvalidationTracker().createLiveData(new String[]{"points"}, true, new Callable<PointsModel>() {
            @Override
            public PointsModel call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBankPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "bankPoints");
                        final int _cursorIndexOfAllTimePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "allTimePoints");
                        final PointsModel _result;
                        // With no matching row the emitted value is null, for example before the
                        // first insert for this id, so observers must handle null.
                        if(_cursor.moveToFirst()) {
                            final int _tmpBankPoints;
                            _tmpBankPoints = _cursor.getInt(_cursorIndexOfBankPoints);
                            final int _tmpAllTimePoints;
                            _tmpAllTimePoints = _cursor.getInt(_cursorIndexOfAllTimePoints);
                            _result = new PointsModel(_tmpBankPoints,_tmpAllTimePoints);
                            // The id is not a constructor argument, so it is read from its column
                            // and set after construction.
                            _result.setId(_cursor.getInt(_cursorIndexOfId));
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Every re-run of the callable reuses the pooled query, so it is released only once
            // the callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
