/*
 * Opens cc_feedback.db at version 5 and builds its single feedback table the first time the
 * database is created.
 */
package renbenix.us.feedback.feedback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Camera360FeedbackDataseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "cc_feedback.db";

	public static final int DATABASE_VERSION = 5;

	private static final String TAG = "test";

	public Camera360FeedbackDataseHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public Camera360FeedbackDataseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createFeedbackTable(db);

	}

	private void createFeedbackTable(SQLiteDatabase db) {
		// The drop runs first, so creation always starts from an empty table. In the new table,
		// status defaults to 0 for inserted rows.
		db.execSQL("DROP TABLE IF EXISTS " + Camera360FeedbackDatabaseField.TABLE_PATH);

		String feedbackTable = "CREATE TABLE IF NOT EXISTS cc_feedback (_id INTEGER PRIMARY KEY,message VARCHAR(700),name VARCHAR(100),time INTEGER,status INTEGER DEFAULT '0');";
		db.execSQL(feedbackTable);
	}

	/**
	 * The method is empty, so raising DATABASE_VERSION leaves the schema and rows of an existing
	 * database as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
