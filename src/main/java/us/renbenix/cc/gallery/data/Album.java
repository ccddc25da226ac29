/*
 * Shows one MediaStore image bucket, picked by the path id, as a leaf album. Every query, count
 * and delete is built from the same selection: it matches the bucket id and leaves out images
 * whose date taken is in the C360 token times (read again on each call) or in the hide list (read
 * once, in the constructor). Rows are ordered newest first. analysisSortTags groups the rows into
 * local days to build date and year headers; the getMediaItem overloads page through rows or map
 * checked slots to rows. The row count is cached until reload finds the change notifier dirty.
 */
package us.renbenix.cc.gallery.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.gallery.ui.layout.BaseSlotLayout;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.Log;
import com.renbenix.edit.sdk.gallery.util.Utils;

public class Album extends MediaSet {
    private static final String TAG = "Album";
    private static final String[] COUNT_PROJECTION = {"count(*)"};

    /**
     * Marks mCachedCount as not yet queried, so the next getMediaItemCount asks the provider
     * again.
     */
    private static final int INVALID_COUNT = -1;

    private final ContentResolver mResolver;
    private final CCApplication mApplication;
    private final Uri mBaseUri;
    private final ChangeNotifier mNotifier;
    private final String mName;
    //normal selection clause
    private String mWhereClause;
    //date-taken values of photos to hide
    private final String mHideWhereClause;
    private final String mOrderClause;
    private final String[] mProjection;
    private int mCachedCount = INVALID_COUNT;

    /**
     * The bucket id is never put into the SQL text; it is bound to the "?" from the path id at
     * each query.
     */
    public Album(CCApplication application, Path path, String name) {
        super(path, nextVersionNumber());
        mApplication = application;
        mResolver = application.getContentResolver();
        mName = name;

        mWhereClause = "bucket_id = ?";

        // Builds a list in which every value ends with a comma, so {100, 200} gives "100,200,".
        // The list is taken once here, so a later change to the hide times does not reach this
        // instance. The manager only returns a non-empty list in pick-one-photo mode.
        StringBuffer hideWhere = new StringBuffer();
        long[] hideItems = application.getDataManager().getHidePhotoTimes();
        if (hideItems.length > 0) {
            for (long temp : hideItems) {
                hideWhere.append(temp).append(",");
            }
        }
        if (hideWhere.length() > 0) {
            mHideWhereClause = hideWhere.toString();
        } else {
            mHideWhereClause = "";
        }

        mOrderClause = ImageColumns.DATE_TAKEN + " DESC";
        mBaseUri = Images.Media.EXTERNAL_CONTENT_URI;
        mProjection = Image.PROJECTION;
        mNotifier = new ChangeNotifier(this, mBaseUri, application);
    }

    /**
     * Raw zone offset in milliseconds, read once when the class loads; it does not include
     * daylight saving time.
     */
    static final private int TIMEZONE_OFFSET = TimeZone.getDefault().getRawOffset();


    /**
     * Joins the C360 times and the stored hide list into one "not in(" list. Example: C360 {5} and
     * hide "7," give "bucket_id = ? and datetaken not in(5,7,", which the trim step below turns
     * into "...not in(5,7)". This calls the provider for the C360 times on every query, count and
     * delete.
     */
    private String updateSelectWhereClause() {
        String realWhere = mWhereClause;
        long[] times = mApplication.getDataManager().getC360PhotoTimes();

        StringBuilder c360ItemsWhere = new StringBuilder();
        if (times.length > 0) {
            for (long temp : times) {
                c360ItemsWhere.append(temp).append(",");
            }
        }

        if (c360ItemsWhere.length() > 0 || mHideWhereClause.length() > 0) {
            realWhere += " and datetaken not in(";
            realWhere += c360ItemsWhere.toString();
            realWhere += mHideWhereClause;
            //delete the last "," character before ")"
        }

        // With both lists empty, "bucket_id = ?" has no comma, so the result is left unchanged.
        if (realWhere.lastIndexOf(",") > 0) {
            realWhere = realWhere.substring(0, realWhere.length() - 1);
            realWhere += ")";
        }

        return realWhere;
    }

    @Override
    public Uri getContentUri() {
        Uri baseUri = Images.Media.EXTERNAL_CONTENT_URI;
        Uri contentUri = baseUri.buildUpon()
                .appendQueryParameter("bucketId", String.valueOf(mPath.getPathId()))
                .build();
        return contentUri;
    }

    /**
     * Milliseconds in one day, appended as a divisor so rows group by day number.
     */
    private static final String SORT_TIME_INTERVAL = "/86400000";

