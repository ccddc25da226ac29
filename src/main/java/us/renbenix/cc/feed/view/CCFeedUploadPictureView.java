/*
 * Shows the upload status of a feed picture in one of two states, or hides it. The start state
 * shows a progress bar and in-progress text. The fail state shows a retry button and retry text.
 * Success hides the whole view. The child views are looked up in onFinishInflate, so the state
 * methods and setReUploadClickListener work only after inflation from a layout that holds those
 * ids. Each visibility change is guarded, so setVisibility runs only when the state actually
 * differs.
 */
package us.renbenix.cc.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

public class CCFeedUploadPictureView extends RelativeLayout {

    private ImageView mReUploadButton;
    private ProgressBar mProgressView;
    private TextView mTextView;

    public CCFeedUploadPictureView(Context context) {
        super(context);
    }

    public CCFeedUploadPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCFeedUploadPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mReUploadButton = (ImageView)findViewById(R.id.id_re_upload_picture_btn);
        mProgressView = (ProgressBar)findViewById(R.id.id_upload_picture_progress_bar);
        mTextView = (TextView)findViewById(R.id.id_upload_picture_text_view);
    }

    public void feedUploadPictureStart(){
        if(this.getVisibility() != VISIBLE){
            this.setVisibility(VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the retry button's layout space reserved while the
        // upload runs.
        if(mReUploadButton.getVisibility() != INVISIBLE){
            mReUploadButton.setVisibility(INVISIBLE);
        }

        if(mProgressView.getVisibility() != VISIBLE){
            mProgressView.setVisibility(VISIBLE);
        }
        mTextView.setText(R.string.uploadding);
    }

    public void feedUploadPictureSuccess(){
        // Success sets only this container to GONE. The children keep their last state, and the
        // next start or fail call sets them again.
        if(this.getVisibility() != GONE){
            this.setVisibility(GONE);
        }
    }

    public void feedUploadPictureFail(){
        if(this.getVisibility() != VISIBLE){
            this.setVisibility(VISIBLE);
        }

        if(mReUploadButton.getVisibility() != VISIBLE){
            mReUploadButton.setVisibility(VISIBLE);
        }

        if(mProgressView.getVisibility() != INVISIBLE){
            mProgressView.setVisibility(INVISIBLE);
        }

        mTextView.setText(R.string.upload_failed_retry);
    }

    /**
     * The listener is attached to the retry button, which is visible only in the fail state. It
     * must be called after onFinishInflate, or the button field is still null.
     */
    public void setReUploadClickListener(View.OnClickListener listener){
        mReUploadButton.setOnClickListener(listener);
    }
}
