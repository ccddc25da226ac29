/*
 * Creates a new album and then either opens it or hands its id back to a caller that asked for a
 * result. launch and launchFromPublish set the publish flag that parseIntent reads, and that flag
 * picks the path createNext takes. The base class calls the overridden setup hooks, and this class
 * fills them with an empty form, a member list holding only the logged-in user, and hidden
 * operation controls. createOrUpdateAlbum subscribes to the view model's create call; success runs
 * createNext then createComplete (which finishes), while an error only hides the progress dialog
 * and shows a toast.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.AlbumMember;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.AlbumCreateModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.ui.adapter.AlbumFirstOwnerAdapter;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * @ClassName AlbumCreateActivity
 * @Description 创建相册
 */
public class AlbumCreateActivity extends AlbumOperationActivity<AlbumCreateModel> {
    /**
     * Intent extra key for the flag telling whether the caller asked for a result instead of
     * opening the new album.
     */
    private static final String LAUNCH_PUBLISH = "publish_launch";

    private boolean mFromPublish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is assigned only after super.onCreate returns.
        mViewModel = new AlbumCreateModel();
    }

    @Override
    public void initTitleBar() {
        mRootView.getTitleBar().setBackgroundColor(Color.TRANSPARENT);
        mRootView.getTitleRightView().setVisibility(View.VISIBLE);
        mRootView.getTitleRightView().setText(R.string.album_manage_complete);
        mRootView.getTitleTextView().setText(R.string.album_manage_create_album);
    }

    @Override
    protected void initView() {
        super.initView();
        mRootView.setViewEnabled(true);
        // Empty values give a blank cover, name and description for a new album.
        setAlbumCover("");
        mRootView.setAlbumName("");
        mRootView.setAlbumDesc("");
    }

    @Override
    protected void parseIntent(Intent intent) {
         mOperationType = 0;
        mFromPublish = intent.getBooleanExtra(LAUNCH_PUBLISH, false);
    }

    /**
     * 设置相册成员
     */
    @Override
    protected void setMember() {
        // Each time this runs it builds a fresh adapter holding exactly one member, the current
        // login user, at position 0.
        mMemberAdapter = new AlbumFirstOwnerAdapter(false);
        mRootView.getMemberView().setAdapter(mMemberAdapter);

        User self = LoginManager.getInstance().getLoginUser();
        List<AlbumMember> members = new ArrayList<>();
        AlbumMember albumMember = new AlbumMember();
        AlbumMember.MyMember myMember = new AlbumMember.MyMember();
        myMember.setUser(self);
        albumMember.setMember(myMember);
        members.add(0, albumMember);
        mMemberAdapter.setData(members);
        mMemberAdapter.notifyDataSetChanged();
        // Scrolls the over-scroll container back to its top left after the member list is filled.
        mRootView.getOverScrollView().scrollTo(0, 0);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AlbumCreateActivity.class);
        intent.putExtra(LAUNCH_PUBLISH, false);
        context.startActivity(intent);
    }

    /**
     * Started for a result, so the caller gets the new album id through createNext's setResult.
     */
    public static void launchFromPublish(Activity activity, int requestCode) {
        TCAgentHelper.onEvent(R.string.photo_publish_to_create_album);
        Intent intent = new Intent(activity, AlbumCreateActivity.class);
        intent.putExtra(LAUNCH_PUBLISH, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void createOrUpdateAlbum(String name, String desc, String category) {
        mRootView.setProgressDialogVisible(View.VISIBLE);
        // The album is created as "public" with null for the final argument, and the cover is
        // taken from mCoverFilePath. By RxJava contract, onError and onCompleted exclude each
        // other, so only success reaches createComplete and closes the screen.
        addSubscription(mViewModel.createAlbum(name, desc, category, mCoverFilePath, "public", null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> createNext(aVoid),
                        throwable -> createError(throwable),
                        () -> createComplete())
        );
    }

    /**
     * Registers the new album in the shared pool before either path uses its id. On the normal
     * path it opens the album and posts "create_album" with the aid. On the publish path it stores
     * RESULT_OK with an "aid" extra, which reaches the caller when createComplete finishes.
     */
    final void createNext(Album album){
        mRootView.setProgressDialogVisible(View.GONE);
        createOrUpdateAlbumResultProcess(album);
        AlbumPool.gAlbumPool.addAlbum(album);

        if(!mFromPublish){
            AlbumActivity.launch(this, album.getAid());
            RxBusManager.post("create_album", album.getAid());
        }else {
            Intent intent = new Intent();
            intent.putExtra("aid", album.getAid());
            setResult(RESULT_OK, intent);
        }

        UIHelper.shortToast(R.string.tip_album_create_success);
    }

    /**
     * Leaves the activity open with the form intact so the user can submit again.
     */
    final void createError(Throwable throwable){
        mRootView.setProgressDialogVisible(View.GONE);
        UIHelper.shortToast(R.string.album_create_failed);
    }

    final void createComplete(){
        finish();
    }

    /**
     * 新建相册无需操作
     */
    @Override
    public void onOperationClick() {

    }

    @Override
    protected void setOperation() {
        // A new album has no operation button or hints, which matches the empty onOperationClick.
        mRootView.setAlbumCreateHintVisible(View.GONE);
        mRootView.setOperationHintVisible(View.GONE);
        mRootView.setOperationButtonVisible(View.GONE);
    }
}
