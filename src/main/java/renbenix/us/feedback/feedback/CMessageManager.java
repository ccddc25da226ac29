/*
 * Builds one time-ordered list of CMessage from two sources: feedback rows read through the
 * ContentResolver at Camera360FeedbackDatabaseField.CONTENT_URI, and the PGMessage list held by
 * PGMessageManager. Each feedback row is tagged as sent or received according to its name, and
 * each PGMessage is tagged as a Camera360 message. The combined list is then sorted by
 * CMessage.compareTo. getInstance creates a new manager on every call, and the manager holds only
 * the Context.
 */
package renbenix.us.feedback.feedback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import renbenix.us.feedback.feedback.message.PGMessage;
import renbenix.us.feedback.feedback.message.PGMessageManager;

public class CMessageManager {
    private static final Uri BASEURI = Camera360FeedbackDatabaseField.CONTENT_URI;
    /**
     * These column names must match the ones read back with getColumnIndex in
     * queryFeedbackInfoFromDatabase.
     */
    private static final String[] FEEDBACK_PROJECTION = {"message", "name", "time", "status"};
    /**
     * This only orders the database rows; the merged list is sorted again after the PGMessages are
     * added.
     */
    private static final String SORT = "time ASC";
    private Context mContext;

    public CMessageManager(Context context) {
        this.mContext = context;
    }

    public List<CMessage> getCMessageList() {
        ArrayList<CMessage> messages = new ArrayList<>();
        // Null selection and selectionArgs read every row at the URI.
        for (Camera360FeedbackData item : queryFeedbackInfoFromDatabase(BASEURI, FEEDBACK_PROJECTION, null, null, SORT)) {
            CMessage feedbackMessage = new CMessage();
            // Entries written by the user are stored under the name "me"
            feedbackMessage.type = item.getName().equals("me") ? CMessage.TYPE_FEEDBACK_SEND : CMessage.TYPE_FEEDBACK;
            feedbackMessage.feedbackData = item;
            messages.add(feedbackMessage);
        }
        for (PGMessage pgMessage : PGMessageManager.getInstance().getMsgList()) {
            CMessage systemMessage = new CMessage();
            systemMessage.type = CMessage.TYPE_CAMERA360_MESSAGE;
            systemMessage.messageData = pgMessage;
            messages.add(systemMessage);
        }
        // Collections.sort is stable, so items in the same second keep their insertion order,
        // which places feedback rows before PGMessages.
        Collections.sort(messages);
        return messages;
    }

    public void update() {
    }

    public static CMessageManager getInstance(Context context) {
        return new CMessageManager(context);
    }

    private ArrayList<Camera360FeedbackData> queryFeedbackInfoFromDatabase(Uri baseUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<Camera360FeedbackData> feedbackData = new ArrayList<>();
        // A null cursor yields an empty list, and the finally block closes the cursor even if
        // reading a column throws.
        Cursor cursor = this.mContext.getContentResolver().query(baseUri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Camera360FeedbackData itemData = new Camera360FeedbackData();
                    itemData.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                    itemData.setName(cursor.getString(cursor.getColumnIndex("name")));
                    itemData.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    itemData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    feedbackData.add(itemData);
                }
            } finally {
                cursor.close();
            }
        }
        return feedbackData;
    }
}
