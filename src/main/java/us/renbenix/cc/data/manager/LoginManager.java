/*
 * Holds the logged-in user as a singleton, loading it lazily from preferences and clearing it on
 * logout. isLoginValidate is the loading path: it first moves a user stored in the global
 * preferences file, then parses the stored JSON and caches the user in memory and in UserPool.
 * gotoMainActivity sets up the chat login, database and background data fetches before opening the
 * main screen.
 */
package us.renbenix.cc.data.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.db.DBService;
import us.renbenix.cc.data.model.BaseModel;
import us.renbenix.cc.data.model.WhiteListModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.MainActivity;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.helper.CircleHXSDKHelper;

public class LoginManager extends BaseModel {

	private static final LoginManager gManager = new LoginManager();
	private User mLoginUser;

	public static LoginManager getInstance(){
		return gManager;
	}

	private LoginManager(){
	}

	/**
	 * True only when both users share the same non-empty id; false for a null user or when nobody
	 * is logged in.
	 */
	public boolean isOwner(User user) {
		if (user != null) {
			String userId = user.getUserId();

			if (!TextUtils.isEmpty(userId) && (mLoginUser != null) && userId.equals(mLoginUser.getUserId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads from preferences on first access, so it returns null when no user is stored.
	 */
	public User getLoginUser(){
		if(mLoginUser == null){
			isLoginValidate();
		}
		return mLoginUser;
	}

	/**
	 * Unlike getLoginUser, never loads from preferences.
	 */
	public String getUid() {
		return mLoginUser != null ? mLoginUser.getUserId() : null;
	}

	public void setLoginUser(User user){
		mLoginUser = user;
	}

	public void logout(){
		this.mLoginUser = null;
		PreferenceUtil.remove("user");
		CircleHXSDKHelper.getInstance().logout(null);
	}

	public boolean isLoginValidate(){
		if(mLoginUser != null){
			return true;
		}else{
			String userJson = PreferenceUtil.getPreferenceString("user_json", "cc_global_sp");
			if(!TextUtils.isEmpty(userJson)){
				// move the user stored in the global preferences over and backdate its token time by ten days
				PreferenceUtil.putLong("user_token_time", System.currentTimeMillis() - 864000000L);
				// Removing the global copy makes the move happen once; it overwrites any value
				// already under "user", and later calls read that key.
				PreferenceUtil.removeSp("user_json", "cc_global_sp");
				PreferenceUtil.putString("user", userJson);
			}else{
				userJson = PreferenceUtil.getString("user");
			}

			if(!TextUtils.isEmpty(userJson)){
				User loginUser = JsonUtil.fromJson(userJson, User.class);
				if(loginUser != null){
					mLoginUser = loginUser;
					UserPool.gUserPool.addUser(mLoginUser);
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * True if first_use is true, or first_use_flag in sp_name is false; that flag counts as true
	 * when absent.
	 */
	public boolean isNotFirstUse(){
		return PreferenceUtil.getBoolean("first_use") || !PreferenceUtil.getPreferenceBoolean("first_use_flag", "sp_name", true);
	}

	public void gotoMainActivity(Context context){
		// getLoginUser may load the user from preferences here and can yield null if none is
		// stored.
		loginHxServer(LoginManager.getInstance().getLoginUser());
		DBService.init(CCApplication.gContext);
        WaterPlazaDownloadManager.getInstance().checkWaterLibUpdate();
        WhiteListModel.getInstance().getWhiteListData();
		context.startActivity(new Intent(context, MainActivity.class));
	}
}
