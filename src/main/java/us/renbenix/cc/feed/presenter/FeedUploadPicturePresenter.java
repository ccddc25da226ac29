/*
 * Passes upload start, success and failure on to an IFeedUploadPictureView, and does nothing when
 * the view is null. UserFeedItemPresenter builds one of these on each redraw and calls one relay
 * for each known upload state.
 */
package us.renbenix.cc.feed.presenter;

import us.renbenix.cc.feed.view.IFeedUploadPictureView;

public class FeedUploadPicturePresenter {

    private IFeedUploadPictureView mView;

    public FeedUploadPicturePresenter(IFeedUploadPictureView iFeedUploadPictureView) {

        mView = iFeedUploadPictureView;
    }

    public void reUploadPicture() {

    }

    public void feedUploadPictureStart() {

        if (mView != null) {
            mView.onFeedUploadPictureStart();
        }
    }

    public void feedUploadPictureSuccess() {

        if (mView != null) {
            mView.onFeedUploadPictureSuccess();
        }
    }

    public void feedUploadPictureFail() {

        if (mView != null) {
            mView.onFeedUploadPictureFail();
        }
    }
}
