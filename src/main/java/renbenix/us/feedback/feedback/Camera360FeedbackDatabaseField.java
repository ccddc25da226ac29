package renbenix.us.feedback.feedback;

import android.net.Uri;
import android.provider.BaseColumns;

public class Camera360FeedbackDatabaseField implements BaseColumns {
	public static final String AUTHORITY = "renbenix.us.cc.feedback";

	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	public static final String TABLE_PATH = "cc_feedback";

	public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_PATH);

	/**
	 * These column names match the CREATE TABLE statement in the database helper.
	 */
	public static final String MESSAGE = "message";

	public static final String TIME = "time";

	public static final String NAME = "name";

	public static final String STATUS = "status";

}
