/*
 * Lets the user pick one photo, preview it, and send it with a description as a request to join
 * the album passed in the arguments. The flow runs in a fixed order: onCreate reads the album and
 * gets the upload logic, onCreateView wires this fragment in as the view's listener, and a gallery
 * result stores mFileUri. Only after that does onSendClick build a one-photo
 * CCBatchUploadPhotoTask and hand it to the upload logic. The result comes back through
 * mUploadTaskCallBack, which closes the progress dialog and either lets the user retry or finishes
 * the host activity.
 */
package us.renbenix.cc.album.controller.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbenix.intent.IntentGalleryActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.album.view.CCApplyForView;
import us.renbenix.cc.photo.module.CCUploadPhotoLogic;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCToast;

public class CCApplyForFragment extends CCBaseFragment implements CCApplyForView.ICCApplyForView {

    public static final String ARG_ALBUM = "arg_album";
    private static final int REQUEST_CODE_CAPTURE = 10;

    private CCApplyForView mCCApplyForView;
    private CCAlbum mAlbum;

    private OnFragmentInteractionListener mListener;

    private Uri mFileUri;

    private ProgressDialog mProgressDialog;

    private CCBatchUploadPhotoTask mUploadTask;

    private CCUploadPhotoLogic mUploadManager;

    /**
     * Receives the outcome of the task submitted in onSendClick. mProgressDialog is only created
     * in onSendClick, so both methods expect that method to have run first.
     */
    private CCUploadPhotoLogic.IUploadTaskCallback mUploadTaskCallBack = new CCUploadPhotoLogic.IUploadTaskCallback() {

        @Override
        public void onUploadTaskFailed() {
            // The callback can arrive after the host activity has gone or is finishing, so the UI
            // is touched only while it is still alive.
            if (getActivity() != null && !getActivity().isFinishing()) {
                mProgressDialog.dismiss();
                CCToast.show("上传失败，请重试", getActivity());
                // Turns the send button back on so the user can send the same photo again.
                mCCApplyForView.setSendButtonEnable(true);
            }
        }

        @Override
        public void onUploadTaskStarted(CCBatchUploadPhotoTask task) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mProgressDialog.dismiss();
                CCToast.show("上传成功,请耐心等待审核~", getActivity());
                // RESULT_OK tells the activity that launched this screen that the application was
                // submitted, before this screen closes.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    };

    /**
     * The album is stored in the argument bundle instead of a field, so the framework can hand it
     * back when it re-creates the fragment.
     */
    public static CCApplyForFragment newInstance(final CCAlbum album) {
        CCApplyForFragment fragment = new CCApplyForFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    public CCApplyForFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUploadManager = CCUploadPhotoLogic.getInstance(getActivity().getApplicationContext());

        // Without arguments mAlbum stays null, yet onSendClick reads its aid.
        if (getArguments() != null) {
            mAlbum = (CCAlbum) getArguments().getSerializable(ARG_ALBUM);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ccapply_for, container, false);
        mCCApplyForView = (CCApplyForView) view.findViewById(R.id.id_ccapply_parent_view);
        mCCApplyForView.setICCApplyForListener(this);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // fails with a ClassCastException that names the activity.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSendClick() {

        // Sending needs a chosen Uri whose path is non-empty and points to a file that exists. If
        // any of these fails, a toast asks for a photo and nothing is uploaded.
        if (mFileUri == null || TextUtils.isEmpty(mFileUri.getPath()) || (new File(mFileUri.getPath()).exists() == false)) {
            CCToast.show("请选择一张照片", getActivity());
            return;
        }
        // Records one analytics event for each application that passes the photo check.
        TCAgent.onEvent(getActivity(), getString(R.string.album_apply_num));
        mProgressDialog = ProgressDialog.show(getActivity(), "", "正在发送申请..");

        String desc = mCCApplyForView.getPhotoDescription();
        long createTime = System.currentTimeMillis();
        String path = mFileUri.getPath();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // The batch holds exactly one path and is keyed by the album id as a string.
        mUploadTask = new CCBatchUploadPhotoTask(String.valueOf(mAlbum.getAid()), paths);
        // upload type for an album membership application
        mUploadTask.setUploadType(Constants.CMD_APPLY_ALBUM);
        mUploadTask.setCreateTime(String.valueOf(createTime));
        // The current user's id from preferences marks who applied.
        mUploadTask.setOid(CCPreferences.getInstance().getUserId());
        mUploadTask.setAlbum(mAlbum);
        mUploadTask.setDesc(desc);
        // Returns without waiting; success or failure arrives later through mUploadTaskCallBack.
        mUploadManager.processUploadTasks(mUploadTask, mUploadTaskCallBack, false);
    }

    @Override
    public void onAddPhotoClick() {

        addPhoto();
    }

    private void addPhoto() {
        Intent intent = new Intent(getActivity(), IntentGalleryActivity.class);
        // The request code lets onActivityResult tell this gallery pick apart from other results.
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_CODE_CAPTURE:
                // Only a successful pick that carries data replaces mFileUri. The picked Uri comes
                // back in the "URI" extra, and its path is shown as the preview.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mFileUri = data.getParcelableExtra("URI");
                    String path = mFileUri.getPath();
                    mCCApplyForView.setPhoto(path);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onChangePhotoClick() {

        // Changing the photo runs the same gallery pick, and the new result overwrites the
        // previous Uri.
        addPhoto();
    }

    @Override
    public void onBackBtnClick() {
        getActivity().finish();
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
