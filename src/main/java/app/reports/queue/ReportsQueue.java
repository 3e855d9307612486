package app.reports.queue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queue of report sessions kept in the SQLite table reports12_queue, one row per session, with its
 * logs and crashes stored as JSON array text. open() must succeed before any other method is used,
 * because only open() sets the database field.
 */
public class ReportsQueue {

	// database
	private DbHelper helper;
	private SQLiteDatabase database;
 
	private Context context = null;
	
    /**
     * Constructor
     * @param context	sets host context
     */
    public ReportsQueue(Context context) {
    	this.context = context;
    } // end ReportsQueue constructor
	
	/**
	 * Open the connection to database
	 * @return this queue, or null when there is no context
	 * @throws Exception
	 */
	public ReportsQueue open() throws Exception {
		// Returns null instead of throwing when there is no context, so callers must check the
		// result.
		if (this.context==null) return null;
		try {
			helper = new DbHelper(this.context);
			database =  helper.getWritableDatabase();
		} catch (SQLException e) {
			if (e.getMessage()!=null) {
				Log.v("ReportsQueueDB.Open", e.getMessage());
			}
			// The SQLException text is only logged; callers always get the same generic message.
			throw new Exception("Unable to open reports DB");
		}
		return this;
	} // end open
	
	/**
	 * close connection to DB
	 */
	public void close() {
		// Does nothing if open() was never called.
		if (this.helper!=null) {
			this.helper.close();
		}
	} // end close
	
	/**
	 * Insert new session record into DB
	 * @param report	report to be inserted
	 * @return row id of the inserted record, or -1 on failure
	 */
	public long insertSession(ReportSession report) {
		// prepare() runs before any field is read, so the stored values are those left by it.
		report.prepare();
		ContentValues values = new ContentValues();
        values.put("report_session_GUID", report.guid);
        values.put("report_session_START_TIME", report.startTime);
        values.put("report_session_UTC", report.utc);
        values.put("report_session_APP_ID", report.appId);
        values.put("report_session_APP_NAME", report.appName);
        values.put("report_session_APP_VER",report.appVersion);
        values.put("report_session_SDK_VER", report.sdkVersion);
        values.put("report_session_UA", report.userAgent);
        values.put("report_session_PLATFORM", report.platform);
        // Both array columns are declared not null, so a null here makes the insert fail and
        // return -1.
        values.put("logs_array", report.logsArray);
        values.put("crashes_array", report.crashesArray);
        return database.insert("reports12_queue", null, values);
	} // end insertSession
	
	/**
	 * Removes the report from DB 
	 * @param row_id	id of the report row
	 * @return true if a row was deleted
	 */
	public boolean removeReport(long row_id) {
		return (database.delete("reports12_queue", "_id=" + row_id, null) > 0);
	} // end removeReport
	
	/**
	 * Get all queued reports
	 * @return cursor over all reports, or null on failure
	 */
	public Cursor getAllReports() {
		try {
			// The caller owns the returned cursor and must close it; _id is always the last
			// column.
			return database.query("reports12_queue", new String[] { 
					"report_session_GUID",
					"report_session_START_TIME",
					"report_session_UTC",
					"report_session_APP_ID",
					"report_session_APP_NAME",
					"report_session_APP_VER",
					"report_session_SDK_VER",
					"report_session_UA",
					"report_session_PLATFORM",
					"logs_array",
					"crashes_array",
					"_id"
			}, null, null, null, null, null, null);
		} catch (Exception e) {
			e.getMessage();
		}
		return null;
	} // end getAllReports

    /**
     * Adds new crash entry
     * @param row_id	id of the report row
     * @param crash	crash entry to append
     * @return true if the row was updated
     * @throws Exception
     */
    public boolean addCrash(long row_id, JSONObject crash) throws Exception {
    	// The whole crashes array is read, extended by one entry and written back. For example,
    	// [{"a":1}] becomes [{"a":1},crash].
    	Cursor cur = this.database.query("reports12_queue", new String[] {
				"crashes_array",
				"_id"
		}, "_id="  + row_id, null, null, null, null, null);
		boolean result = false;
		if (cur!=null) {
			if (cur.getCount()>0) {
			   if (cur.moveToFirst()) {
				   String json_str = cur.getString(cur.getColumnIndex("crashes_array"));
				   // A null column is treated as an empty array, so the first crash yields a
				   // one-element array.
				   if (json_str==null) json_str = "[]";
				   try {
					   JSONArray array = new JSONArray(json_str);
					   array.put(crash);
					   ContentValues values = new ContentValues();
				       values.put("crashes_array", array.toString());
				       result = (this.database.update("reports12_queue", values, "_id=" + row_id, null) > 0);
				   } catch (JSONException e) {
					   // The cursor is closed and nulled here so the later close does not run
					   // twice; the row stays unchanged and false is returned.
					   cur.close();
					   cur = null;
				   } catch (Exception e) {
					   cur.close();
					   cur = null;
				   }
			   }
			}
			if (cur!=null) cur.close();
		}
    	return result;
    }
    
    /**
     * Adds a new log record to log report
     * @param row_id	id of the report row
     * @param log	log record to append
     * @return true if the row was updated
     */
    public boolean addLog(long row_id, JSONObject log) {
    	// Same read, append and write-back as addCrash, but on logs_array.
    	Cursor cur = this.database.query("reports12_queue", new String[] {
				"logs_array",
				"_id"
		}, "_id="  + row_id, null, null, null, null, null);
		boolean result = false;
		if (cur!=null) {
			if (cur.getCount()>0) {
			   if (cur.moveToFirst()) {
				   String json_str = cur.getString(cur.getColumnIndex("logs_array"));
				   if (json_str==null) json_str = "[]";
				   try {
					   JSONArray array = new JSONArray(json_str);
					   array.put(log);
					   ContentValues values = new ContentValues();
				       values.put("logs_array", array.toString());
				       result = (this.database.update("reports12_queue", values, "_id=" + row_id, null) > 0);
				   } catch (JSONException e) {
					   cur.close();
					   cur = null;
				   } catch (Exception e) {
					   cur.close();
					   cur = null;
				   }
			   }
			}
			if (cur!=null) cur.close();
		}
    	return result;
    }

    
    private static class DbHelper extends SQLiteOpenHelper {
    	
    	DbHelper(Context context) {
        	// Raising the version number makes onUpgrade run on existing databases.
        	super(context, "reports12_db", null, 1);
        }

		@Override
		public void onCreate(SQLiteDatabase db) {
			// With autoincrement, SQLite never reuses the id of a removed row.
			db.execSQL("create table reports12_queue (" +
							"_id integer primary key autoincrement, " +
							"report_session_GUID text not null," +
							"report_session_START_TIME text not null," +
							"report_session_UTC long," +
							"report_session_APP_ID text not null," +
							"report_session_APP_NAME text not null," +
							"report_session_APP_VER text not null," +
							"report_session_SDK_VER text not null," +
							"report_session_UA text not null," +
							"report_session_PLATFORM text not null," +
							"logs_array text not null," +
							"crashes_array text not null" +
							");");
		} // end onCreate

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS reports12_queue");
			onCreate(db);
		} // end onUpgrade
    } // end class helper
} // end class
