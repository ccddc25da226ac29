/*
 * Hosts a CCUserInfoView and relays its cancel and confirm clicks to an optional
 * OnUpdateUserInfoListener. The view is inflated as the fragment's root and given this fragment as
 * its listener. The host sets the outer listener through setOnUpdateUserInfoListener, and each
 * relay is skipped when none is set. Confirm reports completion without passing on the nick and
 * sign values.
 */
package us.renbenix.cc.user.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.renbenix.cc.R;
import us.renbenix.cc.user.view.CCUserInfoView;
import us.renbenix.cc.widget.CCBaseFragment;

public class CCUserInfoFragment extends CCBaseFragment implements CCUserInfoView.ICCUserInfoView {

    private CCUserInfoView mUserInfoView;

    private OnUpdateUserInfoListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root element to be a CCUserInfoView.
        mUserInfoView = (CCUserInfoView) inflater.inflate(R.layout.layout_user_info, null);
        mUserInfoView.setListener(this);
        return mUserInfoView;
    }

    @Override
    public void onCancelBtnClick() {
        if (mListener != null) {
            mListener.onCancelUpdate();
        }
    }

    @Override
    public void onEditAvatarClick() {

    }

    @Override
    public void onConfirmBtnClick(String nick, String sign) {
        if (mListener != null) {
            mListener.onUpdateFinish();
        }
    }

    public void setOnUpdateUserInfoListener(OnUpdateUserInfoListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the host: onUpdateFinish follows a confirm click and onCancelUpdate follows a
     * cancel click.
     */
    public interface OnUpdateUserInfoListener {
        void onUpdateFinish();

        void onCancelUpdate();
    }

}
