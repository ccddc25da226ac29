package us.renbenix.cc.user.adapter;

/**
 * 粉丝列表适配器
 */
public class UserFansListAdapter extends UserFollowersListAdapter {

}
