package us.renbenix.cc.data.constants;

import us.renbenix.cc.utils.PreferenceUtil;

public interface ApiConstant {


    /**
     * Read through PreferenceUtil under SPConstant.KEY_HTTP once, during interface initialization,
     * not per request, so changing the stored flag later leaves every URL here unchanged. The
     * value is not a compile-time constant, so the host and endpoint strings built from it are not
     * inlined into other classes, and each read of them goes through this interface.
     */
    public static final boolean IS_HTTP = PreferenceUtil.getBoolean(SPConstant.KEY_HTTP);
    public static final String HOST_QA_TEST = (IS_HTTP ? "http://" : "https://") + "ccapi-testing.service.example";//测试环境

    public static final String HOST_DEVELOPE_TEST = (IS_HTTP ? "http://" : "https://") + "ccapi-testing-dev.service.example";//开发环境

    public static final String HOST_RELEASE = (IS_HTTP ? "http://" : "https://") + "ccapi.service.example";//正式环境
    /**
     * All content endpoints from LOGIN_CIRCLE on are built from HOST, so assigning HOST_QA_TEST or
     * HOST_DEVELOPE_TEST here instead moves every one of them at once. The account endpoints are
     * unaffected because they use HOST_USER_CENTER.
     */
    public static final String HOST = HOST_RELEASE;

    public static final String HOST_USER_CENTER_TEST = (IS_HTTP ? "http://" : "https://") + "itest.service.example";//测试环境

    public static final String HOST_USER_CENTER_RELEASE = (IS_HTTP ? "http://" : "https://") + "i.service.example";//正式环境

    /**
     * Plays the same role as HOST for the account endpoints from LOGIN to BIND_SSO, and only the
     * release host is assigned.
     */
    public static final String HOST_USER_CENTER = HOST_USER_CENTER_RELEASE;

    /**
     * Holds only a bare domain, without the scheme or subdomain that the host strings above carry,
     * and no endpoint in this interface is built from it.
     */
    public static final String VALIDATE_HOST = "service.example";


    public static final String LOGIN = HOST_USER_CENTER + "/api/user/login";

    public static final String LOGIN_MOBILE = HOST_USER_CENTER + "/api/mobile/login";

    public static final String REGISTER = HOST_USER_CENTER + "/api/user/register";

    public static final String REGISTER_MOBILE = HOST_USER_CENTER + "/api/mobile/register";

    public static final String MOBILE_VERIFY_CODE = HOST_USER_CENTER + "/api/mobile/verify";

    public static final String MOBILE_RESEND_VERIFY_CODE = HOST_USER_CENTER + "/api/mobile/sendverifycode";

    public static final String EMAIL_FIND_PASSWORD = HOST_USER_CENTER + "/api/user/forgetpassword";

    public static final String PHONE_FIND_PASSWORD = HOST_USER_CENTER + "/api/mobile/forgetpassword";

    public static final String MODIFY_PASSWORD = HOST_USER_CENTER + "/api/user/changepassword";

    public static final String BIND_PHONE = HOST_USER_CENTER + "/api/mobile/binding";

    public static final String LOGIN_SSO = HOST_USER_CENTER + "/api/third/login/sso";

    public static final String BIND_SSO = HOST_USER_CENTER + "/api/third/login/bindingSso";

    /**
     * Every endpoint from here on is built on HOST, and this device login goes to the content
     * server, separate from LOGIN on the user-center host.
     */
    public static final String LOGIN_CIRCLE = HOST + "/user/device/login";

    public static final String IM_REGISTER = HOST + "/msg/im/userReg";

    public static final String CHECK_UPDATE = HOST + "/inform/upgrade/release";

    public static final String DISCOVER = HOST + "/album/listDiscoveryV2/index";

    public static final String COMMENT_GET_ALL = HOST + "/comment/getAll";

    public static final String COMMENT_GET_COMMENT = HOST + "/comment/getComm";

    /**
     * ALBUM_PHOTOS and API_ALBUM_LIST_PHOTOS resolve to the same /album/listPhotos URL, while
     * ALBUM_PHOTOS_V2 is a distinct path ending in listPhotosV2.
     */
    public static final String ALBUM_PHOTOS = HOST + "/album/listPhotos";

