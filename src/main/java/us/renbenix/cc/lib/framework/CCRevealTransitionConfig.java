/*
 * Fluent settings for a reveal transition: each setter stores its value and returns the same
 * object, so calls chain, as in build().revealColor(Color.RED).
 */
package us.renbenix.cc.lib.framework;

import android.graphics.Color;

public class CCRevealTransitionConfig {
    protected int color;
    protected long during;
    protected int revealViewId;
    public CCRevealTransitionConfig(){

    }

    public CCRevealTransitionConfig revealColor(int color){
        this.color = color;
        return this;
    }

    public CCRevealTransitionConfig during(long during){
        this.during = during;
        return this;
    }
    public CCRevealTransitionConfig revealViewId(int revealViewId){
        this.revealViewId = revealViewId;
        return this;
    }



    /**
     * Starts from white and a during of 400; revealViewId keeps the int default 0 until it is set.
     */
    public static CCRevealTransitionConfig build(){
        CCRevealTransitionConfig config = new CCRevealTransitionConfig();
        config.revealColor(Color.WHITE);
        config.during = 400;
        return config;
    }
}
