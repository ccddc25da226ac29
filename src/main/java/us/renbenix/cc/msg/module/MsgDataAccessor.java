/*
 * Joins the message cache and MsgHttpFetcher under AbsDataAccessor. Deletions go through the base
 * delete, keyed by mid or pid. Cache reads run as a background task in two stages. Network reads
 * request a fixed page of DEFAULT_MEX_FEEDS messages. The base-class fields mOffset, mLength and
 * mParams are written by the cache task and read in its onPostExecute.
 */
package us.renbenix.cc.msg.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheLoadAsyncTask;
import us.renbenix.cc.sdk.model.msg.CCMessage;

public class MsgDataAccessor extends AbsDataAccessor<CCMessage> {	
	private static final long CACHE_FIRST_LOAD_COUNT = 10;
	private static final int DEFAULT_MEX_FEEDS = 20;
	
	public MsgDataAccessor (final Context appContext) {
		super(new MsgCacheAccessor(appContext), new MsgHttpFetcher(appContext));
	}

	public void deleteDataByMsgId (String msgId) {
		super.delete("mid", new String[]{msgId}, true);
	}

	public void deleteDataByPid (String pid) {
		super.delete("pid", new String[]{pid}, true);
	}
	
	public void getLastMsgFromCache (final IDataAccessCallback<List<CCMessage>> callback) {
		this.cancelCacheAsyncTask();
		mCacheAsyncTask = new CacheLoadAsyncTask<List<CCMessage>>(callback) {

			@Override
			protected List<CCMessage> doInBackground(Void... params) {
				List<CCMessage> messages = null;
				
				long cache_count = cacheCount();
				Long limitOffest = 0l;
				Long limitLength = 0l;
				boolean assistLoad = false;
				// Load the first part now, the rest after this task finishes.
				if (cache_count > CACHE_FIRST_LOAD_COUNT) {
					assistLoad = true;
					limitLength = CACHE_FIRST_LOAD_COUNT;
					mOffset = CACHE_FIRST_LOAD_COUNT;
					mLength = cache_count - CACHE_FIRST_LOAD_COUNT;
				} else {
					mOffset = 0l;
					mLength = 0l;
					limitOffest = 0l;
					limitLength = cache_count;
				}
				
				Boolean refreshCache = false;
				Boolean needAssistLoad = assistLoad;
				if (mParams == null) {
					mParams = new Object[2];
				}
				// Records that the cache is not refreshed and whether a second stage will follow.
				mParams[0] = new Boolean(refreshCache);
				mParams[1] = new Boolean(needAssistLoad);
				if (mCacheAccessor != null) {
					messages = mCacheAccessor.getData(null, limitOffest, limitLength);
				}
				return messages;
			}
			
			@Override
			protected void onPostExecute(List<CCMessage> lastMsgs) {
				super.onPostExecute(lastMsgs);
				// Both are zero in the single-stage case, so loadLeftCacheData runs only after a
				// split load.
				if (mOffset != 0 && mLength != 0) {
					loadLeftCacheData(callback, mOffset, mLength);
				}
			}
		};
		mCacheAsyncTask.execute();
	}
	
	/**
	 * Passes timestamp, the page size and dealCount in that order, matching the Double, Integer,
	 * Integer that MsgHttpFetcher.getData casts. Progress updates are not forwarded.
	 */
	public void getLastMsgFromHttp (final IDataAccessCallback<List<CCMessage>> callback, double timestamp, int dealCount) {
		getHttpData(new IDataAccessCallback<List<CCMessage>>() {

			@Override
			public void onPreAccess() {
				if(callback != null){
					callback.onPreAccess();
				}
			}

			@Override
			public void onProgress(float progress) {
			}

			@Override
			public void onPostAccess(List<CCMessage> result,
					Object... params) {
				if(callback != null){
					callback.onPostAccess(result, params);
				}
				
			}
			
		}, timestamp, DEFAULT_MEX_FEEDS, dealCount);
	}
}
