/*
 * A BroadcastReceiver that creates a MsgDBProvider for the given context. Its list getters return
 * a new empty list on each call, and getCount returns 0.
 */
package us.renbenix.cc.msg.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.sdk.model.msg.CCMessage;
import us.renbenix.cc.sdk.model.msg.CCMessageInvite;

public class MsgDataManager extends BroadcastReceiver {
	private MsgDBProvider mDBProvider;
	
	public MsgDataManager (Context context) {
		mDBProvider = new MsgDBProvider(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
	public void addMsgs(List<CCMessage> msgs){
	}
	
	public void addInvites(List<CCMessageInvite> msgs){
	}
	
	/**
	 * params are not read. Each call gets its own empty ArrayList, which the caller may modify.
	 */
	public List<CCMessage> getAllMsgs(Object... params){
		return new ArrayList<CCMessage>();
	}
	
	public List<CCMessageInvite> getAllInvites( ){
		return new ArrayList<CCMessageInvite>();
	}
	
	public void deleteAllInvites(){
	}
	
	public void deleteAllMsgs(){
	}
	
	public void deleteById(String msgId){
	}
	
	public void deleteByPid(String pid){
	}
	
	public long getCount(){
		return 0;
	}

}
