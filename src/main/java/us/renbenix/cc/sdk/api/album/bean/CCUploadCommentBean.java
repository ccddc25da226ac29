/*
 * Empty CCUploadBean subtype bound to itself; all of its behaviour is inherited.
 */
package us.renbenix.cc.sdk.api.album.bean;

public class CCUploadCommentBean extends CCUploadBean<CCUploadCommentBean>{
}
