package us.renbenix.cc.data.constants;

import us.renbenix.cc.sdk.api.CCApiConstants;

/**
 * The pages that a share links to: an album (%s its id) and a user's home page (%s the user id).
 */
public interface ShareConstant {
    String SHARE_URL_ALBUM = CCApiConstants.SHARE_URL_ALBUM;
    String SHARE_URL_USER_INFO = CCApiConstants.SHARE_URL_USER_INFO;
}
