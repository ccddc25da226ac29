package us.renbenix.cc.sdk.model.user;

import us.renbenix.cc.sdk.api.user.bean.MasterUser;

/** The home page user of a comment index: the same data as MasterUser. */
public class CCUserMaster extends MasterUser {
}
