/*
 * Mutable holder for four integer push fields, each read and written through a plain getter and
 * setter with no checks; every field stays 0 until its setter is called.
 */
package us.renbenix.cc.bean.share;

public class PushData {

    private int t;
    private int jump; // 跳转类型
    private int imjump;
    private int badge; // 角标数量

    public int getBadge() {
        return badge;
    }

    public int getImjump() {
        return imjump;
    }

    public int getJump() {
        return jump;
    }

    public int getT() {
        return t;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setImjump(int imjump) {
        this.imjump = imjump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public void setT(int t) {
        this.t = t;
    }
}
