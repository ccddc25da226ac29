/*
 * Stores official messages in the official_message SQLite table as a CCDBProvider. bulkInsert
 * replaces the whole table with a server list in one transaction. insert adds one outgoing message
 * stamped with the current time. queryAll reads every row back through parseCCOfficialBean, which
 * rebuilds the picture fields into a CCPhoto.ETag. Each method opens the writable database itself
 * and closes it before returning.
 */
package us.renbenix.cc.im.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.utils.SystemUtils;

public class OfficialMessageDBProvider extends CCDBProvider<CCOfficialBean> {
    public OfficialMessageDBProvider() {
        super("official_message");
    }

    @Override
    protected int bulkInsert(List<CCOfficialBean> values, CCDBHelper ccdbHelper) throws CCDBException {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            // This check and the null-database check throw inside the try, so the catch prints
            // them and the method returns 0 rather than throwing. With db still null, the finally
            // block skips endTransaction.
            if (values == null || values.size() <= 0) {
                throw new IllegalArgumentException("Failed to insert CCOfficialBean: empty input.");
            }
            db = ccdbHelper.getWritableDatabase();
            if (db == null) {
                throw new CCDBException("db is null");
            }
            db.beginTransaction();

            //全量刷新：先全删。
            db.execSQL("DELETE FROM official_message");

            long rowId;
            for (CCOfficialBean element : values) {
                ContentValues cv = new ContentValues();
                CCPhoto.ETag eTag = element.getPic();
                int type = element.getType();
                String title = element.getTitle();
                String content = element.getContent();
                String link = element.getLink();
                long time = element.getMessageTime();
                int color = 0;
                int width = 0;
                int height = 0;
                String picUrl = null;
                // A message without a picture is stored with color, width and height 0 and a null
                // picUrl.
                if (eTag != null) {
                    color = eTag.getColor();
                    width = eTag.getWidth();
                    height = eTag.getHeight();
                    picUrl = eTag.getPicUrl();
                }
                cv.put("type", type);
                cv.put("title", title);
                cv.put("content", content);
                cv.put("color", color);
                cv.put("width", width);
                cv.put("height", height);
                cv.put("picUrl", picUrl);
                cv.put("link", link);
                cv.put("time", time);
                rowId = db.insert("official_message", null, cv);
                // count is the number of rows SQLite accepted; insert returns -1 for a rejected
                // row. For example, a list of 3 with one rejected row returns 2.
                if (-1 != rowId) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return count;
    }

    @Override
    protected List<CCOfficialBean> queryAll(CCDBHelper ccdbHelper, Object... params) throws CCDBException {
        Cursor cursor = null;
        List<CCOfficialBean> list = new ArrayList<CCOfficialBean>();
        // The database is opened before the try, so a failure to open it propagates. Errors while
        // reading are printed, and the rows read so far are returned.
        SQLiteDatabase db = ccdbHelper.getWritableDatabase();
        try {
            if (db == null) {
                throw new CCDBException("Failed to open database.");
            }

            // No ORDER BY is given, so the list comes back in whatever order SQLite yields.
            // distinct drops rows that are identical in every column.
            String sql = "select distinct * from official_message where 1=1 ";

            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CCOfficialBean element = parseCCOfficialBean(cursor);
                list.add(element);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    @Override
    protected CCOfficialBean query(String[] columns, String selection, String[] selectionArgs,
                                   String groupBy, String having, String orderBy, String limit, CCDBHelper ccdbHelper) throws CCDBException {
        return null;
    }

    @Override
    protected long insert(CCOfficialBean value, CCDBHelper ccdbHelper) throws CCDBException {
        // A null bean throws IllegalArgumentException before the database is opened, and unlike in
        // bulkInsert it is not caught here.
        if (value == null) {
            throw new IllegalArgumentException("Failed to insert uid: empty input.");
        }
        int count = 0;
        SQLiteDatabase db = ccdbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            int type = value.getType();
            String content = value.getContent();
            // The bean's own time is not used; the row gets the current clock in milliseconds, and
            // the title, link and picture columns are left unset.
            long time = System.currentTimeMillis();
            cv.put("type", type);
            cv.put("content", content);
            cv.put("time", time);
            long rowId = db.insert("official_message", null, cv);
            if (-1 != rowId) {
                count++;
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        // Returns the number of rows added, 0 or 1, not the SQLite row id.
        return count;
    }

    @Override
    protected int update(CCOfficialBean values, String selection, String[] selectionArgs, CCDBHelper ccdbHelper) throws CCDBException {
        return 0;
    }

    private CCOfficialBean parseCCOfficialBean(Cursor cursor) {
        CCOfficialBean ccOffData = new CCOfficialBean();
        // An ETag is attached to every parsed bean, even when the row has no picture, so readers
        // get zero sizes and a null URL rather than a null pic.
        CCPhoto.ETag eTag = new CCPhoto.ETag();

        int typeIndex = cursor.getColumnIndex("type");

        int titleIndex = cursor.getColumnIndex("title");
        int contentIndex = cursor.getColumnIndex("content");
        int linkIndex = cursor.getColumnIndex("link");

        int colorIndex = cursor.getColumnIndex("color");
        int widthIndex = cursor.getColumnIndex("width");
        int heightIndex = cursor.getColumnIndex("height");
        int picUrlIndex = cursor.getColumnIndex("picUrl");
        int timeIndex = cursor.getColumnIndex("time");

        // A column missing from the cursor leaves the bean's field at its default value.
        if (-1 != typeIndex) {
            ccOffData.setType(cursor.getInt(typeIndex));
        }
        if (-1 != titleIndex) {
            ccOffData.setTitle(cursor.getString(titleIndex));
        }
        if (-1 != contentIndex) {
            ccOffData.setContent(cursor.getString(contentIndex));
        }
        if (-1 != linkIndex) {
            ccOffData.setLink(cursor.getString(linkIndex));
        }
        if (-1 != linkIndex) {
            ccOffData.setLink(cursor.getString(linkIndex));
        }
        if (-1 != colorIndex) {
            eTag.setColor(cursor.getInt(colorIndex));
        }
        if (-1 != widthIndex) {
            eTag.setWidth(cursor.getInt(widthIndex));
        }
        if (-1 != heightIndex) {
            eTag.setHeight(cursor.getInt(heightIndex));
        }
        if (-1 != picUrlIndex) {
            eTag.setPicUrl(cursor.getString(picUrlIndex));
        }
        if (-1 != timeIndex) {
            // The stored time is milliseconds and is turned into seconds as decimal text. For
            // example, 1500 becomes "1.5".
            ccOffData.setTime(SystemUtils.doubleParseToString(cursor.getLong(timeIndex) / 1000d));
        }

        ccOffData.setPic(eTag);
        return ccOffData;
    }
}
