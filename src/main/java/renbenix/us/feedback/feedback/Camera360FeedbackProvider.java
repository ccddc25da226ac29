/*
 * Serves one SQLite table through a ContentProvider, with every query, insert, delete and update
 * going to it whatever the URI. Each write notifies the URI it was given, and each query's cursor
 * watches that URI, so observers of it see the change.
 */
package renbenix.us.feedback.feedback;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The feedback conversation kept on the device, at Camera360FeedbackDatabaseField.CONTENT_URI:
 * the cc_feedback table of Camera360FeedbackDataseHelper.
 */
public class Camera360FeedbackProvider extends ContentProvider {

    /**
     * Created in onCreate; the database itself is opened on the first getReadableDatabase or
     * getWritableDatabase call, not here.
     */
    private Camera360FeedbackDataseHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new Camera360FeedbackDataseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri only picks the notification target; selection, arguments and sort order go to
        // SQLite unchanged.
        Cursor cursor = mHelper.getReadableDatabase().query(Camera360FeedbackDatabaseField.TABLE_PATH, projection,
                selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the caller's URI, so a notifyChange on that same URI from the write
        // methods below reaches it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is not inserted, and that -1 is still
        // appended to the returned URI.
        long id = mHelper.getWritableDatabase().insert(Camera360FeedbackDatabaseField.TABLE_PATH, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row; the count of removed rows is returned.
        int count = mHelper.getWritableDatabase().delete(Camera360FeedbackDatabaseField.TABLE_PATH, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(Camera360FeedbackDatabaseField.TABLE_PATH, values, selection,
                selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
