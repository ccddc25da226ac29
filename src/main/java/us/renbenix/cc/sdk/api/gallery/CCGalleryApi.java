package us.renbenix.cc.sdk.api.gallery;

import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.feed.CCFeed;

/**
 * 相册成员接口
 * 
 *
 */
public class CCGalleryApi {
	/**
	 * Each call appends its endpoint name to this base, e.g. "inviteMembers" gives API_HOST +
	 * "inviteMembers".
	 */
	private static final String API_HOST = "https://service.example/album/";
	
	/**
	 * 邀请成员
	 * 
	 * @param param
	 * @param callback
	 * @see CCApiCallback
	 */
    public static void inviteMembers( Bundle param, CCApiCallback< List< CCFeed > > callback) {
    	new InviteMembers().execute( API_HOST + "inviteMembers", param, callback );
    }
    
    /**
     * 允许加入
     * 
     * @param param
     * @param callback
     * @see CCApiCallback
     */
    public static void memberJoin( Bundle param, CCApiCallback< String > callback ) {
        new MemberJoin().execute( API_HOST + "memberJoin", param, callback );
    }
    
    /**
     * 拒绝加入
     * 
     * @param param
     * @param callback
     * @see CCApiCallback
     */
    public static void memberRefuse( Bundle param, CCApiCallback< String > callback ) {
        // Refusal reuses MemberJoin, so it needs the same albumId and member keys as joining; only
        // the endpoint differs.
        new MemberJoin().execute( API_HOST + "memberRefuse", param, callback );
    }
}
