/*
 * Carries the parsed invite-members response: the feed list built by InviteMembers.parse, and the
 * lastId and serverTime strings read from the response root.
 */
package us.renbenix.cc.sdk.api.gallery.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.feed.CCFeed;

public class CCInviteMembersBean extends CCBean< CCInviteMembersBean > {
    private List< CCFeed > list;
    private String serverTime;
    private String lastId;

    /**
     * Both branches return true, so any argument, null included, counts as valid.
     */
    @Override
    public boolean isValid( CCInviteMembersBean obj ) {
        if ( obj == null ) {
        	return true;
        } else {
        	return true;
        }
    }

    public List< CCFeed > getList() {
        return list;
    }

    public void setList( List< CCFeed > list ) {
        this.list = list;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime( String serverTime ) {
        this.serverTime = serverTime;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId( String lastId ) {
        this.lastId = lastId;
    }
}
