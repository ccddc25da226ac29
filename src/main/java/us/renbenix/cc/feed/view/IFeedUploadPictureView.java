/*
 * Callbacks for the three stages of a feed picture upload.
 */
package us.renbenix.cc.feed.view;

public interface IFeedUploadPictureView {
    void onFeedUploadPictureStart();
    void onFeedUploadPictureSuccess();
    void onFeedUploadPictureFail();
}
