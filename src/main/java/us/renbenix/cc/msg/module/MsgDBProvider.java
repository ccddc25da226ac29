/*
 * Stores CCMessage objects in the "message" table, one row per message holding aid, pid, mid,
 * type, timestamp and the full JSON form, and rebuilds them from that JSON on read. bulkInsert
 * first collects the cached mids, so each incoming message is updated in place or inserted, all in
 * one transaction. Reads cover only types 1, 2, 3 and 9, newest timestamp first. Each row becomes
 * a like, comment or recommand subclass according to its type. bulkInsert and queryAll each close
 * the database they opened before returning.
 */
package us.renbenix.cc.msg.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.common.db.CCDBException;
import us.renbenix.cc.common.db.CCDBHelper;
import us.renbenix.cc.common.db.CCDBProvider;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.msg.CCMessage;
import us.renbenix.cc.sdk.model.msg.CCMessageComment;
import us.renbenix.cc.sdk.model.msg.CCMessageLike;
import us.renbenix.cc.sdk.model.msg.CCMessageRecommand;

class MsgDBProvider extends CCDBProvider<CCMessage> {

	public MsgDBProvider(Context context) {
		super("message");
	}

	@Override
	protected int bulkInsert(List<CCMessage> values, CCDBHelper helper)
			throws CCDBException {
		SQLiteDatabase msgDB = helper.getWritableDatabase();
		if (msgDB == null) {
			throw new CCDBException("Failed to open database.");
		}
		int result = 0;
		ContentValues cv = null;
		// Read before the transaction begins and limited to types 1, 2, 3 and 9. Null when no such
		// row exists, which the check below treats as nothing cached.
		List<String> msgIdList = queryAllMid(msgDB);
		try {
			msgDB.beginTransaction();
			for (CCMessage message : values) {
				cv = new ContentValues();
				CCPhoto photo = message.getPhoto();
				CCAlbum album = message.getAlbum();
				
				// aid and pid are put only when present, so those columns stay unset for messages
				// without an album or photo.
				if (album != null) {
					cv.put("aid", album.getAid());
				}
				if (photo != null) {
					cv.put("pid", photo.getPid());
				}
				cv.put("mid", message.getId());
				cv.put("type", message.getType());
				cv.put("timestamp", message.getDateTime());
				// Serializing can throw JSONException. That ends the loop before
				// setTransactionSuccessful, so endTransaction rolls back every row of this batch.
				cv.put("json", message.formJsonFromObj(message).toString());
				
				// Update messages already cached, insert new ones.
				if (msgIdList != null && msgIdList.contains(String.valueOf(message.getId()))) {
					long mid = msgDB.update("message", cv, "mid = ?" , new String[]{String.valueOf(message.getId())});
					if(-1 != mid){
						result += 1;
					}
				}else{
					// SQLiteDatabase.insert returns -1 on failure, so only successful inserts add
					// to result.
					long mid = msgDB.insert("message", null, cv);
					if(-1 != mid){
						result += 1;
					}
				}
				
			}
			msgDB.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached. The database
			// opened at the top of this call is closed here.
			msgDB.endTransaction();
			msgDB.close();
		}
		return result;
	}

	@Override
	protected CCMessage query(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder, String limit, CCDBHelper helper)
			throws CCDBException {

		return null;
	}

	@Override
	protected List<CCMessage> queryAll(CCDBHelper helper, Object... params)
			throws CCDBException {
		SQLiteDatabase msgDB = helper.getWritableDatabase();
		if (msgDB == null) {
			throw new CCDBException("Failed to open database.");
		}
		
		// params: limit offset, limit length
	    String limit = null;
		// When params are given, both entries must be Longs. They form SQLite's "offset,length"
		// LIMIT clause: 10 and 25 give "10,25", which skips 10 rows and returns up to 25.
		if (params != null && params.length > 0) {
			Long limitOffest = (Long) params[0];
			Long limitLength = (Long) params[1];
			limit = limitOffest + "," + limitLength;
		}
		
		// Created on the first row only, so no matching rows gives null, not an empty list.
		List<CCMessage> messages = null;
		Cursor c = null;
		try {
			c = msgDB.query(
					"message",
					null,
					"type in(?,?,?,?)",
					new String[]{"1", "2", "3", "9"}, null, null, "timestamp DESC ", limit);
			if (c != null) {
				while (c.moveToNext()) {
					if (messages == null) {
						messages = new ArrayList<CCMessage>();
					}
					// parseMsg can return null, and that null is added to the list as is.
					messages.add(parseMsg(c));
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			msgDB.close();
		}
		return messages;
	}

	@Override
	public long getCount(SQLiteDatabase db) {
		long count = 0;
		Cursor c = null;
		try {
			// Counts the same four types that queryAll returns. It works on the caller's db and
			// leaves it open.
			String sql = "select count(*) from message where type in(1,2,3,9)";
			c = db.rawQuery(sql, null);
			c.moveToFirst();
			count =  c.getLong(0);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	@Override
	protected long insert(CCMessage value, CCDBHelper helper)
			throws CCDBException {

		return -1;
	}

	@Override
	protected int update(CCMessage values, String selection,
			String[] selectionArgs, CCDBHelper helper) throws CCDBException {

		return -1;
	}
	
	/**
	 * Uses the caller's open database and closes only its own cursor, because bulkInsert keeps
	 * using the database afterwards.
	 */
	private List<String> queryAllMid(SQLiteDatabase db) throws CCDBException {
		List<String> result = null;
		Cursor c = null;
		try {
			c = db.query(
					"message",
					new String[] {"mid"},
					"type in(?,?,?,?)",
					new String[]{"1", "2", "3", "9"}, null, null, "timestamp DESC ");
			if (c != null) {
				while (c.moveToNext()) {
					if (result == null) {
						result = new ArrayList<String>();
					}
					result.add(c.getString(c
							.getColumnIndex("mid")));
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	private CCMessage parseMsg(Cursor c) {
		String type = null;
		String json = null;
		int typeIdx = c.getColumnIndex("type");
		if (-1 != typeIdx) {
			type = c.getString(typeIdx);
		}
		int jsonIdx = c.getColumnIndex("json");
		if (-1 != jsonIdx) {
			json = c.getString(jsonIdx);
		}
		
		CCMessage obj = null;
		// Type 3 maps to CCMessageLike, types 1 and 2 to CCMessageComment, and type 9 to
		// CCMessageRecommand. Any other type, or a JSON parse failure, returns null.
		if ("3".equals(type)) {
			obj = new CCMessageLike();
		} else if ("1".equals(type) || "2".equals(type)) {
			obj = new CCMessageComment();
		} else if("9".equals(type)){
			obj = new CCMessageRecommand();
		}
		if(obj != null){
			try {
				obj.parseJsonToObj(json);
			} catch (JSONException e) {
				e.printStackTrace();
				obj = null;
			}
		}
		return obj;
	}

}
