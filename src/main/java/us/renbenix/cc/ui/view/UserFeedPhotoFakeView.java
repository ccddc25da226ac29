/*
 * Placeholder shown over a feed photo while its upload is pending, with three states. Start shows
 * a progress bar and uploading text, fail swaps the bar for a re-upload button and failure text,
 * and success hides the whole view. The child views are cached in onFinishInflate, which must run
 * before any state method or setReUploadClickListener.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

public class UserFeedPhotoFakeView extends RelativeLayout {
    private ImageView mReUploadButton;
    private ProgressBar mProgressView;
    private TextView mTextView;

    public UserFeedPhotoFakeView(Context context) {
        super(context);
    }

    public UserFeedPhotoFakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserFeedPhotoFakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void feedUploadPictureFail() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        if (mReUploadButton.getVisibility() != VISIBLE) {
            mReUploadButton.setVisibility(VISIBLE);
        }

        // INVISIBLE, rather than GONE, keeps the bar's space in the RelativeLayout, so the text
        // does not shift when switching between start and fail.
        if (mProgressView.getVisibility() != INVISIBLE) {
            mProgressView.setVisibility(INVISIBLE);
        }

        mTextView.setText(R.string.user_feed_item_upload_pic_fail);
    }

    public void feedUploadPictureStart() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        if (mReUploadButton.getVisibility() != INVISIBLE) {
            mReUploadButton.setVisibility(INVISIBLE);
        }

        if (mProgressView.getVisibility() != VISIBLE) {
            mProgressView.setVisibility(VISIBLE);
        }

        mTextView.setText(R.string.user_feed_item_uploading_pic);
    }

    /**
     * Only the container is hidden. Child states are left as they were, so a later start or fail
     * call sets them again.
     */
    public void feedUploadPictureSuccess() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mReUploadButton = (ImageView) findViewById(R.id.user_feed_upload_pic_reupload);
        mProgressView = (ProgressBar) findViewById(R.id.user_feed_upload_pic_pb);
        mTextView = (TextView) findViewById(R.id.user_feed_upload_pic_tv);
    }

    /**
     * The listener goes on the button itself, not on the whole placeholder. UserFeedItemView
     * installs it in resetClickEvent.
     */
    public void setReUploadClickListener(OnClickListener listener) {
        mReUploadButton.setOnClickListener(listener);
    }
}
