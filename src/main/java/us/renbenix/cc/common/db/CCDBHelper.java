/*
 * Defines and evolves the SQLite schema of a per-user database stored on external storage. The
 * constructor asks getDatabasePath for the file location, which throws CCDBException unless
 * storage is mounted, the current user is valid, more than 10 * 1024 * 1024 bytes are free and the
 * user's directory exists or can be created. onCreate replays every upgrade step from version 0,
 * and onUpgrade runs upgradeTo once per version between the old and new numbers, so new and
 * upgraded installs end with the same tables. The nested column interfaces supply the names used
 * by both the create statements and the upgrade steps.
 */
package us.renbenix.cc.common.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;

public class CCDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "CCDBHelper";
    //database name
    private static final String DB_NAME = "cc.db";
    //database version
    private static final int DB_VERSION = 5;

    /**
     * Directory under the external storage root that holds one subdirectory per user;
     * isDatabaseDirectoryExist, getDatabasePath and getDatabasePathParent each rebuild the same
     * path from it.
     */
    private static final String CC_ROOT_DIR = "cc360";
    //sdcard availabe size for excute sql sentence,it's 10M
    private static final long SDCARD_AVAILABLE = 10 * 1024 * 1024;

    //表名
    public static final String TABLE_ALBUM = "album";
    /**
     * Table names shared by the create, drop and upgrade statements; because tables are made with
     * create if not exists, changing a name here leaves existing databases holding the table under
     * the old name.
     */
    public static final String TABLE_FEED = "feed";
    public static final String TABLE_FEED_USER = "feeduser";
    public static final String TABLE_FEED_ALBUM = "feedalbum";
    public static final String TABLE_MESSAGE = "message";
    public static final String TABLE_NOTIFICATION = "notification";
    public static final String TABLE_UPLOAD = "upload";
    public static final String TABLE_WHITE_LIST = "whitelist";
    public static final String TABLE_OFFICIAL_MESSAGE = "official_message";
    public static final String DB_PATH = "/sdcard" + File.separator + DB_NAME;
    //db path其实是sdcard的根目录

    public interface albumColumns {
        /**
         * Column names of the album table, read by createAlbumTable; changing a value alters the
         * schema only for tables created afterwards, since existing tables are never rebuilt.
         */
        String ID = "id";

        String AID = "aid";

        String OID = "oid";

        String NAME = "name";

        String DESC = "desc";

        String ACCESS = "access";

        /**
         * The constant COVER maps to the column named cetag, so queries must use the constant
         * rather than the word cover.
         */
        String COVER = "cetag";

        String WIDTH = "width";

        String HEIGHT = "height";

        String COLOR = "color";

        String CDESC = "cdesc";

        String PIC_URL = "pic_url";

        String PHOTO_COUNT = "photo_count";

        String MEMBER_COUNT = "member_count";

        String FOLLOWER_COUNT = "follower_count";

        String IS_FOLLOWER = "is_follower";

        String IS_MEMBER = "is_member";

        String TIMESTAMP = "timestamp";
    }

    public interface feedColumns {
        String ID = "id";

        String OID = "oid";

        String TIMESTAMP = "timestamp";

        String TYPE = "type";

        String AID = "aid";

        String JSON = "json";
    }

    /**
     * 用户动态
     */
    public interface FeedUserColumns {
        String ID = "id";

        String TIMESTAMP = "timestamp";

        String TYPE = "type";

        /**
         * PID and AID are absent from createFeedUserTable; the version 3 step in upgradeTo adds
         * them with ALTER TABLE.
         */
        String PID = "pid";

        String AID = "aid";


        String JSON = "json";
    }

    /**
     * 相册动态
     */
    public interface FeedAlbumColumns {
        String ID = "id";

        String TIMESTAMP = "timestamp";

        String TYPE = "type";

        String AID = "aid";

        String UPDATE_NUM = "updateNum";

        String JSON = "json";
    }

    public interface MessageColumns {
        String ID = "id";

        String OID = "oid";

        String MID = "mid";

        String TYPE = "type";

        String TIMESTAMP = "timestamp";

        /**
         * PID and AID are absent from createMessageTable; the version 2 step in upgradeTo adds
         * them, so they exist only once that step has run.
         */
        String PID = "pid";

        String AID = "aid";


        String JSON = "json";
    }

    public interface NotificationColumns {
        String ID = "id";

        String NID = "nid";

        String TYPE = "type";

        String TIMESTAMP = "timestamp";

        String JSON = "json";
    }

    public interface uploadColumns {
        String ID = "id";

        String OID = "oid";

        String AID = "aid";

        String TYPE = "type";

        String STATE = "state";

        String TIMESTAMP = "timestamp";

        String PARAMS = "params";
    }


    public interface WhitelistColumns {
        /**
         * The whitelist table is created both by createTables and by the version 4 step; the
         * second call does nothing when the table already exists.
         */
        String ID = "id";

        String UID = "uid";
    }

    //官方消息
    public interface OfficialMessageColumns{
        String ID = "id";//id

        String TYPE = "type";//消息类型 1:图片 2：文本 3：文本跳转

        String TITLE = "title";//标题

        String CONTENT = "content";//内容,描述

        String COLOR = "color";//背景色

        String WIDTH = "width";//图片宽

        String HEIGHT = "height";//图片高

        String LINK = "link";//跳转链接

        String PICURL = "picUrl";//图片连接

        String TIME = "time";//消息时间
    }

    /**
     * getDatabasePath runs before the superclass constructor, so unusable storage or an invalid
     * user surfaces here as CCDBException and no helper is built; an absolute path as the name
     * makes SQLiteOpenHelper place the file at that location instead of the app's private database
     * directory.
     */
    public CCDBHelper(Context context) throws CCDBException {
        super(context, getDatabasePath(), null, DB_VERSION);
    }

    /**
     * Builds one create if not exists statement from albumColumns, so a repeat call changes
     * nothing; an SQLException from execSQL reaches the caller, and createTables catches it per
     * table. SQLite has no long type: by its affinity rules a column declared long gets NUMERIC
     * affinity, so timestamps still sort as numbers.
     */
    protected void createAlbumTable(final SQLiteDatabase db) throws SQLException {
        //album tabletablename:"album"
        String sql = "create table if not exists "
                + TABLE_ALBUM
                + " ("
                + albumColumns.ID + " " + "integer primary key, " //id
                + albumColumns.AID + " " + "integer, " //aid
                + albumColumns.OID + " " + "varchar(64), " //oid
                + albumColumns.NAME + " " + "varchar(64), " //name
                + albumColumns.DESC + " " + "varchar(512), " //desc
                + albumColumns.ACCESS + " " + "varchar(16), "//access
                + albumColumns.COVER + " " + "varchar(128), " //cetag
                + albumColumns.WIDTH + " " + "integer, " // width
                + albumColumns.HEIGHT + " " + "integer, " // hight
                + albumColumns.COLOR + " " + "integer, " // color
                + albumColumns.CDESC + " " + "varchar(512), " // cdesc
                + albumColumns.PIC_URL + " " + "varchar(512), " // pic_url
                + albumColumns.PHOTO_COUNT + " " + "integer, " // photo_count
                + albumColumns.MEMBER_COUNT + " " + "integer, " // member_count
                + albumColumns.FOLLOWER_COUNT + " " + "integer, " // follower_count
                + albumColumns.IS_FOLLOWER + " " + "integer, " // is_follower,0:false 1: true
                + albumColumns.IS_MEMBER + " " + "integer, " // is_member,0:false 1: true
                + albumColumns.TIMESTAMP + " " + "long" // timestamp
                + ");";
        db.execSQL(sql);
    }

    public void createFeedTable(final SQLiteDatabase db) throws SQLException {
        //feed tabletablename:"feed"
        String sql = "create table if not exists "
                + TABLE_FEED
                + " ("
                + feedColumns.ID + " " + "integer primary key, " //id
                + feedColumns.OID + " " + "varchar(64), " //oid
                + feedColumns.TIMESTAMP + " " + "long, " // timestamp,记录时间戳
                + feedColumns.TYPE + " " + "varchar(32), " //type 前端识别type
                + feedColumns.AID + " " + "varchar(64)," //aid
                + feedColumns.JSON + " " + "varchar(2048)" // jsondata
                + ");";
        db.execSQL(sql);
    }

    /**
     * AUTOINCREMENT makes SQLite hand out ids that are never reused after deletes, unlike the
     * plain integer primary key of the feed table, where a freed highest id can come back.
     */
    public void createFeedUserTable(final SQLiteDatabase db) throws SQLException {
        //用户动态table
        String sql = "create table if not exists "
                + TABLE_FEED_USER
                + " ("
                + FeedUserColumns.ID + " " + "integer primary key AUTOINCREMENT, " //id
                + FeedUserColumns.TIMESTAMP + " " + "long, " // timestamp,记录时间戳
                + FeedUserColumns.TYPE + " " + "varchar(32), " //type 前端识别type
                + FeedUserColumns.JSON + " " + "varchar(2048)" // jsondata
                + ");";
        db.execSQL(sql);
    }

    /**
     * Here aid is declared long while feed and message declare it varchar(64), so the same id is
     * stored with a different affinity in each table.
     */
    public void createFeedAlbumTable(final SQLiteDatabase db) throws SQLException {
        //相册动态table
        String sql = "create table if not exists "
                + TABLE_FEED_ALBUM
                + " ("
                + FeedAlbumColumns.ID + " " + "integer primary key AUTOINCREMENT, " //id
                + FeedAlbumColumns.TIMESTAMP + " " + "long, " // timestamp,记录时间戳
                + FeedAlbumColumns.TYPE + " " + "varchar(32), " //type 前端识别type
                +FeedAlbumColumns.AID+" "+"long, "//aid 用aid做相册缓存的判断
                +FeedAlbumColumns.UPDATE_NUM+" "+"integer, "//记录列表上方 N条新动态的提示
                + FeedAlbumColumns.JSON + " " + "varchar(2048)" // jsondata
                + ");";
        db.execSQL(sql);
    }

    public void createMessageTable(final SQLiteDatabase db) throws SQLException {
        //message tabletablename:"message"
        String sql = "create table if not exists "
                + TABLE_MESSAGE
                + " ("
                + MessageColumns.ID + " " + "integer primary key, " //id
                + MessageColumns.OID + " " + "varchar(64), " //oid
                + MessageColumns.MID + " " + "varchar(64), " // mid
                + MessageColumns.TYPE + " " + "integer, " //type
                + MessageColumns.TIMESTAMP + " " + "long, " //timestamp
                + MessageColumns.JSON + " " + "varchar(2048)" // jsondata
                + ");";
        db.execSQL(sql);
    }

    public void createNotificationTable(final SQLiteDatabase db) throws SQLException {
        //notification tabletablename:"notification"
        String sql = "create table if not exists "
                + TABLE_NOTIFICATION
                + " ("
                + NotificationColumns.ID + " " + "integer primary key, " //id
                + NotificationColumns.NID + " " + "varchar(64), " //nid
                + NotificationColumns.TYPE + " " + "integer, " //type
                + NotificationColumns.TIMESTAMP + " " + "long, " //timestamp
                + NotificationColumns.JSON + " " + "varchar(2048)" // jsondata
                + ");";
        db.execSQL(sql);
    }

    public void createUploadTable(final SQLiteDatabase db) throws SQLException {
        //upload tabletablename:"upload"
        String sql = "create table if not exists "
                + TABLE_UPLOAD
                + " ("
                + uploadColumns.ID + " " + "integer primary key, " //id
                + uploadColumns.OID + " " + "varchar(64), " //oid
                + uploadColumns.AID + " " + "varchar(64), " //aid
                + uploadColumns.TYPE + " " + "integer, " //type
                + uploadColumns.STATE + " " + "integer, " //state
                + uploadColumns.TIMESTAMP + " " + "long, " //timestamp
                + uploadColumns.PARAMS + " " + "varchar(512)" // params
                + ");";
        db.execSQL(sql);
    }

    public void createWhiteListTable(final SQLiteDatabase db) throws SQLException {
        //whitelist tabletablename:"whitelist"
        String sql = "create table if not exists "
                + TABLE_WHITE_LIST
                + " ("
                + WhitelistColumns.ID + " " + "integer primary key, " //id
                + WhitelistColumns.UID + " " + "varchar(64)" //uid
                + ");";
        db.execSQL(sql);
    }

    /**
     * SQLite does not enforce varchar lengths, so the 50 in link and picUrl limits nothing; longer
     * strings are stored whole.
     */
    public void createOfficialMessageTable(final SQLiteDatabase db) throws SQLException {
        //official message tabletablename:"official_message"
        String sql = "create table if not exists "
                + TABLE_OFFICIAL_MESSAGE
                + " ("
                +  OfficialMessageColumns.ID + " " + "integer primary key, " //id int
                +  OfficialMessageColumns.TYPE + " " + "integer," //消息类型 1:图片 2：文本 3：文本跳转 int
                +  OfficialMessageColumns.TITLE + " " + "varchar(128)," //标题 varchar(128)
                +  OfficialMessageColumns.CONTENT + " " + "text," //内容,描述  text
                +  OfficialMessageColumns.COLOR + " " + "integer," //背景色 int
                +  OfficialMessageColumns.WIDTH + " " + "integer," //图片宽 int
                +  OfficialMessageColumns.HEIGHT + " " + "integer," //图片高 int
                +  OfficialMessageColumns.LINK + " " + "varchar(50)," //跳转链接 varchar(50)
                +  OfficialMessageColumns.PICURL + " " + "varchar(50)," //图片链接 varchar(50)
                +  OfficialMessageColumns.TIME + " " + "long" //timestamp
                + ");";
        db.execSQL(sql);
    }

    /**
     * Plain drop table without if exists: a missing table makes execSQL throw an SQLException to
     * the caller, which dropTables catches per table.
     */
    public void dropWhitListTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_WHITE_LIST + ";";
        db.execSQL(sql);
    }

    public void dropAlbumTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_ALBUM + ";";
        db.execSQL(sql);
    }

    public void dropNotificationTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_NOTIFICATION + ";";
        db.execSQL(sql);
    }

    public void dropFeedTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_FEED + ";";
        db.execSQL(sql);
    }

    public void dropFeedUserTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_FEED_USER + ";";
        db.execSQL(sql);
    }

    public void dropFeedAlbumTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_FEED_ALBUM + ";";
        db.execSQL(sql);
    }

    public void dropMessageTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_MESSAGE + ";";
        db.execSQL(sql);
    }

    public void dropUploadTable(final SQLiteDatabase db) throws SQLException {
        String sql = "drop table " + TABLE_UPLOAD + ";";
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Starting from version 0 sends a new database through every step; with DB_VERSION 5,
        // upgradeTo runs for 1, 2, 3, 4 and 5 in order.
        onUpgrade(db, 0, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Clamping keeps the loop in range: a negative old version is treated as 0 so step 1 runs,
        // and a new version below 1 becomes 1.
        if (oldVersion < 0) oldVersion = 0;
        if (newVersion < 1) newVersion = 1;
        // Each step runs once in ascending order; upgrading from 3 to 5 runs step 4 then step 5,
        // creating the whitelist and official_message tables.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            upgradeTo(db, i);
        }
    }

    /**
     * An empty body replaces SQLiteOpenHelper's default, which throws on a downgrade, so a file
     * whose stored version is higher than DB_VERSION opens unchanged with all its tables and
     * columns.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Don't delete existing data when downgrade database version
    }

    /**
     * Maps each schema version to the changes that introduce it; a version with no case throws
     * IllegalStateException, so raising DB_VERSION needs a matching new case here.
     */
    private void upgradeTo(SQLiteDatabase db, int version) {
        switch (version) {
            case 1:
                // Step 1 builds every table, including whitelist and official_message, so on a new
                // database steps 4 and 5 find those tables present and change nothing.
                createTables(db);
                break;
            case 2:
                // ALTER TABLE fails if the column already exists, and unlike createTables this
                // step catches nothing, so the SQLException leaves onUpgrade; existing rows read
                // NULL in the new columns.
                addColumn(db, TABLE_MESSAGE, MessageColumns.PID, "varchar(64)");
                addColumn(db, TABLE_MESSAGE, MessageColumns.AID, "varchar(64)");
                break;
            case 3:
                addColumn(db, TABLE_FEED_USER, FeedUserColumns.PID, "varchar(64)");
                addColumn(db, TABLE_FEED_USER, FeedUserColumns.AID, "varchar(64)");
                break;
            case 4:
                // Needed for databases created at versions 1 to 3 before this table was part of
                // step 1 in this code path; create if not exists keeps it harmless otherwise.
                createWhiteListTable(db);
                break;
            case 5:
                createOfficialMessageTable(db);
                break;
            default:
                throw new IllegalStateException("请输入正确的数据库版本号");
        }
    }

    /**
     * Each table gets its own try so a failed statement is printed and skipped while the remaining
     * tables are still created; onUpgrade never learns of the failure.
     */
    private void createTables(SQLiteDatabase db) {
        try {
            createAlbumTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            createFeedTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            createMessageTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            createUploadTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            createFeedUserTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            createFeedAlbumTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            createNotificationTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            createWhiteListTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            createOfficialMessageTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops eight tables, each in its own try so one missing table does not stop the rest;
     * official_message is not among them and is left in place.
     */
    public void dropTables(SQLiteDatabase db) {
        try {
            dropAlbumTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            dropFeedTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            dropFeedUserTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            dropFeedAlbumTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            dropMessageTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            dropUploadTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            dropNotificationTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            dropWhitListTable(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Concatenates the statement, e.g. message, pid and varchar(64) give ALTER TABLE message ADD
     * COLUMN pid varchar(64); the arguments come from this class's constants.
     */
    private void addColumn(
            SQLiteDatabase db,
            final String dbTable,
            final String columnName,
            final String columnDefinition) {
        db.execSQL("ALTER TABLE " + dbTable
                        + " ADD COLUMN " + columnName + " " + columnDefinition
        );
    }

    /**
     * Returns true only when storage is mounted, SystemUtils.checkUserIsValid accepts the current
     * user, checkSdcardSize reports enough space, and the user's directory exists or can be made;
     * as a side effect it creates that directory and replaces a plain file at the same path.
     */
    public static boolean isDatabaseDirectoryExist() {
        boolean canLoadDB = false;
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {

            CCUser user = CCPreferences.getInstance().getCurUser();
            if (SystemUtils.checkUserIsValid(user) && checkSdcardSize()) {
                // The directory name is the string SystemUtils.getUserIdHashCodeString returns for
                // the user id, so the database location changes with the current user.
                String dbDirPathName = SystemUtils.getUserIdHashCodeString(user.getUserId());
                File sdCardDir = Environment.getExternalStorageDirectory();
                String dbPath = sdCardDir.getAbsolutePath() + File.separator + CC_ROOT_DIR + File.separator + dbDirPathName;

                File dbDir = new File(dbPath);
                boolean isDirExist;
                if (!dbDir.exists()) {
                    //创建目录
                    if (dbDir.mkdirs()) {
                        isDirExist = true;
                    } else {
                        isDirExist = false;
                    }

                } else {
                    //目录已经存在
                    //如果是已经存在的文件类型，则尝试删除
                    if (dbDir.isFile()) {
                        // A file occupying the directory path is deleted and a directory made in
                        // its place; if either the delete or mkdirs fails the result is false.
                        if (dbDir.delete()) {
                            if (dbDir.mkdirs()) {
                                isDirExist = true;
                            } else {
                                isDirExist = false;
                            }
                        } else {
                            isDirExist = false;
                        }
                    } else if (dbDir.isDirectory()) {
                        isDirExist = true;
                    } else {
                        isDirExist = false;
                    }

                }

                canLoadDB = isDirExist;

            }

        }

        return canLoadDB;
    }

    /**
     * The check must come first: it confirms a valid user before user.getUserId() is called, and
     * may create the directory. With root /storage/emulated/0 and directory string abc the result
     * is /storage/emulated/0/cc360/abc/cc.db.
     */
    public static String getDatabasePath() throws CCDBException {
        if (!isDatabaseDirectoryExist()) {
            throw new CCDBException("DB  dir not exist");
        }
        CCUser user = CCPreferences.getInstance().getCurUser();
        String dbDirPathName = SystemUtils.getUserIdHashCodeString(user.getUserId());
        File sdCardDir = Environment.getExternalStorageDirectory();

        String dbPath = sdCardDir.getAbsolutePath() + File.separator + CC_ROOT_DIR + File.separator + dbDirPathName + File.separator + DB_NAME;
        return dbPath;

    }

    /**
     * Same directory as getDatabasePath without the file name, but returns null instead of
     * throwing when the checks fail, so callers must handle null.
     */
    public static String getDatabasePathParent() {
        if (!isDatabaseDirectoryExist()) {
            return null;
        }
        CCUser user = CCPreferences.getInstance().getCurUser();
        String dbDirPathName = SystemUtils.getUserIdHashCodeString(user.getUserId());
        File sdCardDir = Environment.getExternalStorageDirectory();

        String dbPath = sdCardDir.getAbsolutePath() + File.separator + CC_ROOT_DIR + File.separator + dbDirPathName;
        return dbPath;

    }
    /**
     * 检测SD空间是否满足10M
     */
    public static boolean checkSdcardSize() {
        // Free bytes are available blocks times block size and must be strictly greater than
        // SDCARD_AVAILABLE; unmounted storage returns false without touching StatFs.
        boolean canLoad = false;
        long availableSize = SDCARD_AVAILABLE;
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize;
            long availCount;
            // Below API 18 only the int getters exist; from API 18 the long variants are used so
            // large volumes are counted without int overflow.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = (long) sf.getBlockSize();
                availCount = sf.getAvailableBlocks();
            } else {
                blockSize = sf.getBlockSizeLong();
                availCount = sf.getAvailableBlocksLong();
            }
            //可用块
            long blockcoup = availCount;
            // The product is computed in long. Example: 4096-byte blocks and 3000 free blocks give
            // 12,288,000 bytes, above 10,485,760, so canLoad is true; 2500 blocks give 10,240,000
            // and fail.
            long availablesize = blockSize * blockcoup;
            //availableSize:10M
            if (availablesize > availableSize) {
                canLoad = true;
            }
        }
        return canLoad;

    }


}
