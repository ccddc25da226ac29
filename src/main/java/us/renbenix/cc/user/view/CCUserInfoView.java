/*
 * Shows an editable profile form with a menu bar holding close and confirm buttons, nickname and
 * signature fields, and a circular avatar image. onFinishInflate connects the two menu bar buttons
 * and the avatar to this view's onClick. That method hides the keyboard and passes the matching
 * action to the ICCUserInfoView set through setListener.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCMenuBar;

public class CCUserInfoView extends RelativeLayout implements View.OnClickListener {

    public interface ICCUserInfoView {
        public void onCancelBtnClick();
        public void onConfirmBtnClick(String nickNameStr, String signStr);
        public void onEditAvatarClick();
    }

    private CCMenuBar mMenuBar;
    private EditText mNickEdt;
    private EditText mSignEdt;
    private ICCUserInfoView mListener;
    private ImageLoaderView mAvatarImg;

    public CCUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMenuBar = (CCMenuBar) this.findViewById(R.id.menu_bar);
        // Each menu bar setter returns the bar, so the whole setup is one chained call; both side
        // buttons report to this view's onClick.
        mMenuBar.setLeftBtnDrawable(R.drawable.common_title_close_balck)
                .setLeftBtnClickListener(this)
                .setRightBtnDrawable(R.drawable.album_manage_confirm)
                .setRightBtnClickListener(this)
                .setText(R.string.user_info)
                .setTextColor(0xFF575859)
                .setBackgroundColor(0x00000000);
        mNickEdt = (EditText) this.findViewById(R.id.nick_name_edt);
        mSignEdt = (EditText) this.findViewById(R.id.sign_edt);
        mAvatarImg = (ImageLoaderView) this.findViewById(R.id.avatar_img);
        mAvatarImg.setOnClickListener(this);
        mAvatarImg.displayCircle();
    }

    public void setListener(ICCUserInfoView listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click hides the keyboard first, so a field being edited closes its keyboard before
        // the listener acts.
        InputMethodManager imm = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNickEdt.getWindowToken(), 0);
        // The side buttons are matched by the fixed ids menu_left_btn and menu_right_btn, and the
        // avatar by its own id; with no listener set, a click only hides the keyboard.
        if (v.getId() == R.id.menu_left_btn) {
            if (mListener != null) {
                mListener.onCancelBtnClick();
            }
        } else if (v.getId() == R.id.menu_right_btn) {
            if (mListener != null) {
                // Both texts are passed untrimmed; an empty field gives "".
                mListener.onConfirmBtnClick(mNickEdt.getText().toString(), mSignEdt.getText().toString());
            }
        } else if (v.getId() == mAvatarImg.getId()) {
            if (mListener != null) {
                mListener.onEditAvatarClick();
            }
        }
    }
}