    /**
     * Fills tags with one entry per local day that holds photos, and adds an extra year-header
     * entry where the year changes. Each tag's index is the number of photos before that day.
     * Example: days holding 3 and 2 photos get indices 0 and 3, and the method returns 5, the
     * total count. It returns 0 if the query fails.
     */
    @Override
    public int analysisSortTags(ArrayList<SortTag> tags) {

        long start = System.currentTimeMillis();

        // The leading ")" and the unclosed "((" pair with the parentheses the provider puts around
        // the selection, so a GROUP BY clause follows the filter. Example at UTC+1: datetaken
        // 86000000 plus 3600000, divided by 86400000, gives day 1.
        String whereClause = updateSelectWhereClause() + ") group by ((datetaken+" + TIMEZONE_OFFSET + ")" + SORT_TIME_INTERVAL;
        String[] whereClauseArgs = new String[]{String.valueOf(mPath.getPathId())};
        String[] projection = new String[]{ImageColumns.DATE_TAKEN, "bucket_id", "count(bucket_id)"};

        SortTag tag;
        int index = 0;

        Cursor cursor = mResolver.query(mBaseUri, projection,
                whereClause, whereClauseArgs, mOrderClause);
        if (cursor == null) {
            Log.w(TAG, "query fail: " + mBaseUri);
            return 0;
        }

        try {

            String currentSystemYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // Uses the default zone and locale, so the first four characters are the year and the
            // last part is the weekday name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E");

            String preYearTime = "";
            while (cursor.moveToNext()) {
                tag = new SortTag();
                String date = sdf.format(new Date(cursor.getLong(0)));
                tag.time = date;
                // index is still 0 before any row is counted, so both branches give 0 for the
                // first tag.
                if (tags.size() > 0) {
                    tag.index = index;
                } else {
                    tag.index = 0;
                }

                // Column 2 is count(bucket_id), which is the number of photos in this day's group.
                index += cursor.getInt(2);

                if (preYearTime.length() == 0) { // On the first date
                    // The newest day gets a year header only when it is not in the current
                    // calendar year. Photos from this year get plain date entries until the year
                    // changes.
                    if (!tag.time.substring(0, 4).startsWith(currentSystemYear)) {
                        tag.isYearTag = true;
                        tags.add(tag);

                        // At a year change, the header and a copy marked as a plain date are both
                        // added with the same time and index, so the date still gets its own entry
                        // after the header.
                        SortTag newTimeTag = new SortTag(tag);
                        newTimeTag.isYearTag = false;
                        tags.add(newTimeTag);
                    } else {
                        tag.isYearTag = false;
                        tags.add(tag);
                    }
                } else { // On the following dates
                    if (!tag.time.startsWith(preYearTime)) { //year change
                        tag.isYearTag = true;
                        tags.add(tag);

                        SortTag newTimeTag = new SortTag(tag);
                        newTimeTag.isYearTag = false;
                        tags.add(newTimeTag);
                    } else {
                        tag.isYearTag = false;
                        tags.add(tag);
                    }
                }

                // Keeps the year of this row so the next, older row can detect a year change.
                preYearTime = tag.time.substring(0, 4);
            }
        } finally {
            cursor.close();
        }

        return index;
    }

