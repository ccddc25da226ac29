/*
 * Holds one page of feed-user results: a list of CCFeedUser entries plus the server time and last
 * id strings. All of them are set and read through plain accessors.
 */
package us.renbenix.cc.sdk.api.feed.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;

public class CCFeedUserBean extends CCBean< CCFeedUserBean > {
    private List< CCFeedUser > list;
    private String serverTime;
    private String lastId;

    /**
     * Validity only requires a non-null argument, and its fields are not inspected, so a bean
     * whose list is null still passes.
     */
    @Override
    protected boolean isValid( CCFeedUserBean obj ) {
        return obj != null;
    }
    
    public List< CCFeedUser > getList() {
        return list;
    }
    
    public void setList( List< CCFeedUser > list ) {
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
