/*
 * Builds the server endpoint addresses the SDK calls and names the request and upload-callback
 * keys it sends, all as static string constants, plus one factory for a Volley retry policy. Most
 * endpoints are a base host joined by "/" to a module segment, sometimes a page segment, and a
 * method segment, with the words drawn from the three private nested dictionaries at the bottom.
 * The login and share addresses use their own fixed hosts instead. The DEBUG flag picks the host
 * behind the API_URL and API_URL_HX roots, and every constant derived from those roots follows
 * that choice.
 */
package us.renbenix.cc.sdk.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

/**
 * Holds only static members. The strings, including those built with the DEBUG ternary and the
 * nested-dictionary references, are compile-time constant expressions, so the Java compiler
 * inlines their values into each class that reads them. A change to DEBUG or to a segment word
 * therefore reaches that class only after it is recompiled as well.
 */
public class CCApiConstants {

    // 线上环境
    public static final boolean DEBUG = false;

    /**
     * API_URL and API_URL_HX both resolve to this host when DEBUG is false, so in that case the
     * album/inner endpoints and the regular ones share one host.
     */
    private static final String API_URL_RELEASE = "https://api.photoclub.example";
    // 测试环境
    private static final String API_URL_TEST = "http://api-testing.photoclub.example";
    /**
     * Second testing host, chosen only for API_URL_HX when DEBUG is true, so the album/inner
     * endpoints then reach a different server from everything built on API_URL.
     */
    private static final String API_URL_TEST_HX_REG = "http://api-testing-dev.photoclub.example";
    // 通用后缀
    private static final String API_SLASH = "/";
    // 动态拼接URL
    private static final String API_URL = DEBUG ? API_URL_TEST : API_URL_RELEASE;
    // login URL
    private static final String API_LOGIN_URL = "https://passport.photoclub.example";
    /**
     * Example: with DEBUG false, API_MSG_MARK_ALBUM_MEMBERS becomes the release host +
     * "/album/inner/markAlbumMembers", exactly the text it would have if built from API_URL; only
     * with DEBUG true do the two roots differ.
     */
    private static final String API_URL_HX = DEBUG ? API_URL_TEST_HX_REG : API_URL_RELEASE;

    // common
    private static final String API_URL_USER = API_URL + API_SLASH + ApiModuleDict.MODULE_USER;
    /**
     * Module roots add a single segment, e.g. API_URL + "/" + "feed". The endpoints below then
     * append "/" and a method word, so API_FEED_ALBUM is base/feed/albumFeed.
     */
    private static final String API_URL_FEED = API_URL + API_SLASH + ApiModuleDict.MODULE_FEED;
    /**
     * API_COMMENT_DELETE_COMM appends the literal "deleteComm" instead of a dictionary entry, so
     * editing ApiMethodDict does not reach it.
     */
    private static final String API_URL_COMMENT = API_URL + API_SLASH + ApiModuleDict.MODULE_COMMENT;
    // album
    public static final String API_URL_ALBUM = API_URL + API_SLASH + ApiModuleDict.MODULE_ALBUM;
    // search
    private static final String API_URL_SEARCH = API_URL + API_SLASH + ApiModuleDict.MODULE_SEARCH;
    // message
    private static final String API_URL_MSG = API_URL + API_SLASH + ApiModuleDict.MODULE_MSG;
    /**
     * Built straight from API_URL rather than API_URL_MSG, yet it yields the same
     * base/msg/im/userReg path, because API_URL_MSG is just API_URL + "/msg".
     */
    public static final String API_URL_MSG_IM_USER_REG = API_URL + API_SLASH + ApiModuleDict.MODULE_MSG + API_SLASH + ApiPageDict.PAGE_IM + API_SLASH + ApiMethodDict.USER_REG;
    // inform
    private static final String API_URL_INFORM = API_URL + API_SLASH + ApiModuleDict.MODULE_INFORM;
    /**
     * Resolves to base/inform/upgrade/release; despite ALBUM in its name, the path sits under the
     * inform module, not album.
     */
    public static final String API_URL_ALBUM_INFORM_UPGRADE_RELEASE = API_URL + API_SLASH + ApiModuleDict.MODULE_INFORM + API_SLASH + ApiPageDict.PAGE_UPGRADE + API_SLASH + ApiMethodDict.RELEASE;
    // tag
    private static final String API_URL_TAG = API_URL + API_SLASH + ApiModuleDict.MODULE_TAG;
    // REC
    public static final String API_URL_REC_ALBUM = API_URL + API_SLASH + ApiModuleDict.MODULE_REC;