    /**
     * Passes the page as a "limit" query parameter in "start,count" form. Each row becomes an
     * Image whose path is built from the system-image type, the file path in column 8 and the long
     * in column 5.
     */
    @Override
    public ArrayList<MediaItem> getMediaItem(int start, int count) {

        //get paging data
        Uri uri = mBaseUri.buildUpon()
                .appendQueryParameter("limit", start + "," + count).build();
        ArrayList<MediaItem> list = new ArrayList<MediaItem>();

        AlbumUtils.assertNotInRenderThread();
        Cursor cursor = mResolver.query(uri, mProjection, updateSelectWhereClause(),
                new String[]{String.valueOf(mPath.getPathId())}, mOrderClause);

        if (cursor == null) {
            Log.w(TAG, "query fail: " + uri);
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                Image item = new Image(mApplication,
                        new Path(DataManager.MEDIA_TYPE_SYSTEM_IMAGE, cursor.getString(8),
                                cursor.getLong(5)), cursor);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public int getMediaItemCount() {
        if (mCachedCount == INVALID_COUNT) {
            Cursor cursor = mResolver.query(mBaseUri, COUNT_PROJECTION, updateSelectWhereClause(),
                    new String[]{String.valueOf(mPath.getPathId())}, null);
            if (cursor == null) {
                Log.w(TAG, "query fail");
                return 0;
            }
            try {
                // A count(*) query always returns exactly one row, so this asserts there is one
                // and reads it.
                Utils.assertTrue(cursor.moveToNext());
                mCachedCount = cursor.getInt(0);
            } finally {
                cursor.close();
            }
        }
        return mCachedCount;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * Only a dirty notifier moves the data version forward and drops the cached count, so callers
     * can compare the returned version to see if the content changed.
     */
    @Override
    public long reload() {
        if (mNotifier.isDirty()) {
            mDataVersion = nextVersionNumber();
            mCachedCount = INVALID_COUNT;
        }
        return mDataVersion;
    }

    /**
     * Removes every provider row that the current selection matches in this bucket, and only when
     * the user asked for it. This call does not delete the files themselves.
     */
    @Override
    public void delete(boolean isFromUser) {
        AlbumUtils.assertNotInRenderThread();
        if (isFromUser) {
            mResolver.delete(mBaseUri, updateSelectWhereClause(),
                    new String[]{String.valueOf(mPath.getPathId())});
        }
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

    /**
     * Pairs slots with rows from the end. The last slot maps to the last row, so with 10 rows and
     * 4 slots, slot 3 gets row 9 and slot 0 gets row 6. It returns an empty list when there are
     * fewer rows than slots or the query fails.
     */
    @Override
    public ArrayList<Path> getMediaItem(ArrayList<BaseSlotLayout.SlotPos> slotPos, int checkedCount) {
        ArrayList<Path> list = new ArrayList<Path>();
        AlbumUtils.assertNotInRenderThread();
        Cursor cursor = mResolver.query(mBaseUri, mProjection, updateSelectWhereClause(),
                new String[]{String.valueOf(mPath.getPathId())}, mOrderClause);
        //图片总数 >= slotPos;
        if (cursor != null && cursor.getCount() >= slotPos.size()) {
            try {
                cursor.moveToLast();
                //图片的顺序是从后往前；即最后一个position为0,就过滤最后一个Cursor；
                for (int position = slotPos.size() - 1; position >= 0; position--) {
                    if (slotPos.get(position).isChecked) {
                        list.add(new Path(DataManager.MEDIA_TYPE_SYSTEM_IMAGE, cursor.getString(8),
                                cursor.getLong(5)));
                    }
                    if (!cursor.moveToPrevious()) {
                        break;
                    }
                }
                Log.i(TAG, "1" + "-------------------:" + list.size());
            } finally {
                cursor.close();
            }
        } else {
            Log.i(TAG, (cursor == null ? 0 : cursor.getCount()) + "-------------------:" + slotPos.size());
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Collects the rows whose file path in column 8 no longer exists on disk, so the provider
     * entries that point to missing files can be found.
     */
    @Override
    public ArrayList<Path> getMediaItemNeedSync() {
        ArrayList<Path> list = new ArrayList<Path>();
        AlbumUtils.assertNotInRenderThread();
        Cursor cursor = mResolver.query(mBaseUri, mProjection, updateSelectWhereClause(),
                new String[]{String.valueOf(mPath.getPathId())}, mOrderClause);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(8);
                if (!new File(path).exists()) {
                    list.add(new Path(DataManager.MEDIA_TYPE_SYSTEM_IMAGE, path, cursor.getLong(5)));
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteByPath(String absolutePath) {

        return false;
    }

    /**
     * For each path with a non-empty id, this deletes the file and adds its token time to one
     * "in(" list, then removes those rows from this bucket with one provider delete. Example: ids
     * "a", "" and "b" give "datetaken in(t1,t3)", while progress is reported as 1, 2 and 3. If the
     * user cancels, the loop stops and only the paths already handled are deleted.
     */
    @Override
    public boolean deleteBatch(Path[] paths, boolean fromUser) {
        //batch delete
        if (paths.length > 0) {
            StringBuilder deleteWhereClause = new StringBuilder();
            deleteWhereClause.append(ImageColumns.DATE_TAKEN).append(" in(");

            int tempProgress = 0;

            for (Path temp : paths) {

                tempProgress++;

                if (temp.getPathId().length() > 0) {

                    File deleteFile = new File(temp.getPathId());
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                    }

                    deleteWhereClause.append(temp.getTokenMills()).append(",");
                }

                // Progress counts every path visited, including those skipped for an empty id.
                mListener.onDelete(tempProgress);
                //maybe user event canceled
                if (isDeleteCancel()) {
                    break;
                }


            }

            // With no usable ids, the list has no comma, so no provider delete is made.
            if (deleteWhereClause.lastIndexOf(",") > 0) {
                deleteWhereClause.deleteCharAt(deleteWhereClause.length() - 1);
                deleteWhereClause.append(")");
                mResolver.delete(mBaseUri, "bucket_id = ? and " + deleteWhereClause.toString(),
                        new String[]{String.valueOf(mPath.getPathId())});
            }

            // The cancel flag is reported once and then cleared, so the next batch starts fresh.
            if (isDeleteCancel()) {
                mListener.onDeleteCancled();
                resetCancelDelete();
            }
            return false;
        }
        return false;
    }
}
