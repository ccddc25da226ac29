/*
 * Stores official messages in a local SQLite table and reads them back as OfficialBean objects.
 * The schema string and the bulk insert use the same column constants, and parseOfficialBean finds
 * columns by name, so column order in the schema does not matter to it. Writes flatten the bean's
 * picture fields into columns of the same row. Reads rebuild those fields as a new Photo.ETag.
 * getNewOfficialMessage hands the full read to TDBase.makeObservable instead of running the query
 * directly.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import us.renbenix.cc.bean.OfficialBean;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.utils.MathUtils;
import us.renbenix.cc.utils.ValidateUtil;

public class TDOfficialMessage extends TDBase {
    public static final String TABLE_NAME="official_message";
    public static final String ID="_id";
    public static final String TYPE="type";
    public static final String TITLE="title";
    public static final String CONTENT="content";
    public static final String COLOR="color";
    public static final String WIDTH="width";
    public static final String HEIGHT="height";
    public static final String LINK="link";
    public static final String PIC_URL="picUrl";
    public static final String TIME="time";
    /**
     * The trailing numbers count column positions from the left. The schema can be built from the
     * constants alone, with no open database.
     */
    public static synchronized String getCreateSQL(){
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(TABLE_NAME);
        sb.append("(");
        sb.append(ID); sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");//0
        sb.append(TYPE); sb.append(" integer,");//1
        sb.append(TITLE); sb.append(" varchar(128),");//2
        sb.append(CONTENT); sb.append(" text,");//3
        sb.append(COLOR); sb.append(" integer,");//4
        sb.append(WIDTH); sb.append(" integer,");//5
        sb.append(HEIGHT); sb.append(" integer,");//6
        sb.append(LINK); sb.append(" varchar(50),");//7
        sb.append(PIC_URL); sb.append(" varchar(50),");//8
        sb.append(TIME); sb.append(" long");//9  , new line will add " ,"
        sb.append(")");

        return sb.toString();
    }

    public static synchronized String getDeleteSQL(){
        return "DROP TABLE " + TABLE_NAME;
    }
    /**
     * Does nothing for a list that ValidateUtil rejects. Otherwise the optional clear and all row
     * inserts run in one transaction, then the database is handed to DBService.closeDataBase.
     */
    public static void insert(final List<OfficialBean> list,final boolean isClear){
        if (!ValidateUtil.isValidate(list))return;
        SQLiteDatabase db =DBService.getWritableDatabase();
        try {
            if (db.isOpen()){
                db.beginTransaction();
                try {
                    // The DELETE sits inside the transaction. If any insert throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back the clear
                    // as well, so the old messages remain.
                    if(isClear)
                        db.execSQL("DELETE FROM "+TABLE_NAME);
                    for (OfficialBean bean :list){
                        ContentValues cv = new ContentValues();
                        Photo.ETag etag=bean.getPic();
                        int type=bean.getType();
                        String title=bean.getTitle();
                        String content=bean.getContent();
                        String link=bean.getLink();
                        long time=bean.getMessageTime();
                        // A bean with no picture is stored with color, width and height at 0 and
                        // picUrl null.
                        int color=0,width=0,height=0;
                        String picUrl=null;
                        if(etag!=null){
                            color=etag.getColor();
                            width=etag.getWidth();
                            height=etag.getHeight();
                            picUrl=etag.getPicUrl();
                        }
                        cv.put(TYPE,type);
                        cv.put(TITLE, title);
                        cv.put(CONTENT, content);
                        cv.put(COLOR, color);
                        cv.put(WIDTH, width);
                        cv.put(HEIGHT, height);
                        cv.put(PIC_URL, picUrl);
                        cv.put(LINK, link);
                        cv.put(TIME,time);
                        db.insert(TABLE_NAME, null, cv);
                    }
                    db.setTransactionSuccessful();
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    db.endTransaction();
                }
            }
        } finally {
            DBService.closeDataBase(db);
        }
    }


    /**
     * Returns a list that is never null. If the query or parsing throws, the exception is printed
     * and the rows read so far are returned, possibly none.
     */
    public static List<OfficialBean> getAll(){
        List<OfficialBean> all = new ArrayList<OfficialBean>();
        SQLiteDatabase db = DBService.getReadableDatabase();
        Cursor c = null;
        try {
            String sql = "select " + "distinct "+ "* from " + TABLE_NAME + " where 1=1 ";
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                OfficialBean officialBean = parseOfficialBean(c);
                all.add(officialBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            DBService.closeDataBase(db);
        }
        return all;
    }

    /**
     * Always attaches a new ETag, even for rows stored without a picture. Such a message therefore
     * reads back with zero sizes and a null URL instead of a null pic.
     */
    private static OfficialBean parseOfficialBean(Cursor cursor){
        OfficialBean officialBean=new OfficialBean();
        Photo.ETag etag=new Photo.ETag();
        int typeIndex=cursor.getColumnIndex(TYPE);
        int titleIndex=cursor.getColumnIndex(TITLE);
        int contentIndex=cursor.getColumnIndex(CONTENT);
        int linkIndex=cursor.getColumnIndex(LINK);
        int colorIndex=cursor.getColumnIndex(COLOR);
        int widthIndex=cursor.getColumnIndex(WIDTH);
        int heightIndex=cursor.getColumnIndex(HEIGHT);
        int picUrlIndex=cursor.getColumnIndex(PIC_URL);
        int timeIndex=cursor.getColumnIndex(TIME);
        officialBean.setType(cursor.getInt(typeIndex));
        officialBean.setTitle(cursor.getString(titleIndex));
        officialBean.setContent(cursor.getString(contentIndex));
        officialBean.setLink(cursor.getString(linkIndex));
        officialBean.setLink(cursor.getString(linkIndex));
        etag.setColor(cursor.getInt(colorIndex));
        etag.setWidth(cursor.getInt(widthIndex));
        etag.setHeight(cursor.getInt(heightIndex));
        etag.setPicUrl(cursor.getString(picUrlIndex));
        // Time is divided by 1000 and kept as a plain decimal string: a stored 1500 becomes "1.5".
        officialBean.setTime(MathUtils.doubleParseToString(cursor.getLong(timeIndex) / 1000d));
        officialBean.setPic(etag);
        return officialBean;
    }
    /**
     * Defers getAll into TDBase.makeObservable, so the table is read through that wrapper rather
     * than at call time here.
     */
    public static Observable<List<OfficialBean>> getNewOfficialMessage() {
        return makeObservable(()->{
            return getAll();
        });
    }


}