    // 用户模块
    // 注册
    public static final String API_USER_REGISTER = API_LOGIN_URL + "/api/user/register";
    // login
    public static final String API_USER_LOGIN = API_LOGIN_URL + "/api/user/login";
    /**
     * Every account endpoint from API_USER_REGISTER through API_USER_SSO_BIND hangs off the
     * passport host, which DEBUG does not switch, so both settings of the flag use that one host
     * for these calls.
     */
    public static final String API_USER_MODIFY_PASSWORD = API_LOGIN_URL + "/api/user/changepassword";
    public static final String API_USER_EMAIL_FIND_PASSWORD = API_LOGIN_URL + "/api/user/forgetpassword";
    /**
     * The phone variants use the /api/mobile/ prefix, while the e-mail login, password change and
     * password reset use /api/user/.
     */
    public static final String API_USER_LOGIN_PHONE = API_LOGIN_URL + "/api/mobile/login";
    public static final String API_USER_REGISTER_PHONE = API_LOGIN_URL + "/api/mobile/register";
    public static final String API_USER_PHONE_SEND_VERIFY = API_LOGIN_URL + "/api/mobile/sendverifycode";
    public static final String API_USER_PHONE_VERIFY = API_LOGIN_URL + "/api/mobile/verify";
    public static final String API_USER_PHONE_FIND_PASSWORD = API_LOGIN_URL + "/api/mobile/forgetpassword";
    public static final String API_USER_BIND_PHONE = API_LOGIN_URL + "/api/mobile/binding";
    /**
     * Both SSO endpoints sit under /api/third/login/, one segment deeper than the other account
     * paths.
     */
    public static final String API_USER_SSO_LOGIN = API_LOGIN_URL + "/api/third/login/sso";
    public static final String API_USER_SSO_BIND = API_LOGIN_URL + "/api/third/login/bindingSso";
    // 保存用户的设备信息
    public static final String API_USER_DEVICE_LOGIN = API_URL_USER + API_SLASH + ApiPageDict.PAGE_DEVICE + API_SLASH +
            ApiMethodDict.LOGIN;
    // 获取用户首页
    public static final String API_USER_HOME_INDEX = API_URL_USER + API_SLASH + ApiPageDict.PAGE_HOME + API_SLASH +
            ApiMethodDict.INDEX;
    // 获得全部已关注的图集
    public static final String API_USER_USER_ALBUM_FOLLOW_LIST = API_URL_USER + API_SLASH + ApiPageDict.PAGE_USER_ALBUM + API_SLASH +
            ApiMethodDict.FOLLOW_LIST;
    // 个人主页更多图集
    public static final String API_USER_HOME_MORE_ALBUMS = API_URL_USER + API_SLASH + ApiPageDict.PAGE_HOME +
            API_SLASH + ApiMethodDict.MORE_ALBUM;
    // 推荐好友
    public static final String API_USER_FRIEND_RECOMMEND = API_URL_USER + API_SLASH + ApiPageDict.PAGE_FRIEND +
            API_SLASH + ApiMethodDict.RECOMMEND;
    // 修改用户信息
    public static final String API_USER_INFO_UPDATE = API_URL_USER + API_SLASH + ApiPageDict.PAGE_INFO + API_SLASH + ApiMethodDict.UPDATE;

    /**
     * Resolves to base/user/choice/activeList. API_USER_FEATURED_LIST uses the same choice page
     * but ends in a literal "list", whose text equals ApiMethodDict.LIST.
     */
    public static final String API_USER_CHOICE_ACTIVELIST = API_URL_USER + API_SLASH + ApiPageDict.PAGE_CHOICE +
            API_SLASH + ApiMethodDict.ACTIVE_LIST;

    //精选用户-排行榜
    public static final String API_USER_FEATURED_LIST = API_URL_USER + API_SLASH + ApiPageDict.PAGE_CHOICE + API_SLASH + "list";

    // 创建拉新用户照片文件夹
    public static final String API_USER_BOOT_USER_POST_DATA = API_URL_USER + API_SLASH + ApiPageDict.PAGE_BOOT_USR + API_SLASH + ApiMethodDict.POST_DATA;
    // 显示拉新用户照片和文件夹
    public static final String API_USER_BOOT_USER_SHOW_DATA = API_URL_USER + API_SLASH + ApiPageDict.PAGE_BOOT_USR + API_SLASH + ApiMethodDict.SHOW_DATA;

    // feed模块

    // 无需登录的动态列表
    public static final String API_FEED_ALL = API_URL_FEED + API_SLASH + ApiMethodDict.ALL;
    // 获取图集动态
    public static final String API_FEED_ALBUM = API_URL_FEED + API_SLASH + ApiMethodDict.ALBUM_FEED;
    // 获取用户动态
    public static final String API_FEED_USER = API_URL_FEED + API_SLASH + ApiMethodDict.USER_FEED;

    // comment模块

    // 给某条动态点赞
    public static final String API_COMMENT_ADD_LIKE = API_URL_COMMENT + API_SLASH + ApiMethodDict.ADD_LIKE;
    // 获取点赞列表
    public static final String API_COMMENT_GET_LIKE = API_URL_COMMENT + API_SLASH + ApiMethodDict.GET_LIKE;
    // 发表评论
    public static final String API_COMMENT_ADD_COMM = API_URL_COMMENT + API_SLASH + ApiMethodDict.ADD_COMM;
    // 删除评论
    public static final String API_COMMENT_DELETE_COMM = API_URL_COMMENT + API_SLASH + "deleteComm";
    // 获取某区间的评论
    public static final String API_COMMENT_GET_COMM = API_URL_COMMENT + API_SLASH + ApiMethodDict.GET_COMM;
    // 获取某动态的评论和赞
    public static final String API_COMMENT_GET_ALL = API_URL_COMMENT + API_SLASH + ApiMethodDict.GET_ALL;

    // album模块

