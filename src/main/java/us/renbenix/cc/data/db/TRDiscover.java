/*
 * Caches the discover feed. Each row records a photo's pid, its source and the page's sp string,
 * while the photo itself is written through TDPhoto. insertAfterClear replaces the whole cache in
 * one transaction. getDiscoverPage resolves each pid through PhotoPool.gPhotoPool rather than the
 * database and drops rows whose photo the pool lacks. findDiscoverPage exposes that read through
 * makeObservable.
 */
package us.renbenix.cc.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import us.renbenix.cc.bean.AlbumPhoto;
import us.renbenix.cc.bean.DiscoverPage;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.exception.DBException;
import us.renbenix.cc.utils.ValidateUtil;

public class TRDiscover extends TDBase {

	public static final String TABLE_NAME = "discover";

	public static final String _ID = "_id";
	public static final String PID = "pid";
	public static final String SOURCE = "source";
	public static final String SP = "sp";

	public static synchronized String getDeleteSQL() {
		StringBuilder sqls = new StringBuilder();
		sqls.append("DROP TABLE ").append(TABLE_NAME);
		return sqls.toString();
	}

	public static synchronized String getCreateSQL() {
		StringBuilder sqls = new StringBuilder();
		sqls.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
				.append("(").append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append(PID)
				.append(" INTEGER,").append(SOURCE).append(" INTEGER,")
				.append(SP).append(" VARCHAR(64)")
				.append(")");
		return sqls.toString();
	}

	/**
	 * The pid comes from the nested photo, so a caller must skip entries whose getPhotoAlbum is
	 * null, as insert does.
	 */
	private static void fillContentValue(ContentValues values , AlbumPhoto albumPhoto, String sp){
		values.put(PID,albumPhoto.getPhotoAlbum().getPid());
		values.put(SOURCE,albumPhoto.getSource());
		DBService.putValues(values,SP,sp);
	}

	/**
	 * Runs on the caller's connection with no transaction of its own. Null entries and entries
	 * without a photo are skipped. Each kept entry writes a discover row carrying the page's
	 * single sp and then writes its photo through TDPhoto.insert.
	 */
	public static void insert(SQLiteDatabase db,DiscoverPage discoverPage){
		String sp = discoverPage.getSp();
		List<AlbumPhoto> list = discoverPage.getList();
		if(ValidateUtil.isValidate(list)){
			for(AlbumPhoto ap:list){
				if(ap == null || ap.getPhotoAlbum() == null) continue;
				ContentValues values =new ContentValues();
				fillContentValue(values,ap,sp);
				db.insertWithOnConflict(TABLE_NAME, PID, values, SQLiteDatabase.CONFLICT_REPLACE);
				if(ap.getPhotoAlbum()!=null)
					TDPhoto.insert(db,ap.getPhotoAlbum());
			}
		}
	}

	public static void clear(SQLiteDatabase db){
		db.delete(TABLE_NAME,null,null);
	}
	/**
	 * Clear and insert share one transaction, so if any insert throws, the rollback keeps the
	 * previous feed; the error is only printed.
	 */
	public static void insertAfterClear(DiscoverPage discoverPage){
		SQLiteDatabase db = DBService.getWritableDatabase();
		try {
			db.beginTransaction();
			clear(db);
			insert(db,discoverPage);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			DBService.closeDataBase(db);
		}
	}

	/**
	 * Reads only the pid column on the caller's connection, in scan order, without closing db.
	 */
	public static List<Long> getAllPid(SQLiteDatabase db){
		List<Long> list = new ArrayList<>();
		Cursor cur = db.rawQuery("SELECT " + PID + " FROM " +TABLE_NAME,null);
		while (cur.moveToNext()){
			list.add(cur.getLong(0));
		}
		cur.close();
		return list;
	}

	/**
	 * Leaves the photo null when the pool has no entry for pid, which getDiscoverPage uses to drop
	 * the row.
	 */
	private static void buildEntity(Cursor cur, AlbumPhoto ap){
		ap.setSp(cur.getString(cur.getColumnIndex(SP)));
		ap.setSource(cur.getInt(cur.getColumnIndex(SOURCE)));
		int pid = cur.getInt(cur.getColumnIndex(PID));
		ap.setPhotoAlbum(PhotoPool.gPhotoPool.getPhoto(pid));
	}
	/**
	 * Unlike the other readers here, a failure surfaces as DBException rather than being printed,
	 * after finally has rolled back and closed the connection.
	 */
	static DiscoverPage getDiscoverPage() throws DBException {
		DiscoverPage discoverPage = new DiscoverPage();
		SQLiteDatabase db = DBService.getReadableDatabase();
		List<AlbumPhoto> list = new ArrayList<AlbumPhoto>();
		try {
			db.beginTransaction();
			Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
			while (cur.moveToNext()) {
				AlbumPhoto albumPhoto = new AlbumPhoto();
				buildEntity(cur, albumPhoto);
				if(albumPhoto.getPhotoAlbum()!=null)
					list.add(albumPhoto);
				// sp comes from the first row with a non-empty value, including rows later dropped
				// for a missing photo; insert gives every row the same sp.
				if(TextUtils.isEmpty(discoverPage.getSp()))
					discoverPage.setSp(albumPhoto.getSp());
			}
			cur.close();
			discoverPage.setList(list);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new DBException(e);
		} finally {
			db.endTransaction();
			DBService.closeDataBase(db);
		}
		return discoverPage;
	}

	/**
	 * The public entry point for reading the feed, since getDiscoverPage is package-private.
	 */
	public static Observable<DiscoverPage> findDiscoverPage(){
		return makeObservable(()-> getDiscoverPage());
	}

}
