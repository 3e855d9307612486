package com.talvato.android.quinoa.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Provides basic database methods for the tables used by the SDK
 *
 */
public abstract class AbstractDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Appended to the table name to form the database file name, so each table lives in its own
     * file.
     */
    private static final String DB_EXT = ".db";

    /**
     * Set only by the open methods and cleared by closeConnection; the data methods treat null as
     * closed.
     */
    private SQLiteDatabase database;
    private String tableName;
    private Tracer tracer;

    /**
     * Initializes a new instance of the {@link AbstractDatabaseHelper} class.
     *
     * @param context   a {@link Context}
     * @param tracer    a {@link Tracer}
     * @param tableName the table name, also used as the database file name
     * @param version   the database version
     */
    public AbstractDatabaseHelper(final Context context,
                                  final Tracer tracer,
                                  final String tableName,
                                  final int version) {
        // No cursor factory is passed, so SQLiteOpenHelper uses its default cursor type.
        super(context, tableName + DB_EXT, null, version);
        this.tracer = tracer;
        this.tableName = tableName;
    }

    /**
     * Closes a database connection.
     */
    public void closeConnection() {

        try {
            close();
            // Cleared after close so later calls report a closed database instead of using a
            // closed handle.
            database = null;
        } catch (Exception e) {
            // A failure to close is traced and never thrown, and the handle is then left
            // unchanged.
            tracer.traceError(e);
        }
    }

    /**
     * Deletes records from a database table.
     *
     * @param whereClause an {@link String}
     * @param whereArgs   an array of {@link String}
     * @return the number of rows deleted, -1 on failure
     */
    public int delete(final String whereClause,
                      final String[] whereArgs) {
        // Stays -1 when the database is closed or the delete throws, so callers cannot tell the
        // two cases apart.
        int result = -1;
        try {
            if (database == null) {
                tracer.trace("Unable to delete from " + tableName + " because db is closed");
            } else {
                // With a null whereClause SQLiteDatabase deletes every row in the table.
                result = database.delete(tableName, whereClause, whereArgs);
            }
        } catch (Exception e) {
            tracer.traceError(e);
        }

        return result;
    }

    /**
     * Inserts into a database table.
     *
     * @param values a {@link ContentValues}
     * @return the row ID of the newly inserted row, or -1 if an error occurred
     */
    public long insert(final ContentValues values) {
        // Stays -1 when the database is closed or the insert throws, which matches what
        // SQLiteDatabase.insert returns on failure.
        long result = -1;
        try {
            if (database == null) {
                tracer.trace("Unable to insert into " + tableName + " because db is closed");
            } else {
                // The null-column hack is null, so an empty ContentValues makes the insert fail
                // and return -1.
                result = database.insert(tableName, null, values);
            }
        } catch (Exception e) {
            tracer.traceError(e);
        }

        return result;
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        try {
            // Exceptions from the subclass are traced and rethrown, so the schema is not
            // recorded as created.
            onCreateDatabase(database);
        } catch (Exception e) {
            tracer.traceError(e);
            throw e;
        }
    }

    /**
     * Creates the database
     *
     * @param database a {@link SQLiteDatabase}
     */
    public abstract void onCreateDatabase(SQLiteDatabase database);

    @Override
    public void onUpgrade(final SQLiteDatabase database,
                          final int oldVersion,
                          final int newVersion) {
        try {
            // A failed upgrade is traced and rethrown, so the new version number is not
            // recorded.
            onUpgradeDatabase(database, oldVersion, newVersion);
        } catch (Exception e) {
            tracer.traceError(e);
            throw e;
        }
    }

    /**
     * Upgrades the database
     *
     * @param database   a {@link SQLiteDatabase}
     * @param oldVersion an integer
     * @param newVersion an integer
     */
    public abstract void onUpgradeDatabase(SQLiteDatabase database,
                                           int oldVersion,
                                           int newVersion);

    /**
     * Opens a database for reading.
     *
     * @return a value indicating whether the database was opened successfully
     */
    public boolean openForReading() {
        boolean result = false;
        try {
            // A database opened earlier is replaced, and the data methods then use whichever
            // handle was opened last.
            database = getReadableDatabase();
            result = database.isOpen();
        } catch (SQLiteException e) {
            tracer.traceError(e);
        }

        return result;
    }

    /**
     * Opens a database for writing.
     *
     * @return a value indicating whether the database was opened successfully
     */
    public boolean openForWriting() {
        boolean result = false;
        try {
            // This can run onCreate or onUpgrade before it returns.
            database = getWritableDatabase();
            result = database.isOpen();
        } catch (SQLiteException e) {
            tracer.traceError(e);
        }

        return result;
    }

    /**
     * Queries a database table.
     *
     * @param selection     an {@link String}
     * @param selectionArgs an array of {@link String}
     * @param groupBy       an {@link String}
     * @param orderBy       an {@link String}
     * @param limit         an {@link String}
     * @return a {@link Cursor} of the results, null on failure
     */
    public Cursor query(final String selection,
                        final String[] selectionArgs,
                        final String groupBy,
                        final String orderBy,
                        final String limit) {
        // Null means the database is closed or the query failed; the caller must close any
        // non-null cursor.
        Cursor result = null;
        try {
            if (database == null) {
                tracer.trace("Unable to query " + tableName + " because db is closed");
            } else {
                // A null column list selects all columns, and no HAVING clause is applied.
                result = database.query(tableName, null, selection, selectionArgs, groupBy, null,
                        orderBy, limit);
            }
        } catch (Exception e) {
            tracer.traceError(e);
        }

        return result;
    }

    /**
     * Updates a database table.
     *
     * @param values      a {@link ContentValues}
     * @param whereClause an {@link String}
     * @param whereArgs   an array of {@link String}
     * @return the number of rows affected, -1 on failure
     */
    public long update(final ContentValues values,
                       final String whereClause,
                       final String[] whereArgs) {

        // Stays -1 when the database is closed or the update throws, so it stays distinct from
        // zero rows matched.
        long result = -1;

        try {
            if (database == null) {
                tracer.trace("Unable to update " + tableName + " because db is closed");
            } else {
                result = database.update(tableName, values, whereClause, whereArgs);
            }
        } catch (Exception e) {
            tracer.traceError(e);
        }

        return result;
    }
}