    // 获得图集详情
    public static final String API_ALBUM_DETAIL = API_URL_ALBUM + API_SLASH + ApiMethodDict.DETAIL;
    // 创建图集
    public static final String API_ALBUM_CREATE = API_URL_ALBUM + API_SLASH + ApiMethodDict.CREATE;
    // 修改图集
    public static final String API_ALBUM_UPDATE = API_URL_ALBUM + API_SLASH + ApiMethodDict.UPDATE;
    // 更新封面
    public static final String API_ALBUM_SET_COVER = API_URL_ALBUM + API_SLASH + ApiMethodDict.SET_COVER;
    // 图片上传鉴权
    public static final String API_ALBUM_PHOTO_UPLOAD_AUTH = API_URL_ALBUM + API_SLASH + ApiMethodDict.PHOTO_UPLOAD_AUTH;
    // 图片上传（完成信息注册）
    public static final String API_ALBUM_PHOTO_UPLOAD = API_URL_ALBUM + API_SLASH + ApiMethodDict.PHOTO_UPLOAD;
    // 删除图集
    public static final String API_ALBUM_DELETE = API_URL_ALBUM + API_SLASH + ApiMethodDict.DELETE;
    // 批量删除图片
    public static final String API_ALBUM_REMOVE_PHOTOS = API_URL_ALBUM + API_SLASH + ApiMethodDict.REMOVE_PHOTOS;
    // 批量添加图片
    public static final String API_ALBUM_ADD_PHOTOS = API_URL_ALBUM + API_SLASH + ApiMethodDict.ADD_PHOTOS;
    // 图集详情
    public static final String API_ALBUM_LIST_ALBUM_DETAIL_BY_IDS = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_ALBUM_DETAIL_BY_IDS;
    // 列出图集里的图片
    public static final String API_ALBUM_LIST_PHOTOS = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_PHOTOS;
    // 列出用户的图片
    public static final String API_ALBUM_LIST_PHOTOS_BY_USER_ID = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_PHOTOS_BY_USER_ID;
    // 举报图片
    public static final String API_ALBUM_PHOTO_REPORT = API_URL_ALBUM + API_SLASH + ApiMethodDict.PHOTO_REPORT;
    // 关注（取关）图集
    public static final String API_ALBUM_FOLLOW = API_URL_ALBUM + API_SLASH + ApiMethodDict.FOLLOW;
    // 获取图集的follower列表
    public static final String API_ALBUM_LIST_FOLLOWERS = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_FOLLOWERS;
    // 获取图集的成员列表
    public static final String API_ALBUM_LIST_MEMBERS = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_MEMBERS;
    /**
     * Adds a fourth segment after listMembers, giving base/album/listMembers/firstOwner, so it is
     * a separate path from API_ALBUM_LIST_MEMBERS and not a query on it.
     */
    public static final String API_ALBUM_LIST_MEMBERS_FIRST_OWNER = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_MEMBERS + API_SLASH + ApiMethodDict.FIRST_OWNER;
    // 删除follower
    public static final String API_ALBUM_REMOVE_FOLLOWERS = API_URL_ALBUM + API_SLASH + ApiMethodDict.REMOVE_FOLLOWERS;
    // 邀请成员
    public static final String API_ALBUM_INVITE_MEMBERS = API_URL_ALBUM + API_SLASH + ApiMethodDict.INVITE_MEMBERS;
    // 删除成员
    public static final String API_ALBUM_REMOVE_MEMBERS = API_URL_ALBUM + API_SLASH + ApiMethodDict.REMOVE_MEMBERS;
    // 人同意或者拒绝加入图集
    public static final String API_ALBUM_MEMBER_JOIN = API_URL_ALBUM + API_SLASH + ApiMethodDict.MEMBER_JOIN;
    // 成员主动退出图集
    public static final String API_ALBUM_MEMBER_QUIT = API_URL_ALBUM + API_SLASH + ApiMethodDict.MEMBER_QUIT;
    // 关注人主动退出图集
    public static final String API_ALBUM_FOLLOWER_QUIT = API_URL_ALBUM + API_SLASH + ApiMethodDict.FOLLOWER_QUIT;
    // 拒绝成员加入
    public static final String API_ALBUM_MEMBER_REFUSE = API_URL_ALBUM + API_SLASH + ApiMethodDict.MEMBER_REFUSE;
    /**
     * Resolves to base/album/listTopMembers, a separate method from listMembers rather than a page
     * under it.
     */
    public static final String API_ALBUM_LIST_TOP_MEMBERS = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_TOP_MEMBERS;
    // 获得图集更多详情
    public static final String API_ALBUM_LIST_ALBUM_MORE_DETAIL_BY_IDS = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_ALBUM_MORE_DETAIL_BY_IDS;
    // 消息列表
    public static final String API_NOTIFICATION_LIST = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_NOTIFICATION + API_SLASH +
            ApiMethodDict.LIST;
    // 消息列表
    public static final String API_NOTIFICATION_IM_LIST = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_IM + API_SLASH +
            ApiMethodDict.NOTICE;
    // 消息列表
    public static final String API_MSG_GENERAL_LIST = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_GENERAL + API_SLASH +
            ApiMethodDict.LIST;
    // 邀请列表
    public static final String API_MSG_INVITATION_LIST = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_INVITATION +
            API_SLASH + ApiMethodDict.LIST;
    // 接受邀请
    public static final String API_MSG_INVITATION_ACCEPT = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_INVITATION +
            API_SLASH + ApiMethodDict.ACCEPT;
    // 清空邀请记录
    public static final String API_MSG_INVITATION_EMPTY = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_INVITATION +
            API_SLASH + ApiMethodDict.EMPTY;
    // 忽略邀请
    public static final String API_MSG_INVITATION_IGNORE = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_INVITATION +
            API_SLASH + ApiMethodDict.IGNORE;
    // 发送邀请
    public static final String API_MSG_INVITATION_SEND = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_INVITATION +
            API_SLASH + ApiMethodDict.SEND;
    // 接受申请
    public static final String API_MSG_APPLY_ACCEPT = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_APPLY +
            API_SLASH + ApiMethodDict.ACCEPT;
    // 拒绝申请
    public static final String API_MSG_APPLY_REJECT = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_APPLY +
            API_SLASH + ApiMethodDict.REJECT;
    // 发送申请
    public static final String API_MSG_APPLY_SEND = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_APPLY +
            API_SLASH + ApiMethodDict.SEND;
    // 获取系统消息列表
    public static final String API_MSG_SYSTEM_MESSAGE_LIST = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_IM +
            API_SLASH + ApiMethodDict.SYS_LIST;
    // 请求关注
    public static final String API_MSG_SEEK_FOLLOW = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_USER +
            API_SLASH + ApiMethodDict.SEEK_FOLLOW;
    // 标记图集成员
    public static final String API_MSG_MARK_ALBUM_MEMBERS = API_URL_HX + API_SLASH + ApiModuleDict.MODULE_ALBUM + API_SLASH +
            ApiPageDict.PAGE_INNER + API_SLASH + ApiMethodDict.MARK_ALBUM_MEMBERS;

