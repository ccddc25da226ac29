package com.renbenix.edit.sdk.camera.entity;

/**
 * The orientation is passed in as given. When animation is false, the change should apply without
 * animation.
 */
public interface Rotatable {
    /**
     * 根据orientation的改变旋转
     *
     * @param orientation 横竖屏旋转
     * @param animation   是否使用动画
     */
    void setOrientation(int orientation, boolean animation);
}
