/*
 * Drives the apply-to-join-album form. After inflation it finds the photo, description, add,
 * change, send and title views, makes itself their click handler and forwards clicks to an
 * ICCApplyForView listener. setPhoto switches the form from the add-photo tip to the loaded image,
 * and the host reads the text back through getPhotoDescription. setICCApplyForListener must be
 * called before user input, because onClick drops clicks while no listener is set.
 */
package us.renbenix.cc.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.RemainedTextEditView;
import us.renbenix.cc.widget.TitleView;

/**
 * 相册-申请加入相册 View
 */
public class CCApplyForView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = CCApplyForView.class.getSimpleName();

    private TitleView mTitleView;
    private ICCApplyForView mListener;

    private View mBtnAddPhoto;
    private View mOperatLatyer;
    private ImageLoaderView mPhoto;
    private RemainedTextEditView mRteView;
    private View mBtnCommit ;
    private View mBtnChangePhoto;

    public CCApplyForView(Context context) {
        super(context);
    }

    public CCApplyForView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCApplyForView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mOperatLatyer  = findViewById(R.id.ccapply_for_tip_layer);
        mBtnAddPhoto   = findViewById(R.id.ccapply_for_btn_add_photo);
        mPhoto = (ImageLoaderView) findViewById(R.id.ccapply_for_img_photo);
        mRteView = (RemainedTextEditView) findViewById(R.id.ccapply_for_rtv);
        mBtnCommit = findViewById(R.id.ccapply_for_send_photo) ;
        mBtnChangePhoto = findViewById(R.id.ccapply_for_change_photo);
        mTitleView = (TitleView) findViewById(R.id.ccapply_for_title);

        // Caps the description at 80 and hides the change button until setPhoto receives a path.
        // The title background colour 0 is fully transparent.
        mRteView.setMaxLength(80);
        mBtnCommit.setOnClickListener(this);
        mBtnChangePhoto.setOnClickListener(this);
        mBtnAddPhoto.setOnClickListener(this);
        mBtnChangePhoto.setVisibility(View.INVISIBLE);

        mTitleView.setTiTleText("申请加入");
        mTitleView.setBackgroundColor(0);
        mTitleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onLeftBackClick() {
                mListener.onBackBtnClick();
            }

            @Override
            public void onRightBtnClick() {

            }
        });
        mTitleView.setBackBtnDrawable(R.drawable.common_title_close_white);
    }

    /**
     * 设置图片
     */
    public void setPhoto(String path) {

        // A null or empty path only logs an error and leaves the tip layer and buttons as they
        // were.
        if (!TextUtils.isEmpty(path)){
            mBtnChangePhoto.setVisibility(VISIBLE);
            mPhoto.setImageUrl("file:/"+path);
            mOperatLatyer.setVisibility(INVISIBLE);
        } else{
            GLogger.e(TAG , "the path is null !!!!!! ");
        }
    }

    public void setSendButtonEnable(boolean isenable){
        mBtnCommit.setEnabled(isenable);
    }

    public String getPhotoDescription(){
        return mRteView.getString();
    }

    @Override
    public void onClick(View v) {

        // Views are matched by id, and the add and change checks run independently of each other.
        if(mListener!=null) {
            if (v.getId() == mBtnCommit.getId() ) {
                // 上传图片和描述
                setSendButtonEnable(false);
                mListener.onSendClick();
            } else {
                if (v.getId() == mBtnAddPhoto.getId()) {
                    // 选择照片进行上传
                    mListener.onAddPhotoClick();
                }
                if (v.getId() == mBtnChangePhoto.getId()) {
                    // 更换照片
                    mListener.onChangePhotoClick();
                }
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops onClick from forwarding clicks.
     */
    public void setICCApplyForListener(ICCApplyForView l){
        mListener  = l;
    }

    public interface ICCApplyForView {
        public void onAddPhotoClick();
        public void onBackBtnClick();
        public void onSendClick();
        public void onChangePhotoClick();
    }
}
