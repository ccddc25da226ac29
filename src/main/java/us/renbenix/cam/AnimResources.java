/*
 * Exposes the camera focus scale animation's id from R.anim as a constant.
 */
package us.renbenix.cam;

/**
 * 命名空间R.anim
 */
public final class AnimResources {
    public static final int anim_scale_camera_focus = R.anim.anim_scale_camera_focus;
}
