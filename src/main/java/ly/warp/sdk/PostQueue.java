package ly.warp.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single-table SQLite queue of pending posts in warp.db, one row per request.
 */
class PostQueue extends SQLiteOpenHelper {

	private static final int    DATABASE_VERSION 	= 1;
	private static final String DATABASE_NAME 		= "warp.db";
	private static       String TABLE_REQUESTS 		= "requests";
	
	// Requests Column specification
	static final String REQUESTS_ID      		= "_id";
	static final String REQUESTS_MICROAPP      	= "microapp";
	static final String REQUESTS_ENTITY      	= "entity";
	static final String REQUESTS_FORCE      	= "force_post";
	static final String REQUESTS_DATE_ADDED    	= "date_added";
	
	/**
	 * Force flag and date are not returned; callers get only id, microapp and entity.
	 */
	static final String[] REQUESTS_PROJECTION = { REQUESTS_ID, REQUESTS_MICROAPP,
		REQUESTS_ENTITY };
	
	private static final String CREATE_TABLE_REQUESTS =                                                                                   
						"CREATE TABLE IF NOT EXISTS " + TABLE_REQUESTS + " ("
					+ REQUESTS_ID 			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ REQUESTS_MICROAPP 	+ " TEXT NOT NULL, "
					+ REQUESTS_ENTITY 		+ " TEXT NOT NULL" + ", "
					+ REQUESTS_FORCE 		+ " INTEGER DEFAULT 0, "
					+ REQUESTS_DATE_ADDED 	+ " INTEGER NOT NULL)";
	
	private PostQueue(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private static PostQueue _instance;
	/**
	 * Lazily created singleton; the context from the first call is the one kept.
	 */
	static PostQueue getInstance(Context context){
		if(_instance == null){
			_instance = new PostQueue(context);
		}
		return _instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		WarpUtils.log("Creating database: " + CREATE_TABLE_REQUESTS);
		database.execSQL(CREATE_TABLE_REQUESTS);
	}

	/**
	 * Any version change drops the table, discarding every queued request.
	 */
	@Override
	public synchronized void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_REQUESTS);
		onCreate(database);
	}
	
	/**
	 * @param id Id of the row to get
	 * @return A cursor to the row with the specified id
	 */
	synchronized Cursor getRequest(int id){
		SQLiteDatabase db = getReadableDatabase(); 
		Cursor c = db.query(TABLE_REQUESTS, REQUESTS_PROJECTION, REQUESTS_ID+"="+id,
				null, null, null, null, "1");
		return c;
	}
	
	/**
	 * @return A cursor of all rows in the database
	 */
	synchronized Cursor getAllRequests(){
		final SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TABLE_REQUESTS, REQUESTS_PROJECTION, null, null,
				null, null, REQUESTS_DATE_ADDED + " asc");
		return c;
	}
		
	/**
	 * Adds a new request to the database
	 * @param microApp The MicroApp to post to
	 * @param entity A JSON serialized Entity to post
	 * @param force Determines whether the user wants this request to be pushed
	 * regardless of timeouts and the like
	 * @return The number of rows in the queue after inserting, or -1 in case of error
	 */
	synchronized long addRequest(String microApp, String entity, boolean force){

		final SQLiteDatabase db = getWritableDatabase();

		final ContentValues values = new ContentValues();
		values.put(REQUESTS_MICROAPP, microApp);
		values.put(REQUESTS_ENTITY, entity);
		values.put(REQUESTS_FORCE, force ? 1 : 0);
		// Milliseconds since the epoch, used only for the oldest-first ordering.
		values.put(REQUESTS_DATE_ADDED, System.currentTimeMillis());

		try {
			db.insertOrThrow(TABLE_REQUESTS, null, values);
		} catch (SQLException ex){
			WarpUtils.log("Exception thrown in SQL while inserting row", ex);
			return -1;
		}

		db.close();
		return requestsInQueue();
	}

	/**
	 * Removes a list of all the rows with the specified ids from the database.
	 * @param ids id's of the request rows to delete
	 */
	synchronized void deleteRequests(Long... ids){
		final SQLiteDatabase db = getWritableDatabase();
		
		// Build our query string
		StringBuffer strFilter = new StringBuffer();
		// Ids 3, 7 and 9 give the filter "_id=3 OR _id=7 OR _id=9".
		if(ids.length > 0){
			strFilter.append(REQUESTS_ID);
			strFilter.append("=");
			strFilter.append(ids[0]);
		}
		for(int i=1, lim=ids.length; i<lim; i++){
			strFilter.append(" OR ");
			strFilter.append(REQUESTS_ID);
			strFilter.append("=");
			strFilter.append(ids[i]);
		}
		// With no ids the filter stays empty, and an empty where clause deletes every row.
		db.delete(TABLE_REQUESTS, strFilter.toString(), null);
		db.close();
	}

	/**
	 * @return The number of rows currently in the queue
	 */
	synchronized long requestsInQueue(){
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_REQUESTS);
	}

	/**
	 * @return Whether any of the requests in the database require a forced push.
	 * Forced pushes override any timeouts the user might have for the push service.
	 */
	synchronized boolean shouldForce(){
		final SQLiteDatabase db = getReadableDatabase();
		// Any single forced row makes the whole queue count as forced.
		final Cursor c = db.query(TABLE_REQUESTS, REQUESTS_PROJECTION,
				REQUESTS_FORCE + "=1", null, null, null, null);
		boolean force = (c.getCount() > 0);
		c.close();
		return force;
	}	
}
