/*
 * Invitation entry keeping its numeric type as a string, converted on each get and set.
 */
package us.renbenix.cc.sdk.model.user;

public class CCUserInvitation extends CCUserFollower {

    private String type;

    public int getType() {
        return Integer.valueOf(type);
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }

}