    public static final String ALBUM_PHOTOS_V2 = HOST + "/album/listPhotosV2";

    public static final String ALBUM_USER_PHOTOS = HOST + "/album/listPhotosByUserId";

    public static final String ALBUM_REMOVE = HOST + "/album/removePhotos";

    public static final String ALBUM_REPORT = HOST + "/album/photoReport";

    public static final String COMMENT_ADD_COMM = HOST + "/comment/addComm";

    public static final String COMMENT_DELETE_COMM = HOST + "/comment/deleteComm";

    /**
     * COMMENT_ADD_LIKE and PHOTO_PRAISE both equal HOST plus /comment/addLike, so either name
     * reaches the same endpoint, whereas API_PHOTO_LIKE ends in /comment/getLike instead.
     */
    public static final String COMMENT_ADD_LIKE = HOST + "/comment/addLike";

    public static final String USER_RECOMMEND = HOST + "/user/interest/index";

    public static final String USER_HOME_TAB_HOME = HOST + "/user/home/tabHome";

    public static final String API_INFORM_ALL = HOST + "/inform/all";

    public static final String API_GUEST_USER_INFO = HOST + "/user/home/accessHome";

    public static final String API_GET_WHITE_LIST = HOST + "/msg/im/whiteList";

    public static final String API_MODIFY_WHITE_LIST = HOST + "/msg/im/updateList";

    public static final String USER_SUBSCRIBE = HOST + "/user/userAlbum/followList";

    public static final String API_MSG_INVITATION_ACCEPT = HOST + "/msg/invitation/accept";

    public static final String API_MSG_INVITATION_IGNORE = HOST + "/msg/invitation/ignore";

    public static final String SEARCH_USER = HOST + "/finder/searchUser";

    public static final String SEARCH_ALBUM = HOST + "/finder/searchAlbum";

    public static final String ALBUM_MORE_DETAIL_BY_IDS = HOST + "/album/listAlbumMoreDetailByIds";

    public static final String ALBUM_MEMBER = HOST + "/album/listMembers/firstOwner";

    public static final String USER_INFO_UPDATE = HOST + "/user/info/update";

    public static final String API_GET_SETTING_INFO = HOST + "/msg/user/settings";

    public static final String API_MODIFY_SETTING = HOST + "/msg/user/updateSettings";

    public static final String API_ALBUM_DETAIL = HOST + "/album/detail";

    public static final String API_ALBUM_LIST_PHOTOS = HOST + "/album/listPhotos";

    public static final String API_ALBUM_FOLLOW = HOST + "/album/follow";

    public static final String API_ALBUM_FOLLOWER_QUIT = HOST + "/album/followerQuit";

    public static final String ALBUM_CREATE = HOST + "/album/create";

    public static final String ALBUM_UPDATE = HOST + "/album/update";

    public static final String ALBUM_PHOTO_UPLOAD_AUTH = HOST + "/album/photoUploadAuth";

    /**
     * 用户更多专辑
     */
    public static final String API_ALBUM_LIST = HOST + "/user/home/moreAlbums";

    /**
     * 系统消息列表
     */
    public static final String API_MSG_SYSTEM_MESSAGE_LIST = HOST + "/msg/im/sysList";

    /**
     * 发送消息给小C
     */
    public static final String API_SEND_MESSAGE_TO_XC = HOST + "/msg/im/sendXcMsg";

    /**
     * 获取关注列表
     */
    public static final String USER_FOLLOW_LIST = HOST + "/user/friend/followList";

    /**
     * 关注用户
     */
    public static final String USER_FOLLOW = HOST + "/user/friend/follow";

    /**
     * 取消关注用户
     */
    public static final String USER_UNFOLLOW = HOST + "/user/friend/unfollow";

    /**
     * 意见反馈
     */
    public static final String MSG_SEEK_FOLLOW = HOST + "/msg/user/seekFollow";

    /**
     * 获取粉丝列表
     */
    public static final String USER_FANS_LIST = HOST + "/user/friend/fansList";