    /**
     * Like API_MSG_MARK_ALBUM_MEMBERS, this and the next constant are built on the API_URL_HX root
     * with the album/inner pages, not on the msg module their names suggest. The result is
     * base/album/inner/listPhotoDetailByIds.
     */
    public static final String API_MSG_LIST_PHOTO_DETAIL_BY_IDS = API_URL_HX + API_SLASH + ApiModuleDict.MODULE_ALBUM + API_SLASH +
            ApiPageDict.PAGE_INNER + API_SLASH + ApiMethodDict.LIST_PHOTO_DETAIL_BY_IDS;

    /**
     * Ends in the same method word as API_ALBUM_LIST_ALBUM_DETAIL_BY_IDS, but the inner page and
     * the HX root make it a different path: base/album/inner/listAlbumDetailByIds.
     */
    public static final String API_MSG_LIST_ALBUM_DETAIL_BY_IDS = API_URL_HX + API_SLASH + ApiModuleDict.MODULE_ALBUM + API_SLASH +
            ApiPageDict.PAGE_INNER + API_SLASH + ApiMethodDict.LIST_ALBUM_DETAIL_BY_IDS;

    //发送消息
    public static final String API_SEND_XC_MESSAGE = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_IM + API_SLASH + ApiMethodDict.SEND_MESSAGE_XC;

    //白名单
    public static final String API_USER_WHITE_LIST = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_IM + API_SLASH + "whiteList";

    //修改外部白名单
    public static final String API_USER_MODIFY_WHITE_LIST = API_URL_MSG + API_SLASH + ApiPageDict.PAGE_IM + API_SLASH
            + "updateList";

    // 图片E Tag
    public static final String API_GET_PHOTO_ETAG = API_URL + "/album/photoInfo";
    // 获得推送设置
    public static final String API_GET_PUSH_SETTING_INFO = API_URL + API_SLASH + ApiModuleDict.MODULE_MSG +
            API_SLASH + ApiPageDict.PAGE_USER + API_SLASH + ApiModuleDict.MODULE_SETTING;
    // 修改推送设置
    public static final String API_MODIFY_PUSH_SETTING = API_URL + API_SLASH + ApiModuleDict.MODULE_MSG +
            API_SLASH + ApiPageDict.PAGE_USER + API_SLASH + ApiModuleDict.MOUDLE_UPDATE_SETTINGS;
    // 推荐列表
    public static final String API_ALBUM_LIST_DISCOVERYV2 = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_DISCOVERYV2 + API_SLASH + ApiMethodDict.INDEX;

    /**
     * Resolves to base/album/listDiscovery, which is also the prefix of
     * API_ALBUM_LIST_DISCOVERY_LIST_BY_TAG (that one adds /listByTag). API_ALBUM_LIST_DISCOVERYV2
     * instead uses listDiscoveryV2 followed by /index.
     */
    public static final String API_ALBUM_LIST_DISCOVERY = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_DISCOVERY;

    // 推荐列表tagList
    public static final String API_ALBUM_LIST_DISCOVERY_LIST_BY_TAG = API_URL_ALBUM + API_SLASH + ApiMethodDict.LIST_DISCOVERY + API_SLASH + ApiPageDict.PAGE_LIST_BY_TAG;

    // 图集分享地址
    public static final String SHARE_URL_ALBUM = "http://activity.photoclub.example/album/dist/index.html?aid=%s";
    // 用户分享地址
    public static final String SHARE_URL_USER_INFO = "http://activity.photoclub.example/album/dist/personalHomePage.html?uid=%s";

    // 话题
    public static final String API_TAG_GET_TOPIC = API_URL_TAG + API_SLASH + ApiPageDict.PAGE_GET_TOPIC;

    // 搜索
    // 综合搜索
    public static final String API_SEARCH_ALL = API_URL_SEARCH + API_SLASH + ApiMethodDict.SEARCH;
    // 搜索用户
    public static final String API_SEARCH_USER = API_URL_SEARCH + API_SLASH + ApiMethodDict.SEARCH_USER;
    // 搜索图集
    public static final String API_SEARCH_ALBUM = API_URL_SEARCH + API_SLASH + ApiMethodDict.SEARCH_ALBUM;

    // 个人主页-Tab
    public static final String API_USER_HOME_TAB_HOME = API_URL_USER + API_SLASH + ApiPageDict.PAGE_HOME +
            API_SLASH + ApiMethodDict.TAB_HOME;
    // 个人主页-检查新粉丝
    public static final String API_USER_HOME_CHECK_NEW_FANS = API_URL_USER + API_SLASH + ApiPageDict.PAGE_HOME +
            API_SLASH + ApiMethodDict.CHECK_NEW_FANS;

