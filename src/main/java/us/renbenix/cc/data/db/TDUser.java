/*
 * Maps User objects to and from the SQLite user table, keyed by user_id. Writes go through
 * fillContentValue and reads go through buildEntity, so the column constants, the CREATE statement
 * and both mappers must change together. Methods that take a SQLiteDatabase work on the caller's
 * connection and leave transactions and closing to the caller. The overloads without one open a
 * connection from DBService, wrap the work in a transaction and close it in finally. checkCount
 * trims the table once it holds more than 2000 rows, sparing the ids that TDPhoto reports.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.renbenix.common.json.JsonUtil;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.utils.CollectionUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class TDUser extends TDBase {

	public static final String TABLE_NAME = "user";

	public static final String REG_DATE_TIME = "reg_date_time";
	public static final String BIRTHDAY = "birthday";
	public static final String GENDER = "gender";
	public static final String CERTIFICATED = "certificated";
	public static final String FORGET_PASS = "forget_pass";
	public static final String MOBILE = "mobile";
	public static final String DESCRIPTION = "discription";
	public static final String LANGUAGE = "lanuage";
	public static final String AVATAR = "avatar";
	public static final String USER_ID = "user_id";
	public static final String TOKEN = "token";
	public static final String LAST_LOGIN_TIME = "last_login_time";
	public static final String NICKNAME = "nickname";
	public static final String SET_PASS = "set_pass";
	public static final String EMAIL = "email";
    public static final String ADDR = "addr";
	public static final String LIKE_TAGS = "like_tags";
	public static final String SET_NAME = "set_name";
	public static final String THIRD = "third";

	public static synchronized String getDeleteSQL() {
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("DROP TABLE ").append(TABLE_NAME);
		return sqlBuffer.toString();
	}

	/**
	 * Lookups and CONFLICT_REPLACE resolve against user_id because it is the primary key. SQLite
	 * does not enforce VARCHAR lengths, so longer strings are stored as given.
	 */
	public static String getCreateSQL() {
		StringBuilder sqls = new StringBuilder();
		sqls.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
				.append("(").append(USER_ID).append(" VARCHAR(28) PRIMARY KEY,")
				.append(REG_DATE_TIME).append(" VARCHAR(12),").append(BIRTHDAY)
				.append(" VARCHAR(10),").append(GENDER).append(" CHAR(1),")
				.append(CERTIFICATED).append(" INTEGER,").append(FORGET_PASS)
				.append(" INTEGER,").append(MOBILE).append(" VARCHAR(16),")
				.append(DESCRIPTION).append(" TEXT,").append(LANGUAGE)
				.append(" VARCHAR(12),").append(AVATAR).append(" VARCHAR(64),")
				.append(TOKEN).append(" TEXT,").append(LAST_LOGIN_TIME)
				.append(" VARCHAR(24),").append(NICKNAME)
				.append(" VARCHAR(20),").append(SET_PASS).append(" INTEGER,")
				.append(EMAIL).append(" VARCHAR(56),")
				.append(ADDR).append(" VARCHAR(128),")
				.append(LIKE_TAGS).append(" BOOLEAN,")
				.append(SET_NAME).append(" INTEGER,")
				.append(THIRD).append(" TEXT")
				.append(")");
		return sqls.toString();
	}

	/**
	 * Copies each mapped field of user into values. The third entity is stored as JSON text and
	 * left out when null, so a row replaced by the inserts then holds NULL in that column.
	 */
	private static void fillContentValue(ContentValues values, User user) {
		// Concatenating with an empty string stores the string form of the value in the VARCHAR
		// column.
		DBService.putValues(values, REG_DATE_TIME, user.getRegDateTime() + "");
		DBService.putValues(values, BIRTHDAY, user.getBirthday());
		values.put(GENDER, user.getGender());
		values.put(CERTIFICATED, user.getCertificated());
		values.put(FORGET_PASS, user.getForgetPass());
		DBService.putValues(values, MOBILE, user.getMobile());
		DBService.putValues(values, DESCRIPTION, user.getDescription());
		DBService.putValues(values, LANGUAGE, user.getLanguage());
		DBService.putValues(values, AVATAR, user.getAvatar());
		DBService.putValues(values, USER_ID, user.getUserId());
		DBService.putValues(values,TOKEN,user.getToken());
		DBService.putValues(values,NICKNAME,user.getNickname());
		values.put(SET_PASS,user.getSetPass());
		DBService.putValues(values,EMAIL,user.getEmail());
		DBService.putValues(values, LAST_LOGIN_TIME, user.getLastLoginTime() + "");
		DBService.putValues(values,ADDR,user.getAddr());
		values.put(LIKE_TAGS,user.isLikeTags());
		values.put(SET_NAME,user.getSetName());
		if(user.getThird()!=null) DBService.putValues(values,THIRD,JsonUtil.toJson(user.getThird()));
	}

	/**
	 * Upserts on the caller's connection: an existing row with the same user_id is deleted and
	 * this one is written in its place. No transaction or close happens here, since the caller
	 * owns db.
	 */
	public static void insert(SQLiteDatabase db, User user) {
		ContentValues values = new ContentValues();
		fillContentValue(values, user);
		db.insertWithOnConflict(TABLE_NAME, USER_ID, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Runs insertSync through makeObservable and only logs the boolean result or the error, so the
	 * caller gets no signal about whether the write succeeded.
	 */
	public static void insert(User user) {
		makeObservable(()->insertSync(user))
				.subscribe(result-> Logger.i(result),throwable -> Logger.e(throwable) );

	}
	/**
	 * Returns false only for a null user. Any exception from the insert is rethrown after finally
	 * has ended the transaction, which rolls back because it was never marked successful, and has
	 * closed the connection.
	 */
	public static boolean insertSync(User user){
		if (user == null)
			return false;
		SQLiteDatabase db = DBService.getWritableDatabase();
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			fillContentValue(values, user);
			db.insertWithOnConflict(TABLE_NAME, USER_ID, values,
					SQLiteDatabase.CONFLICT_REPLACE);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			db.endTransaction();
			DBService.closeDataBase(db);
		}
		return true;
	}

	/**
	 * Looks up each column by name, so the physical column order of the table does not matter
	 * here.
	 */
	private static void buildEntity(Cursor cur,User u){
		u.setRegDateTime(cur.getString(cur.getColumnIndex(REG_DATE_TIME)));
		u.setBirthday(cur.getString(cur.getColumnIndex(BIRTHDAY)));
		u.setGender(cur.getInt(cur.getColumnIndex(GENDER)));
		u.setCertificated(cur.getInt(cur.getColumnIndex(CERTIFICATED)));
		u.setForgetPass(cur.getInt(cur.getColumnIndex(FORGET_PASS)));
		u.setMobile(cur.getString(cur.getColumnIndex(MOBILE)));
		u.setDescription(cur.getString(cur.getColumnIndex(DESCRIPTION)));
		u.setLanguage(cur.getString(cur.getColumnIndex(LANGUAGE)));
		u.setAddr(cur.getString(cur.getColumnIndex(ADDR)));
		u.setToken(cur.getString(cur.getColumnIndex(TOKEN)));
		u.setLastLoginTime(cur.getString(cur.getColumnIndex(LAST_LOGIN_TIME)));
		u.setNickname(cur.getString(cur.getColumnIndex(NICKNAME)));
		u.setSetPass(cur.getInt(cur.getColumnIndex(SET_PASS)));
		u.setEmail(cur.getString(cur.getColumnIndex(EMAIL)));
		u.setAvatar(cur.getString(cur.getColumnIndex(AVATAR)));
		// like_tags was written from a boolean, which ContentValues stores as 1 or 0, so any
		// positive value reads back as true.
		u.setLikeTags(cur.getShort(cur.getColumnIndex(LIKE_TAGS))>0);
		u.setSetName(cur.getInt(cur.getColumnIndex(SET_NAME)));
		// Empty or NULL text leaves the user's third entity unset instead of being parsed.
		String third =cur.getString(cur.getColumnIndex(THIRD));
		if(!TextUtils.isEmpty(third))
			u.setThird(JsonUtil.fromJson(third, User.ThirdEntity.class));
		u.setUserId(cur.getString(cur.getColumnIndex(USER_ID)));
	}

	/**
	 * Returns null both when no row matches and when the query throws, since exceptions are
	 * printed and swallowed.
	 */
	public static User findUserById(SQLiteDatabase db,String id){
        User user = null;
        try {
			Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " +USER_ID+ "=?", new String[]{id});
            // The break limits the loop to one pass, so only the first matching row is mapped;
            // user_id being the primary key allows at most one anyway.
            while (cur.moveToNext()) {
                user = new User();
				buildEntity(cur,user);
               	break;
            } cur.close();
        } catch (Exception e){
          e.printStackTrace();
        }
        return user;
    }

	/**
	 * The same lookup on a connection of its own, wrapped in a transaction and closed in finally.
	 * It still returns null on no match or on error.
	 */
	public static User findUserById(String id){
		SQLiteDatabase db = DBService.getReadableDatabase();
		User user = null;
		try {
			db.beginTransaction();
			Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " +USER_ID+ "=?", new String[]{id});
			while (cur.moveToNext()) {
				user = new User();
				buildEntity(cur,user);
				break;
			} cur.close();
			db.setTransactionSuccessful();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
			DBService.closeDataBase(db);
		}
		return user;
	}

	/**
	 * Example: with 2050 ids, overCount is 50. If CollectionUtil.filter, given all ids and those
	 * TDPhoto.findUserIds returns, leaves 300 candidates, subList keeps the first 50 for deletion;
	 * with only 30 candidates, all 30 go. Returns true whenever the count exceeded 2000, even if
	 * nothing was deleted.
	 */
	public static boolean checkCount(SQLiteDatabase db){
		Cursor cur = null;
		List<String> usersId = new ArrayList<String>();
		boolean isOverflow = false;
		try{
			cur = db.rawQuery("SELECT " + USER_ID + " FROM " + TABLE_NAME,null);
			while (cur.moveToNext()) {
				String uid = cur.getString(0);
				usersId.add(uid);
			}
			int overCount = usersId.size() - 2000;
			if(overCount > 0) {
				isOverflow = true;
				List<String> protectIds = TDPhoto.findUserIds(db);
				List<String> deleteIds = CollectionUtil.filter(usersId, protectIds);
				if(overCount < deleteIds.size()) {
					deleteIds = deleteIds.subList(0,overCount);
				}

				if(ValidateUtil.isValidate(deleteIds)) {
					// Joins one ? per id with commas, so three ids give IN (?,?,?) and the ids are
					// bound as arguments instead of being spliced into the SQL.
					db.delete(TABLE_NAME, USER_ID + " IN (" + CollectionUtil.join(",", Collections.nCopies(deleteIds.size(), "?")) + ")",
							deleteIds.toArray(new String[0]));
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// Closing in finally releases the cursor even when the query or the delete throws.
			if (cur != null) {
				cur.close();
			}
		}
		return isOverflow;
	}
}