    /**
     * 消息列表
     */
    public static final String NTF_LIST = HOST + "/msg/im/notice";

    /**
     * 同意申请
     */
    public static final String API_APPLY_ACCEPT = HOST + "/msg/apply/accept";

    /**
     * 拒绝申请
     */
    public static final String API_APPLY_REJECT = HOST + "/msg/apply/reject";

    public static final String API_RECOMMEND_ALBUM = HOST + "/rec/albumRec";
    /**
     * 焦点图
     */
    public static final String API_BANNERS = HOST + "/album/discoveryBanners/index";

    public static final String API_PHOTOS_NEARBY = HOST + "/album/nearPhotos/index";

    /**
     * API_BANNERS, this constant and API_BANNER_CITY_PHOTO all sit under /album/discoveryBanners,
     * ending in index, detail and bannerCity respectively.
     */
    public static final String API_FEATURED_PHOTOS = HOST + "/album/discoveryBanners/detail";

    public static final String FEATURE_USER = HOST + "/user/choice/list";

    public static final String FEED_USER = HOST + "/feed/userFeed";

    public static final String PHOTO_PRAISE = HOST + "/comment/addLike";

    public static final String API_CATEGORY = HOST + "/album/listDiscovery/listTags";

    public static final String API_CATEGORY_ALBUM_LIST = HOST + "/album/listDiscovery/listByTag";

    public static final String USER_BOOT = HOST + "/user/bootUser/showData";

    public static final String USER_BOOT_POST_DATA = HOST + "/user/bootUser/postData";

    /**
     * This is the same URL as API_ALBUM_LIST above, HOST plus /user/home/moreAlbums, so the two
     * names are interchangeable.
     */
    public static final String API_LOAD_MORE_ALBUMS = HOST + "/user/home/moreAlbums";

    public static final String API_ADD_PHOTOS = HOST + "/album/addPhotos";

    /**
     * 专辑点赞列表
     */
    public static final String FEED_LIKE_LIST = HOST + "/feed/latestLikes";

    /**
     * 照片推荐
     */
    public static final String REC_PIC = HOST + "/rec/picRec";

    /**
     * 照片事件，时间点请求
     */
    public static final String PHOTO_ETAG = HOST + "/album/photoInfo";

    /**
     * 相关照片请求
     */
    public static final String PHOTO_RELATION = HOST + "/rec/relatedPicRec";

    /**
     * 申请加入专辑
     */
    public static final String API_APPLY_SEND = HOST + "/msg/apply/send";

    /**
     * 开机闪屏
     */
    public static final String API_SPLASH = HOST + "/inform/getNewAd";

    /**
     * 照片点赞
     */
    public static final String API_PHOTO_LIKE = HOST + "/comment/getLike";

    /**
     * banner 城市照片
     */
    public static final String API_BANNER_CITY_PHOTO = HOST + "/album/discoveryBanners/bannerCity";

    /**
     * Unlike the watermark endpoints that follow, which share /album/waterLib, this update check
     * uses /album/checkUpdate, and it is separate from CHECK_UPDATE, which ends in
     * /inform/upgrade/release.
     */
    public static final String CHECK_WATER_MARK_UPDATE = HOST + "/album/checkUpdate";

    public static final String GET_WATER_PLAZA_CATEGROY_TAB = HOST + "/album/waterLib/getCate";

    public static final String USER_RECENT_WATER_MARKS = HOST + "/album/waterLib/getMyRecent";

    public static final String GET_WATER_PLAZA_CATE = HOST + "/album/waterLib/getWater";

    /**
     * Removing members, deleting an album and a member quitting each have their own path, and the
     * member path ends in memberQuit, distinct from API_ALBUM_FOLLOWER_QUIT, which ends in
     * followerQuit.
     */
    public static final String ALBUM_REMOVE_MEMBER = HOST + "/album/removeMembers";

    public static final String ALBUM_DELETE = HOST + "/album/delete";

    public static final String ALBUM_MEMBER_EXIT = HOST + "/album/memberQuit";

}