    /**
     * Follows the base/user/home/<method> pattern of the tab and new-fans entries above, here
     * giving base/user/home/accessHome.
     */
    public static final String API_USER_ACCESS_HOME = API_URL_USER + API_SLASH + ApiPageDict.PAGE_HOME +
            API_SLASH + ApiMethodDict.ACCESS_HOME;
    /**
     * The friend-page endpoints from here on differ only in their last segment: followList,
     * fansList, invitationList, follow and unfollow, each under base/user/friend/.
     */
    public static final String API_USER_FRIEND_FOLLOW_LIST = API_URL_USER + API_SLASH + ApiPageDict.PAGE_FRIEND +
            API_SLASH + ApiMethodDict.FOLLOW_LIST;
    public static final String API_USER_FRIEND_FANS_LIST = API_URL_USER + API_SLASH + ApiPageDict.PAGE_FRIEND +
            API_SLASH + ApiMethodDict.FANS_LIST;
    /**
     * The expression breaks between ApiPageDict and .PAGE_FRIEND. Java allows whitespace around
     * the dot, so the value is still base/user/friend/invitationList.
     */
    public static final String API_USER_FRIEND_INVITATION_LIST = API_URL_USER + API_SLASH + ApiPageDict
            .PAGE_FRIEND +
            API_SLASH + ApiMethodDict.INVITATION_LIST;
    public static final String API_USER_FRIEND_FOLLOW = API_URL_USER + API_SLASH + ApiPageDict.PAGE_FRIEND +
            API_SLASH + ApiMethodDict.FOLLOW;
    public static final String API_USER_FRIEND_UNFOLLOW = API_URL_USER + API_SLASH + ApiPageDict.PAGE_FRIEND +
            API_SLASH + ApiMethodDict.UNFOLLOW;
    // inform
    public static final String API_INFORM_ALL = API_URL_INFORM + API_SLASH + ApiMethodDict.ALL;
    /**
     * Produces the same text as API_ALBUM_PHOTO_REPORT, and the next constant the same text as
     * API_ALBUM_LIST_PHOTOS_BY_USER_ID. Each pair derives from one ApiMethodDict entry, so editing
     * that entry changes both members together.
     */
    public static final String API_ABLUM_REPORT_PHOTO = API_URL_ALBUM + API_SLASH +
            ApiMethodDict.PHOTO_REPORT;
    public static final String API_ABLUM_LIST_PHOTOS_BY_USERID = API_URL_ALBUM + API_SLASH +
            ApiMethodDict.LIST_PHOTOS_BY_USER_ID;

    // 推荐图集
    public static final String API_ALBUM_RECOMMEND = API_URL_ALBUM + API_SLASH + "recommand";
    /**
     * Built on API_URL_REC_ALBUM (base/rec), giving base/rec/albumRec. API_ALBUM_RECOMMEND just
     * above instead appends its literal segment to the album module.
     */
    public static final String API_ALBUM_REC = API_URL_REC_ALBUM + API_SLASH + ApiMethodDict.ALBUM_REC;

    // user.interest/index
    public static final String API_USER_INTEREST = API_URL_USER + API_SLASH + "interest" + API_SLASH + "index";

    // 举报图集
    public static final String API_ALBUM_ALBUM_REPORT = API_URL_ALBUM + API_SLASH + ApiMethodDict.ALBUM_REPORT;

    /**
     * Key strings start here. Where a Java name and its value differ, as with PARAM_PHONE holding
     * "mobile" or PARAM_WHITE_UID holding "whiteId", only the value is the text that goes out.
     */
    public static final String PARAM_LENGTH = "len";

