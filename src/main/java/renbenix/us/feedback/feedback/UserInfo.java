/*
 * Plain holder of a user's session data plus key-name constants; Constant.prepareCommonParams
 * sends userId and token only when both are non-empty.
 */
package renbenix.us.feedback.feedback;

public class UserInfo {
    public final static String USER_IS_LOGIN = "user_is_login";
    public final static String USER_ID = "user_id";
    public final static String USER_TOKEN = "user_token";
    public final static String USER_NAME = "user_name";
    public final static String USER_AVATAR = "user_avatar";

    public String userId;
    public String token;
    public boolean isLogin;
    public String userName;
    public String userAvatar;
}
