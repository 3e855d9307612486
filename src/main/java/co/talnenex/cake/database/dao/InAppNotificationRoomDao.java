/*
 * Stores in-app notifications in the `inappnotification` table and exposes them as an observable
 * list. A Notification's timestamp is the row's `id`, so insert writes it as that column and
 * delete matches on it alone. getAll returns LiveData that Room's invalidation tracker refreshes
 * whenever the table changes. Each write runs in its own transaction.
 */
package co.talnenex.cake.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.talnenex.cake.inappnotification.model.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InAppNotificationRoomDao implements InAppNotificationDao {
    private final RoomDatabase __db;

    /**
     * Insert adapter whose bind positions 1 to 5 follow the column list in its query, with the
     * timestamp at position 1 as `id`.
     */
    private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification2;

    /**
     * Delete adapter keyed only on the timestamp. Any Notification with the same timestamp removes
     * the stored row, whatever its other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification2;

    public InAppNotificationRoomDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotification2 = new EntityInsertionAdapter<Notification>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Notification value) {
                // The timestamp is written into the `id` column. With INSERT OR REPLACE, a second
                // notification with the same timestamp replaces the first when `id` is a unique or
                // primary-key column.
                statement.bindLong(1, value.getTimestamp());
                statement.bindLong(2, value.getMessageRes());
                statement.bindLong(3, value.getStyleValue());
                statement.bindLong(4, value.getPoints());
                // viewTag may be null and is then stored as NULL; getAll reads it back with
                // getString.
                if (value.getViewTag() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getViewTag());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `inappnotification` (`id`,`messageResourceId`,`messageTypeInt`,`pointsValue`,`viewTag`) VALUES (?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfNotification2 = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Notification value) {
                statement.bindLong(1, value.getTimestamp());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `inappnotification` WHERE `id` = ?";
            }
        };
    }

    @Override
    public void insert(Notification notification) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotification2.insert(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the row whose `id` equals the notification's timestamp, inside a transaction that
     * rolls back if the delete throws. If no row matches, nothing is deleted and no error is
     * raised.
     */
    @Override
    public void delete(Notification notification) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfNotification2.handle(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The query is prepared once here. The callable then runs each time the observed table changes
     * while the LiveData is active, and each run builds a fresh list. An empty table yields an
     * empty list, never null.
     */
    @Override
    public LiveData<List<Notification>> getAll() {
        final String _sql = "SELECT * FROM inappnotification";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells the tracker which table's changes trigger a re-query. The
        // true flag marks the computation as running in a transaction, which the callable also
        // opens itself.
        return __db.getInvalidationTracker().createLiveData(new String[]{"inappnotification"}, true, new Callable<List<Notification>>() {
            @Override
            public List<Notification> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfMessageRes = CursorUtil.getColumnIndexOrThrow(_cursor, "messageResourceId");
                        final int _cursorIndexOfStyleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTypeInt");
                        final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsValue");
                        final int _cursorIndexOfViewTag = CursorUtil.getColumnIndexOrThrow(_cursor, "viewTag");
                        // The list is sized to the cursor's row count. The loop starts before the
                        // first row, so it visits every row once.
                        final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final int _tmpMessageRes;
                            _tmpMessageRes = _cursor.getInt(_cursorIndexOfMessageRes);
                            final int _tmpStyleValue;
                            _tmpStyleValue = _cursor.getInt(_cursorIndexOfStyleValue);
                            final int _tmpPoints;
                            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
                            final String _tmpViewTag;
                            _tmpViewTag = _cursor.getString(_cursorIndexOfViewTag);
                            final Notification _item;
                            // The constructor takes no timestamp, so the `id` column is read
                            // separately and set after construction.
                            _item = new Notification(_tmpMessageRes,_tmpStyleValue,_tmpPoints,_tmpViewTag);
                            final long _tmpTimestamp;
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                            _item.setTimestamp(_tmpTimestamp);
                            _result.add(_item);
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

            // Every run of the callable shares the same pooled query. It is released only when the
            // callable itself is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