    public static final String PARAM_TYPE = "type";
    public static final String PARAM_EID = "eid";
    public static final String PARAM_OID = "oid";
    public static final String PARAM_CID = "cid";
    // 回调字段，作用区分回调属性
    public static final String PARAM_CALLBACK_TYPE = "x:type";
    public static final String PARAM_MASTER_ID = "masterId";
    public static final String PARAM_EXIST = "exist";
    /**
     * The Java name says UID, but the key text is whiteId, not uid; PARAM_UID below holds uid.
     */
    public static final String PARAM_WHITE_UID = "whiteId";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_ALBUMS = "albums";
    public static final String PARAM_PHOTOS = "photos";
    public static final String PARAM_MEMBERS = "members";
    public static final String PARAM_CLEAR = "clear";
    // 回调字段 相机型号
    public static final String PARAM_CALLBACK_CAMERA_MODEL = "x:cameraModel";
    // 回调字段 设备型号
    public static final String PARAM_CALLBACK_DEVICE = "x:device";
    // 回调字段 操作系统
    public static final String PARAM_CALLBACK_OS = "x:os";
    // 回调字段 平台信息
    public static final String PARAM_CALLBACK_PLATFORM = "x:platform";
    // 回调字段 特效
    public static final String PARAM_CALLBACK_EFFECT = "x:effect";
    // 回调字段 渠道
    public static final String PARAM_CALLBACK_CHANNEL = "x:channel";
    // 回调字段 客户来源
    public static final String PARAM_CALLBACK_CLIENT = "x:client";
    // 回调字段 时间戳
    public static final String PARAM_CALLBACK_CREATE_DATE_TIME = "x:createDateTime";
    // 回调字段 签名
    public static final String PARAM_CALLBACK_SIGN_PASS = "x:signpass";
    // 回调字段 APP_NAME
    public static final String PARAM_CALLBACK_APP_NAME = "x:appName";
    // 回调字段 APP_VERSION
    public static final String PARAM_CALLBACK_APP_VERSION = "x:appVersion";
    // 回调字段 图片ID
    public static final String PARAM_CALLBACK_ID = "x:id";
    // 回调字段 用户ID
    public static final String PARAM_CALLBACK_USER_ID = "x:userId";
    // 回调字段 APP_KEY
    public static final String PARAM_CALLBACK_APP_KEY = "x:appkey";
    // 回调字段 APP_TOKEN
    public static final String PARAM_CALLBACK_APP_TOKEN = "x:token";
    /**
     * Holds the same "x:token" text as PARAM_CALLBACK_APP_TOKEN above, so the two names denote one
     * key, and code using either sends identical text.
     */
    public static final String PARAM_CALLBACK_TOKEN = "x:token";
    // 回调字段 自定义EXIF
    public static final String PARAM_CALLBACK_CUSTOM_EXIF = "x:customExif";
    // 回调字段 纬度
    public static final String PARAM_CALLBACK_LATITUDE = "x:latitude";
    // 回调字段 经度
    public static final String PARAM_CALLBACK_LONGITUDE = "x:longitude";
    // 回调字段 区域
    public static final String PARAM_CALLBACK_LOCALE = "x:locale";
    // 回调字段 系统版本
    public static final String PARAM_CALLBACK_SYSTEM_VERSION = "x:systemVersion";
    // 回调字段 cid
    public static final String PARAM_CALLBACK_CID = "x:cid";
    // 回调字段:7牛证书
    public static final String PARAM_QINIU_CERT = "x:certType";
    public static final String PARAM_SITE_CODE = "siteCode";
    public static final String PARAM_ID = "id";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_GENERAL_COUNT = "generalCount";
    public static final String PARAM_INVITATION_COUNT = "invitationCount";
    public static final String PARAM_FAKE_PID = "fakepid";
    public static final String PARAM_LOG_DATA = "logData";
    public static final String PARAM_TAB_ID = "tabId";
    public static final String PARAM_PIDS = "pids";
    public static final String PARAM_KEY_STR = "keyStr";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_RELATION = "relation";
    public static final String PARAM_MEMBER = "member";
    public static final String PARAM_FOLLOW_ID = "followId";
    public static final String PARAM_FOLLOWERS = "followers";
    public static final String PARAM_HAS_USER_DETAIL = "hasUserDetail";
    public static final String PARAM_SHOW_TABLE = "showTable";
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_LAST_ID = "lastId";
    public static final String PARAM_CHANNEL = "channel";
    public static final String PARAM_LOCALE = "locale";
    public static final String PARAM_LON = "lon";
    public static final String PARAM_LAT = "lat";
    public static final String PARAM_GET_USER_INFO = "getUserInfo";
    public static final String PARAM_PHOTO_ID = "photoId";
    public static final String PARAM_NICKNAME = "nickname";
    public static final String PARAM_AVATAR = "avatar";
    public static final String PARAM_URL = "url";
    public static final String PARAM_CNET = "cnet";
    public static final String PARAM_POI = "poi";
    public static final String PARAM_OWNER = "owner";
    public static final String PARAM_ALBUM_IDS = "albumIds";
    public static final String PARAM_ALBUM_ID = "albumId";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_WATER_ID = "waterId";
    public static final String PARAM_APPLYNOTIFY = "applyNotify";
    public static final String PARAM_NEWFOLLOWERNOTIFY = "newFollowerNotify";
    public static final String PARAM_COMMENTNOTIFY = "commentNotify";
    public static final String PARAM_LIKENOTIFY = "likeNotify";
    public static final String PARAM_UPLOADNOTIFY = "uploadNotify";
    public static final String PARAM_INVITENOTIFY = "inviteNotify";
    public static final String PARAM_GID = "gid";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_SP = "sp";
    public static final String PARAM_EP = "ep";
    public static final String PARAM_APP_KEY = "appkey";
    public static final String PARAM_APP_NAME = "appName";
    public static final String PARAM_APP_VERSION = "appVersion";
    /**
     * Same text as PARAM_TOKEN further down, so both resolve to the key token; the callback
     * counterparts carry the x: prefix instead.
     */
    public static final String PARAM_APP_TOKEN = "token";
    /**
     * Two distinct key strings, ts and timestamp, both named as time stamps. Because the texts
     * differ, swapping one constant for the other changes the field name that is sent.
     */
    public static final String PARAM_TIME_STAMP = "ts";
    public static final String PARAM_TIME_STAMP_ALIAS = "timestamp";
    public static final String PARAM_FILE = "file";
    public static final String PARAM_NUM = "num";
    public static final String PARAM_M = "m";
    public static final String PARAM_MP = "mp";
    public static final String PARAM_ETAG = "etag";
    /**
     * These two are values rather than keys, unlike the PARAM_ entries around them. No expression
     * in this class ties them to DEBUG, so the choice between production and testing lies with the
     * code that uses them.
     */
    public static final String VALUE_CERT = "production";
    public static final String VALUE_CERT_DEBUG = "testing";
    public static final String PARAM_REPLY_ID = "replyId";
    public static final String PARAM_COMMENT_COUNT = "commCnt";
    public static final String PARAM_SORT = "sort";
    public static final String PARAM_SERVER_TIME = "serverTime";
    public static final String PARAM_SERVER_HAS_MORE_DATA = "hasMore";
    public static final String PARAM_Q = "q";
    public static final String PARAM_SYSTEM_VERSION = "systemVersion";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_DESCRIPTION = "description";
    public static final String PARAM_ADDR = "addr";
    public static final String PARAM_COUNT = "count";
    public static final String PARAM_TOWARD = "toward";
    public static final String PARAM_FEED_BACK = "feedback";
    /**
     * Plain certType key; PARAM_QINIU_CERT holds the same word with the x: callback prefix.
     */
    public static final String PARAM_CERT = "certType";
    public static final String PARAM_DESC = "desc";
    public static final String PARAM_COVER = "cover";
    public static final String PARAM_AREA = "area";
    public static final String PARAM_EXPIRES = "expires";
    public static final String PARAM_ACCESS = "access";
    public static final String PARAM_INVITEE = "invitee";
    /**
     * With zero retries this multiplier never takes effect, because Volley's DefaultRetryPolicy
     * scales the timeout by it only when a retry is taken.
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;
    /**
     * 1000 * 10 = 10000 ms, so each attempt gets ten seconds before Volley reports a timeout.
     */
    public static final int DEFAULT_TIMEOUT_MS = 1000 * 10;
    /**
     * Zero means a single attempt: after the first timeout, the policy's retry step finds the
     * count above this maximum and passes the error on instead of resending.
     */
    public static final int DEFAULT_MAX_RETRIES = 0;

