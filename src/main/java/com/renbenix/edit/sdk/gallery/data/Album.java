/*
 * Presents one image bucket of the media store as a MediaSet: rows of the external images table
 * whose bucket id equals the path id, plus rows titled ic_gallery_camera_btn, sorted newest first
 * by date taken. Item pages, the total count and checked-item paths are each fetched by a fresh
 * ContentResolver query with the same where clause and arguments, so their row orders and counts
 * line up. The count is cached until reload() finds the ChangeNotifier dirty, which also produces
 * a new data version that callers can compare.
 */
package com.renbenix.edit.sdk.gallery.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;

import com.renbenix.edit.sdk.gallery.AlbumAppImpl;
import com.renbenix.edit.sdk.gallery.ui.layout.BaseSlotLayout;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import com.renbenix.edit.sdk.gallery.util.GMLogger;
import com.renbenix.edit.sdk.gallery.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class Album extends MediaSet {
    private static final String TAG = "Album";

    private static final int INVALID_COUNT = -1;
    private static final String[] COUNT_PROJECTION = { "count(*)" };

    // The number of photos in this album
    private int mCachedCount = INVALID_COUNT;
    private final AlbumAppImpl mApplication;
    private final ContentResolver mResolver;
    private final String mWhereClause;
    private final String mOrderClause;
    private final Uri mBaseUri;
    private final String[] mProjection;
    private final ChangeNotifier mNotifier;
    private final String mName;

    public Album(AlbumAppImpl application, Path path,String name) {
        super(path, nextVersionNumber());
        mApplication = application;
        mResolver = application.getApplication().getContentResolver();
        mName =  name;
        // Two placeholders, bucket id and title; each query and delete below passes the path id
        // and ic_gallery_camera_btn in that order.
        mWhereClause = Images.ImageColumns.BUCKET_ID + " = ? OR " + Images.ImageColumns.TITLE + " = ?";
        mOrderClause = Images.ImageColumns.DATE_TAKEN+" DESC";
        mBaseUri = Images.Media.EXTERNAL_CONTENT_URI;
        mProjection = Image.PROJECTION;
        mNotifier = new ChangeNotifier(this, mBaseUri, application);
    }

    /**
     * Unlike the queries, which filter through the where clause, this URI carries the bucket id as
     * a bucketId query parameter.
     */
    @Override
    public Uri getContentUri(){
        return Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("bucketId", String.valueOf(
                        mPath.getPathId())).build();
    }

    /**
     * analysis the album sort by time
     */
    @Override
    public ArrayList<SortTag> analysisSortTags(){
        long starttime = System.currentTimeMillis();
        // Each tag names one calendar day and records as its index the number of items in all
        // newer days, which is the position of that day's first item in the date-descending list.
        ArrayList<SortTag> ret=new ArrayList<SortTag>();
        String projection[]=new String[]{Images.ImageColumns.DATE_TAKEN, Images.ImageColumns.BUCKET_ID,"count("+Images.ImageColumns.BUCKET_ID+")"};
        // The provider wraps the selection in parentheses, so the ")" closes that group and
        // appends GROUP BY; DATE_TAKEN shifted into the default time zone (the formatter's) and
        // divided by 86400000 (24*60*60*1000 ms) puts each calendar
        // day into one group.
        String selection=Images.ImageColumns.BUCKET_ID + " = ? ) group by ((" + Images.ImageColumns.DATE_TAKEN+" + ?)/86400000";
        String sortOrder=Images.ImageColumns.DATE_TAKEN+" DESC ";

        Cursor cursor = mResolver.query(mBaseUri,
                projection, selection,
                new String[]{String.valueOf(mPath.getPathId()), String.valueOf(TimeZone.getDefault().getRawOffset())}, sortOrder);
        if (cursor == null) {
            GMLogger.w(TAG, "query fail: " + mBaseUri);
        }
        else{
            try{
                SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd E");
                int count=0;
                while (cursor.moveToNext()) {
                    SortTag tag=new SortTag();
                    // Column 0 is the group's DATE_TAKEN, formatted as year-month-day followed by
                    // the short weekday name in the default locale.
                    tag.name=formatter.format(cursor.getLong(0));
                    // The count starts at 0, so the first tag's index is 0 on either branch. For
                    // example, day groups of 3, 5 and 2 rows give indices 0, 3 and 8.
                    if(ret.size()>0){
                        tag.index=count;
                    }
                    else{
                        tag.index=0;
                    }
                    // Column 2 is the group's row count. It is added after the tag takes its
                    // index, so the next day starts past this one.
                    count+=cursor.getInt(2);
                    ret.add(tag);
                }
            }
            finally {

                cursor.close();
            }
            GMLogger.i(TAG, "-------------get tags used time:" + (System.currentTimeMillis() - starttime));
        }

        return  ret;
    }

    @Override
    public ArrayList<MediaItem> getMediaItem(int start, int count) {

        // The page is requested through a limit query parameter of the form start,count; for
        // example, start 40 and count 20 asks for rows 40 through 59 of the ordered result.
        Uri uri = mBaseUri.buildUpon()
        .appendQueryParameter("limit", start + "," + count).build();
        ArrayList<MediaItem> list = new ArrayList<MediaItem>();
        // The resolver query runs synchronously, so the call is kept off the render thread.
        AlbumUtils.assertNotInRenderThread();
        Cursor cursor = mResolver.query(uri, mProjection, mWhereClause,
                new String[]{ String.valueOf(mPath.getPathId()) ,"ic_gallery_camera_btn"}, mOrderClause);
        if (cursor == null) {
            GMLogger.w(TAG, "query fail: " + uri);
        }
        else
        {
            try {
                while (cursor.moveToNext()) {
                    // Columns 8 and 5 of Image.PROJECTION give the path's string and numeric
                    // parts, and the current cursor row is passed to Image as well.
                    MediaItem item = new Image(mApplication,new Path(DataManager.MEDIA_TYPE_SYSTEM_IMAGE,
                            cursor.getString(8),
                            cursor.getLong(5)),cursor);
                    list.add(item);
                }
            } finally {

                cursor.close();
            }
        }

        return list;
    }

    @Override
    public int getMediaItemCount() {
        // A null cursor returns 0 without caching anything, so the next call queries again.
        if (mCachedCount == INVALID_COUNT) {
            Cursor cursor = mResolver.query(mBaseUri,
                    COUNT_PROJECTION, mWhereClause,
                    new String[]{ String.valueOf(mPath.getPathId()) ,"ic_gallery_camera_btn"}, null);
            if (cursor == null) {
                GMLogger.w(TAG, "query fail");
                return 0;
            }
            try {
                // count(*) yields one row, so a missing row is treated as an assertion failure.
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

    @Override
    public long reload() {
        // Only a change seen by the notifier creates a new version and drops the cached count.
        // Otherwise callers get the same version back.
        if (mNotifier.isDirty()) {
            mDataVersion = nextVersionNumber();
            mCachedCount = INVALID_COUNT;
        }
        return mDataVersion;
    }

    @Override
    public void delete() {
        AlbumUtils.assertNotInRenderThread();
        // Removes every row matched by the same where clause as the queries, including rows titled
        // ic_gallery_camera_btn.
        mResolver.delete(mBaseUri, mWhereClause,
                new String[]{ String.valueOf(mPath.getPathId()),"ic_gallery_camera_btn" });
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }

    /**
     * get checked item path, used to result
     */
    @Override
    public ArrayList<Path> getMediaItem(ArrayList<BaseSlotLayout.SlotPos> slotPos,int checkedCount) {
        ArrayList<Path> list = new ArrayList<Path>();
        AlbumUtils.assertNotInRenderThread();
        Cursor cursor = mResolver.query(mBaseUri, mProjection, mWhereClause,
                new String[]{ String.valueOf(mPath.getPathId()),"ic_gallery_camera_btn" }, mOrderClause);

        // slotPos is indexed by cursor row, so a row count that differs from the slot count means
        // the layout and the store disagree. In that case the method returns an empty list.
        if (cursor == null || cursor.getCount()!=slotPos.size()) {
            GMLogger.w(TAG, " getMediaItem fail********album**********: " + mBaseUri);
            if (cursor != null) {
                cursor.close();
            }
        }
        else
        {
            try {
                int index=0;
                // Walks rows in the same DATE_TAKEN DESC order as the slots and stops once
                // checkedCount paths are collected. For example, with slots 1 and 3 checked and
                // checkedCount 2, row 4 onward is never read.
                while (cursor.moveToNext() && list.size()<checkedCount) {
                    if(slotPos.get(index).isChecked){
                        Path path =new Path(DataManager.MEDIA_TYPE_SYSTEM_IMAGE,
                                cursor.getString(8),
                                cursor.getLong(5));
                        list.add(path);
                    }
                    index++;
                }
            } finally {
                cursor.close();
            }
        }

        return list;
    }
}
