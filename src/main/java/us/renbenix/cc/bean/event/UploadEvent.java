package us.renbenix.cc.bean.event;

/**
 * Has no members. The related events are the separate UploadEvent$ classes.
 */
public class UploadEvent {
}