    /**
     * Holds the x: text that begins every PARAM_CALLBACK_* key, PARAM_QINIU_CERT and
     * PARAM_CALLBACK_EID. Those keys spell the prefix out literally rather than concatenating this
     * constant, so changing it alone alters none of them.
     */
    private static final String PARAM_CALLBACK_PREFIX = "x:";
    public static final String PARAM_ALLOW_APPLY_FOR_MEMBER = "allowApplyForMember";
    public static final String PARAM_MSG_ID = "msgId";
    public static final String PARAM_MSG_REJECT = "isReject";
    public static final String PARAM_RECEIVER_ID = "receiverId";


    public static final String PARAM_START_TIME = "startTime";
    public static final String PARAM_TOKEN_DATA = "tokenData";
    public static final String PARAM_PHOTO = "photo";
    public static final String PARAM_TAG_ID = "tagId";
    public static final String PARAM_TASK_ID = "taskId";
    /**
     * Key text is mobile, not phone.
     */
    public static final String PARAM_PHONE = "mobile";
    public static final String PARAM_EMAIl = "email";
    public static final String PARAM_VERIFY_CODE = "verifyCode";

    /**
     * Callback form of PARAM_EID. It is declared apart from the other x: keys but uses the same
     * prefix.
     */
    public static final String PARAM_CALLBACK_EID = "x:eid";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_DEVICE_ID = "deviceId";

    public static final String PARAM_HIDE_JOIN = "hideJoin";
    public static final String PARAM_PASSWORD = "password";

    public static final String PARAM_SEEK_UID = "seekUid";

    public static final String PARAM_SEX = "sex";

    /**
     * Module-level path segments, the first element after the host, private so only this class can
     * use them. MODULE_SETTING and MOUDLE_UPDATE_SETTINGS sit here, but the push-setting paths
     * place them last, after msg/user, instead of first.
     */
    private static class ApiModuleDict {
        public static final String MODULE_USER = "user";
        public static final String MODULE_FEED = "feed";
        public static final String MODULE_COMMENT = "comment";
        public static final String MODULE_ALBUM = "album";
        public static final String MODULE_MSG = "msg";
        public static final String MODULE_SETTING = "settings";
        public static final String MOUDLE_UPDATE_SETTINGS = "updateSettings";
        public static final String MODULE_INFORM = "inform";
        public static final String MODULE_TAG = "tag";
        /**
         * The search endpoints live under a segment spelled finder, so API_URL_SEARCH is
         * base/finder and API_SEARCH_USER is base/finder/searchUser.
         */
        public static final String MODULE_SEARCH = "finder";
        public static final String MODULE_REC = "rec";
    }

    /**
     * Second-level segments placed between module and method, as in base/msg/invitation/accept.
     * PAGE_GET_TOPIC is the exception that ends a path, giving base/tag/getTopic with no method
     * after it.
     */
    private static class ApiPageDict {
        public static final String PAGE_INFO = "info";
        public static final String PAGE_APPLY = "apply";
        public static final String PAGE_CHOICE = "choice";
        /**
         * Every use of this entry places it under the msg module (seekFollow and the two
         * push-setting paths), never under the user module.
         */
        public static final String PAGE_USER = "user";
        public static final String PAGE_FRIEND = "friend";
        public static final String PAGE_HOME = "home";
        public static final String PAGE_USER_ALBUM = "userAlbum";
        /**
         * API_USER_INTEREST spells interest literally instead of referring to this entry, so an
         * edit here does not reach that endpoint.
         */
        public static final String PAGE_INTEREST = "interest";
        /**
         * Combined with LOGIN it yields base/user/device/login on the API_URL host, a different
         * path and host from the passport login in API_USER_LOGIN.
         */
        public static final String PAGE_DEVICE = "device";


        /**
         * The notification, general and invitation pages appear only under base/msg/. The first
         * two end in LIST, while invitation also takes accept, empty, ignore and send.
         */
        public static final String PAGE_NOTIFICATION = "notification";
        public static final String PAGE_GENERAL = "general";
        public static final String PAGE_INVITATION = "invitation";
        public static final String PAGE_IM = "im";
        // inform
        public static final String PAGE_UPGRADE = "upgrade";
        // tag
        public static final String PAGE_GET_TOPIC = "getTopic";
        public static final String PAGE_LIST_BY_TAG = "listByTag";
        /**
         * Used only with the album module on the API_URL_HX root, forming
         * base/album/inner/<method> for the three endpoints that reference it.
         */
        public static final String PAGE_INNER = "inner";
        // bootUser
        public static final String PAGE_BOOT_USR = "bootUser";


    }

    /**
     * Returns a new DefaultRetryPolicy on each call instead of a shared one, since Volley's policy
     * tracks the current timeout and retry count of the request it is attached to. With the
     * constants above, that means one attempt of up to 10000 ms and no backoff growth.
     */
    public static RetryPolicy getRetryPolicy() {
        return new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Last path segments, some serving several modules. UPDATE ends both base/album/update and
     * base/user/info/update; LIST ends the notification, general and invitation message paths; ALL
     * ends base/feed/all and base/inform/all.
     */
    private static class ApiMethodDict {
        public static final String CREATE = "create";
        public static final String ADD_PHOTOS = "addPhotos";
        public static final String ALL = "all";
        /**
         * Ends base/user/home/index and also follows listDiscoveryV2 in
         * API_ALBUM_LIST_DISCOVERYV2.
         */
        public static final String INDEX = "index";
        public static final String POST_DATA = "postData";
        public static final String SHOW_DATA = "showData";
        public static final String DETAIL = "detail";
        public static final String UPDATE = "update";
        public static final String LOGIN = "login";
        public static final String LIST = "list";
        // feed
        public static final String ALBUM_FEED = "albumFeed";
        public static final String USER_FEED = "userFeed";
        // comment
        public static final String ADD_LIKE = "addLike";
        public static final String GET_LIKE = "getLike";
        public static final String ADD_COMM = "addComm";
        public static final String GET_COMM = "getComm";
        public static final String GET_ALL = "getAll";

        /**
         * Shared by albums (base/album/follow) and users (base/user/friend/follow).
         */
        public static final String FOLLOW = "follow";
        public static final String ALBUM_REC = "albumRec";
        // Module: album
        public static final String PHOTO_UPLOAD_AUTH = "photoUploadAuth";
        public static final String PHOTO_UPLOAD = "photoUpload";
        public static final String REMOVE_PHOTOS = "removePhotos";
        public static final String LIST_ALBUM_DETAIL_BY_IDS = "listAlbumDetailByIds";
        public static final String LIST_ALBUM_MORE_DETAIL_BY_IDS = "listAlbumMoreDetailByIds";
        public static final String LIST_PHOTOS = "listPhotos";
        public static final String LIST_DISCOVERY = "listDiscovery";
        public static final String LIST_DISCOVERYV2 = "listDiscoveryV2";
        public static final String DELETE = "delete";
        public static final String SET_COVER = "setCover";
        public static final String LIST_FOLLOWERS = "listFollowers";
        public static final String LIST_MEMBERS = "listMembers";
        /**
         * Not used as a method on its own: it is appended after LIST_MEMBERS as a fourth segment.
         */
        public static final String FIRST_OWNER = "firstOwner";
        public static final String REMOVE_FOLLOWERS = "removeFollowers";
        public static final String REMOVE_MEMBERS = "removeMembers";
        public static final String INVITE_MEMBERS = "inviteMembers";
        public static final String MEMBER_JOIN = "memberJoin";
        public static final String MEMBER_QUIT = "memberQuit";
        public static final String FOLLOWER_QUIT = "followerQuit";
        public static final String MEMBER_REFUSE = "memberRefuse";
        public static final String LIST_TOP_MEMBERS = "listTopMembers";
        public static final String ALBUM_REPORT = "albumReport";

        public static final String MODIFY_WHITE_LIST = "updateList";
        public static final String WHITE_LIST = "whiteList";

        /**
         * Referenced by both API_ALBUM_PHOTO_REPORT and API_ABLUM_REPORT_PHOTO, which is why those
         * two carry identical text.
         */
        public static final String PHOTO_REPORT = "photoReport";
        // Module :user
        public static final String RECOMMEND = "recommend";
        public static final String MORE_ALBUM = "moreAlbums";
        public static final String TAB_HOME = "tabHome";
        public static final String CHECK_NEW_FANS = "checkNewFans";
        public static final String ACCESS_HOME = "accessHome";
        public static final String ACTIVE_LIST = "activeList";
        public static final String FOLLOW_LIST = "followList";
        public static final String FANS_LIST = "fansList";
        public static final String INVITATION_LIST = "invitationList";
        public static final String UNFOLLOW = "unfollow";
        // Module: finder
        public static final String SEARCH = "search";
        public static final String SEARCH_USER = "searchUser";
        public static final String SEARCH_ALBUM = "searchAlbum";
        public static final String LIST_PHOTOS_BY_USER_ID = "listPhotosByUserId";

        public static final String RELEASE = "release";
        // Module: msg
        public static final String SYS_LIST = "sysList";
        /**
         * Ends base/msg/im/notice, while API_NOTIFICATION_LIST uses the notification page with
         * LIST instead.
         */
        public static final String NOTICE = "notice";
        public static final String EMPTY = "empty";
        public static final String IGNORE = "ignore";
        /**
         * SEND and ACCEPT serve both the invitation and apply pages, e.g. base/msg/invitation/send
         * and base/msg/apply/send.
         */
        public static final String SEND = "send";
        public static final String ACCEPT = "accept";
        public static final String REJECT = "reject";
        /**
         * Reached only through the HX root, giving base/album/inner/markAlbumMembers.
         */
        public static final String MARK_ALBUM_MEMBERS = "markAlbumMembers";

        /**
         * Last segment of API_URL_MSG_IM_USER_REG, which resolves to base/msg/im/userReg.
         */
        public static final String USER_REG = "userReg";

        public static final String LIST_PHOTO_DETAIL_BY_IDS = "listPhotoDetailByIds";

        /**
         * Ends base/msg/im/sendXcMsg in API_SEND_XC_MESSAGE.
         */
        public static final String SEND_MESSAGE_XC = "sendXcMsg";

        /**
         * Placed under the msg module's user page, giving base/msg/user/seekFollow.
         */
        public static final String SEEK_FOLLOW = "seekFollow";
    }

}
