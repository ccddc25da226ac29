/*
 * Drives the album create/manage screen: it reads the launching Intent into an AlbumManageData
 * kept by the model, fills the view from it, and runs server actions whose results update the
 * view, the local album cache and other screens. create(activity) must run first, because it
 * stores the Activity and builds the manage data that every later method reads back through
 * mModel. Member loading, delete, exit, member removal and create/update all go through mModel
 * with CCApiCallback results. Successful album changes are written to AlbumDataAccessor, broadcast
 * through AlbumDataReceiver or an event bus, and end by finishing the Activity. destroy() releases
 * the model and drops the view and Activity references.
 */
package us.renbenix.cc.album.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.renbenix.intent.IntentGalleryActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.MixManager;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.album.controller.activity.CCAlbumManageActivity;
import us.renbenix.cc.album.controller.activity.CCApplyForAlbumActivity;
import us.renbenix.cc.album.module.AlbumDataAccessor;
import us.renbenix.cc.album.module.AlbumDataReceiver;
import us.renbenix.cc.album.module.AlbumManageData;
import us.renbenix.cc.album.module.AlbumMangeModel;
import us.renbenix.cc.bean.event.AlbumEvent;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.event.AlbumDeleteEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.msg.controller.activity.CCInviteSearchActivity;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCAlbumMember;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserInvitation;
import us.renbenix.cc.service.CCServiceManager;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;
import us.renbenix.cc.ui.AlbumDescInputActivity;
import us.renbenix.cc.ui.AlbumNameInputActivity;
import us.renbenix.cc.widget.IViewParent;

public class AlbumManagePresenter {


    /**
     * Set in the constructor and cleared by destroy(); the member-loading callbacks in create()
     * check it for null because the response can arrive after the screen is gone.
     */
    private IView mView;
    /**
     * Only assigned in create(), so the intent, resource, launch, result and finish calls in other
     * methods depend on create() having run.
     */
    private Activity mActivity;
    /**
     * Owns the AlbumManageData built by praseIntent, the chosen cover path, the pending
     * invitations, and every server call this presenter makes.
     */
    private AlbumMangeModel mModel;

    public AlbumManagePresenter(IView view){
        mView = view;
        mModel = new AlbumMangeModel();
    }

    public void create(final Activity activity) {
        mActivity = activity;
        praseIntent();

        // This read relies on praseIntent() having just stored the data; calling it before the
        // parse would not see this launch's Intent.
        final AlbumManageData manageData = mModel.getManageData();
        CCAlbum ccAlbum = manageData.getAlbum();
        final Resources resources = mActivity.getResources();

        // Editing is clickable only for the owner; in create mode praseIntent always marks the
        // current user as owner.
        mView.setViewClickAble(manageData.isAlbumOwner());
        mView.setMember(manageData.isAlbumOwner(), manageData.getManageType() == AlbumManageData.Builder.TYPE_MANAGE);
        setOperation(manageData.getOperationType(), manageData.getManageType(), resources);

        //更新Album 基本信息
        if (manageData.getManageType() == AlbumManageData.Builder.TYPE_MANAGE) {
            mView.setMenuBar(resources.getString(R.string.album_manage_album_info),manageData.isAlbumOwner());
            // ccAlbum is non-null here because praseIntent throws when manage mode has no album.
            boolean joinPrivilege = ccAlbum.hasJoinPermissions();
            String albumName = ccAlbum.getName();
            String albumDesc = ccAlbum.getDesc();
            mView.setCover(ccAlbum.getCover());
            mView.setAlbumName(albumName);
            mView.setAlbumDesc(albumDesc);
            mView.setToggleButton(joinPrivilege);

        } else {
            // Create mode has no album yet, so a local drawable URI is shown as the cover with -1
            // as the default resource id.
            mView.setCover(-1, "drawable://" + R.drawable.album_empty_view);
            mView.setAlbumName("");
            mView.setMenuBar(resources.getString(R.string.album_manage_create_album),manageData.isAlbumOwner());
        }

        //请求网络获取 AlbumMember 信息
        if (manageData.getManageType() == AlbumManageData.Builder.TYPE_MANAGE) {
            // The loading indicator stays visible until either callback below hides it.
            mView.setMemberLoadViewVisible(View.VISIBLE);

            loadMembersFromServer(new CCApiCallback<List<CCAlbumMember>>() {
                @Override
                public void onResponse(final List<CCAlbumMember> data, Object... object) {
                    if (mView == null) {
                        return;
                    }
                    mView.setMemberLoadViewVisible(View.INVISIBLE);
                    long delayTime = 0;
                    if (data != null && data.size() > 0) {
                        // The delay grows with the member count, computed in float and truncated
                        // to long: 150 members gives 150/300*100 = 50 ms, 30 gives 10 ms, and a
                        // null or empty list gives 0.
                        delayTime = (long) (data.size() / 300f *100);
                    }
                    // doInBackground sleeps off the delay on a worker thread, and onPostExecute
                    // then applies the list on the UI thread.
                    new AsyncTask<Long,Intent,Void>(){
                        @Override
                        protected Void doInBackground(Long... longs) {
                            long time = longs[0];
                            try {
                                Thread.sleep(time);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // The view is checked again because destroy() may have run during the
                            // sleep.
                            if (mView == null) {
                                return;
                            }
                            if (data != null && data.size() > 0) {
                                AlbumManageData manageData = mModel.getManageData();
                                // Guarded by the non-empty check, since checkFirstMember reads
                                // index 0 unconditionally.
                                checkFirstMember(data, manageData.getOwner());
                            }
                            mView.updateMembers(data);
                        }
                    }.execute(delayTime);
                }

                @Override
                public void onError(String error) {
                    if (mView == null) {
                        return;
                    }
                    mView.setMemberLoadViewVisible(View.INVISIBLE);
                    // On failure the view gets null, the same value as a null success response.
                    mView.updateMembers(null);
                }
            });
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void resume() {
    }

    @SuppressWarnings("UnusedParameters")
    public void pause() {
    }

    public void destroy() {
        mModel.destroy();
        mActivity = null;
        mView = null;
    }

    /**
     * The model is always called with the fixed arguments 0 and 200, whatever the album's size.
     */
    public void loadMembersFromServer(CCApiCallback<List<CCAlbumMember>> callback) {
        mModel.loadMembersFromServer(0, 200,callback);
    }

    /**
     * Only index 0 is compared with the owner's id, so an owner listed at any other position keeps
     * its delete flag as delivered. The ownerUser id comes from praseIntent, which builds an
     * id-only CCUser when the album carries no owner object.
     */
    private void checkFirstMember(final List<CCAlbumMember> datas, CCUser ownerUser) {
        synchronized (datas) {
            CCAlbumMember ccAlbumMember = datas.get(0);
            CCAlbumMember.MyMember member = ccAlbumMember.getMember();
            CCUser user = member.getUser();
            if (user.getUserId().equals(ownerUser.getUserId())) {
                ccAlbumMember.setCanDelete(false);
            }
        }
    }

    /**
     * In manage mode the hint and button are first made visible, and the switch then sets their
     * texts or hides them again. Create mode shows only the creation hint.
     */
    public void setOperation(int operationType, int manageType, Resources resources) {
        if (manageType == AlbumManageData.Builder.TYPE_MANAGE) {
            mView.setAlbumCreateHintVisible(View.GONE);
            mView.setOperationHintVisible(View.VISIBLE);
            mView.setOperationButtonVisible(View.VISIBLE);
            switch (operationType) {
                case AlbumManageData.Builder.TYPE_OPERATION_JOIN:
                    mView.setOperationHintVisible(View.GONE);
                    mView.setOperationButtonVisible(View.GONE);
                    mView.setOperationButtonInfo(resources.getString(R.string.join_this_album), 0xdd000000, R.drawable.album_manage_apply_btn_background);
                    mView.setOperationHintInfo(resources.getString(R.string.album_manage_apply_album_hint));
                    break;
                case AlbumManageData.Builder.TYPE_OPERATION_DELETE:
                    mView.setOperationButtonInfo(resources.getString(R.string.delete_this_album), 0xddffffff, R.drawable.album_manage_delete_btn_background);
                    mView.setOperationHintInfo(resources.getString(R.string.album_manage_delete_hint));
                    break;
                case AlbumManageData.Builder.TYPE_OPERATION_EXIT:
                    mView.setOperationButtonInfo(resources.getString(R.string.exit_this_album), 0xddffffff, R.drawable.album_manage_delete_btn_background);
                    mView.setOperationHintInfo(resources.getString(R.string.album_manage_exit_album_hint));
                    break;
                default:
                    mView.setOperationHintVisible(View.GONE);
                    mView.setOperationButtonVisible(View.GONE);
                    break;
            }
        } else { //创建Album 模式
            mView.setAlbumCreateHintVisible(View.VISIBLE);
            mView.setOperationHintVisible(View.GONE);
            mView.setOperationButtonVisible(View.GONE);
        }
    }

    /**
     * Turns the Intent extras "operation" and "album" into AlbumManageData. With no Intent, the
     * defaults are create mode, no album, and operation NONE. In manage mode the operation is
     * chosen in this order: owner gives DELETE; a non-member with join permission gives JOIN; a
     * member gives EXIT; anything else gives NONE. For example, a non-owner who is a member and
     * whose album allows joining gets EXIT.
     */
    private void praseIntent() {
        Intent intent = mActivity.getIntent();

        int operation = CCAlbumManageActivity.TYPE_CREATE;
        int operationType = AlbumManageData.Builder.TYPE_OPERATION_NONE;
        CCAlbum album = null;

        boolean isOwner = false;
        CCUser owner  = null;
        AlbumManageData.Builder builder = new AlbumManageData.Builder();
        if(intent != null) {
            operation = intent.getIntExtra("operation", CCAlbumManageActivity.TYPE_CREATE);
            album = (CCAlbum)intent.getSerializableExtra("album");

        }

        if (operation == CCAlbumManageActivity.TYPE_MANAGE) {
            // Manage mode cannot proceed without an album, so a missing or null extra is a hard
            // failure here rather than later.
            if (album == null){
                throw new RuntimeException("专辑管理请输入正确的专辑对象");
            }
            String ownerId = album.getOid();
            CCUser me = CCPreferences.getInstance().getCurUser();
            // Ownership is decided by comparing the current user's id with the album's getOid()
            // value.
            if (me.getUserId().equals(ownerId)){
                isOwner = true;
            }
            owner = album.getOwner();
            // Falls back to a CCUser that carries only the owner id, so later code such as
            // checkFirstMember always has an id to compare.
            if(owner == null) {
                owner = new CCUser();
                owner.setUserId(ownerId);
            }

            CCAlbum.Privilege priv = album.getPrivilege();
            boolean isMember = false;
            boolean canJoin = album.hasJoinPermissions();
            // A missing privilege object counts as not being a member.
            if(priv != null){
                isMember = priv.isMember();
            }
            if (isOwner){
                operationType = AlbumManageData.Builder.TYPE_OPERATION_DELETE;
            }else{
                if((!isMember) && canJoin){
                    operationType = AlbumManageData.Builder.TYPE_OPERATION_JOIN;
                }else{
                    if(isMember){
                        operationType = AlbumManageData.Builder.TYPE_OPERATION_EXIT;
                    }else{
                        operationType = AlbumManageData.Builder.TYPE_OPERATION_NONE;
                    }
                }
            }
        }else{
            // Every non-manage operation value, including the create-from-publish case, lands here
            // with the current user as owner and no operation button.
            CCUser me = CCPreferences.getInstance().getCurUser();
            isOwner = true;
            owner = me;
            operationType = AlbumManageData.Builder.TYPE_OPERATION_NONE;
        }
        builder.setManageType(operation);
        builder.setAlbum(album);
        builder.setAlbumOwner(isOwner, owner);
        builder.setOperationType(operationType);
        AlbumManageData manageData = builder.build();
        mModel.setManageData(manageData);
    }

    /**
     * Names the output file with the current millisecond time so each pick gets a distinct path
     * under the app file directory. The gallery is started with startActivity, not for a result,
     * so activityResult below has no branch for it.
     */
    public void chooseCover() {
        Intent intent = new Intent(mActivity, IntentGalleryActivity.class);
        Uri tempImageUri = Uri.fromFile(new File(CCApplication.getFilePath(mActivity)+"/CC_IMG_"+System.currentTimeMillis()));
        intent.putExtra("output", tempImageUri);
        intent.putExtra("type", MixManager.SOURCE_ALBUM_COVER);
        mActivity.startActivity(intent);
    }

    public void launchAlbumInputPage(String src) {
        // The request code routes the returned name to the REQUEST_CODE_SET_ALBUMNAME branch of
        // activityResult.
        AlbumNameInputActivity.launch(mActivity, src, CCAlbumManageActivity.REQUEST_CODE_SET_ALBUMNAME);

    }

    public void launchAlbumDescInputPage(String src) {
        AlbumDescInputActivity.launch(mActivity, src, CCAlbumManageActivity.REQUEST_CODE_SET_ALBUMDESC);
    }

    /**
     * Acts on the operation chosen in praseIntent. Delete and exit call the server behind a
     * progress dialog, join opens the apply page, and NONE does nothing.
     */
    public void operationAlbum() {
        AlbumManageData manageData = mModel.getManageData();
        int operationType = manageData.getOperationType();
        if (operationType == AlbumManageData.Builder.TYPE_OPERATION_DELETE) {

            mView.onProgressDialogShow();
            mModel.deleteAlbum(new CCApiCallback<String>() {
                @Override
                public void onResponse(String data, Object... object) {
                    mView.onProgressDialogHide();
                    mView.onToastShow(R.string.album_manage_delete_succeed);
                    postAlbumDeleteOrExit();
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    mView.onToastShow(R.string.album_manage_delete_falied);
                }
            });

        } else if(operationType == AlbumManageData.Builder.TYPE_OPERATION_EXIT){
            mView.onProgressDialogShow();
            mModel.exitAlbum(new CCApiCallback<String>() {
                @Override
                public void onResponse(String data, Object... object) {
                    mView.onProgressDialogHide();
                    mView.onToastShow(R.string.exit_album_success);
                    postAlbumDeleteOrExit();
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    mView.onToastShow(R.string.exit_album_failed);
                }
            });
        }else if(operationType == AlbumManageData.Builder.TYPE_OPERATION_JOIN){
            // A RESULT_OK from this page is handled in activityResult by finishing this screen.
            CCApplyForAlbumActivity.startMe(mActivity, manageData.getAlbum(), CCAlbumManageActivity.REQUEST_CODE_APPLY_ALBUM);
        }
    }

    /**
     * Shared follow-up for both a successful delete and a successful exit. It removes the album
     * from the local store by owner id and album id, broadcasts a delete, posts AlbumDeleteEvent,
     * then returns RESULT_DELETED and finishes.
     */
    private void postAlbumDeleteOrExit() {
        AlbumManageData manageData = mModel.getManageData();
        CCAlbum album = manageData.getAlbum();
        //delete in SQL
        AlbumDataAccessor accessor = new AlbumDataAccessor(CCApplication.getAppContext());
        accessor.deleteAlbumByAlbumId(album.getOid(), album.getAid());
        AlbumDataReceiver.notifyDataChange(mActivity.getApplicationContext(), AlbumDataReceiver.EVENT_ALBUM_DELETE,album);
        PGEventBus.getInstance().post(new AlbumDeleteEvent(album));
        mActivity.setResult(CCAlbumManageActivity.RESULT_DELETED);
        mActivity.finish();
    }

    /**
     * On success the member is removed from the view only after the server confirms, and a removal
     * event with true is posted.
     */
    public void removeMember(final CCAlbumMember member) {
        mView.onProgressDialogShow();
        mModel.removeMember(member, new CCApiCallback<String>() {
            @Override
            public void onResponse(String retString, Object... object) {
                mView.onProgressDialogHide();
                mView.removeMember(member);
                EventBusManager.post(new AlbumEvent.AlbumMemberRemoveEvent(true));
            }

            @Override
            public void onError(String s) {
                mView.onProgressDialogHide();

                // The error string is parsed as a JSON Fault. Unparseable text or a null result
                // leaves errorCode at -1, which is the only case that shows a toast; any parsed
                // status stays silent.
                Gson gson = new Gson();
                Fault fault = null;
                try {
                    fault = gson.fromJson(s,Fault.class);
                } catch (JsonSyntaxException e) {
                }
                int errorCode = -1;
                if(fault != null){
                    errorCode = fault.status;
                }
                if(errorCode == -1) {//network error
                    mView.onToastShow(R.string.tip_network_error);
                }
            }
        });
    }

    /**
     * Rejects a null, empty or whitespace-only name before any request. For example, "  " is
     * trimmed to "" and only the no-title toast is shown. Manage mode updates the album; both
     * create modes create one; any other manage type does nothing.
     */
    public void albumManage(String name, String description, final String privilege) {
        if(!checkInputValid(name)){
            mView.onToastShow(R.string.album_no_title);
            return;
        }

        AlbumManageData manageData = mModel.getManageData();

        int type = manageData.getManageType();
        if(type == AlbumManageData.Builder.TYPE_MANAGE) {
            mView.onProgressDialogShow();
            mModel.updateAlbum(name, description, privilege, new CCApiCallback<CCAlbum>() {
                @Override
                public void onResponse(CCAlbum album, Object... object) {
                    mView.onProgressDialogHide();
                    processAlbumCreateOrUpdate(album);
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    Gson gson = new Gson();
                    Fault fault = null;
                    try {
                        fault = gson.fromJson(error,Fault.class);
                    } catch (JsonSyntaxException e) {
                    }
                    int errorCode = -1;
                    if(fault != null){
                        errorCode = fault.status;
                    }
                    // Parsing works as in removeMember. Status 100560 has its own message, and
                    // every other status or a parse failure gets the generic modify-failed toast.
                    if(errorCode == 100560) {
                        mView.onToastShow(R.string.status_errorcode100560);
                    }else{
                        mView.onToastShow(R.string.album_modify_failed);
                    }
                }
            });
        } else if(type == AlbumManageData.Builder.TYPE_CREATE || type == AlbumManageData.Builder.TYPE_CREATE_FROM_PUBLISH) {//create
            mView.onProgressDialogShow();
            mModel.createAlbum(name, description, privilege, new CCApiCallback<CCAlbum>() {
                @Override
                public void onResponse(CCAlbum album, Object... object) {
                    mView.onProgressDialogHide();
                    processAlbumCreateOrUpdate(album);
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    mView.onToastShow(R.string.album_create_failed);
                }
            });
        }

    }

    /**
     * Common success path for create and update. It queues the cover upload if one was picked,
     * writes the album to the local cache, sends the notification for the manage type, shows a
     * toast, and always finishes the Activity.
     */
    private void processAlbumCreateOrUpdate(CCAlbum album) {
        String coverPath = mModel.getCoverFilePath();
        AlbumManageData manageData = mModel.getManageData();

        int type = manageData.getManageType();
        //后台去做上传cover ,
        if (coverPath != null) {
            List<String> coverList = new ArrayList<String>();
            coverList.add(coverPath);
            CCBatchUploadPhotoTask task = new CCBatchUploadPhotoTask(null,coverList);
            task.setAid(String.valueOf(album.getAid()));
            task.setOid( CCPreferences.getInstance().getUserId());
            task.setCreateTime(String.valueOf(album.getCreate()));
            task.setParams();

            List<CCBatchUploadPhotoTask> list = new ArrayList<CCBatchUploadPhotoTask>();
            list.add(task);
            Bundle bundle = task.generateBundle();
            Bundle param = new Bundle();
            param.putInt("CMD_CODE", CacheAccessor.CMD_INSERT);
            CCServiceManager.instance().post(mActivity.getApplicationContext(), Constants.CMD_UPLOAD_ALBUM_COVER, bundle, false);
        }

        CCPhoto.ETag localImage = null;
        localImage = album.getCover();
        if (localImage == null){
            localImage = new CCPhoto.ETag();
        }
        if(!TextUtils.isEmpty(coverPath)){
            localImage.setNativePictureUrl("file://" + coverPath);
        }


        //update or insert to SQL
        AlbumDataAccessor accessor = new AlbumDataAccessor(mActivity.getApplicationContext());

        // The album is written to the cache before the broadcasts below, so receivers of the
        // notification can read it from the cache.
        accessor.insertOrUpdateAlbumToCache(album);

        //notify
        if(type == AlbumManageData.Builder.TYPE_CREATE) {
            AlbumDataReceiver.notifyDataChange(mActivity.getApplicationContext(), AlbumDataReceiver.EVENT_ALBUM_CREATE,album);
            CCAlbumMainPageActivity.jumpIn(mActivity, album);
            EventBusManager.post(new AlbumEvent.AlbumCreateEvent(album));
        }else if(type == AlbumManageData.Builder.TYPE_CREATE_FROM_PUBLISH){
            Intent intent = new Intent();
            intent.putExtra("album", album);
            mActivity.setResult(Activity.RESULT_OK, intent);
            AlbumDataReceiver.notifyDataChange(mActivity.getApplicationContext(), AlbumDataReceiver.EVENT_ALBUM_CREATE,album);
        }else if(type == AlbumManageData.Builder.TYPE_MANAGE){
            AlbumDataReceiver.notifyDataChange(mActivity.getApplicationContext(), AlbumDataReceiver.EVENT_ALBUM_UPDATE, album);
        }

        // Both create modes share the success toast and the TCAgent event; an update only shows
        // its own toast.
        if(type == AlbumManageData.Builder.TYPE_CREATE || type == AlbumManageData.Builder.TYPE_CREATE_FROM_PUBLISH){
            mView.onToastShow(R.string.tip_album_create_success);
            TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.album_info_create_album));
        }else if(type == AlbumManageData.Builder.TYPE_MANAGE){
            mView.onToastShow(R.string.tip_album_info_updated);

        }

        mActivity.finish();
    }

    /**
     * Trims only non-empty input, because trim() would throw on null. It returns false for null,
     * "" and whitespace-only names.
     */
    private boolean checkInputValid(String name){
        if(!TextUtils.isEmpty(name)) {
            name = name.trim();
        }
        return !TextUtils.isEmpty(name);
    }

    /**
     * Routes results by request code. Invite results are stored in the model whenever data is
     * present, regardless of resultCode. Name and description edits need RESULT_OK and data and
     * read the "data" extra. A successful join application finishes this screen.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CCInviteSearchActivity.REQUEST_CODE) {
            if (data != null) {
                List<CCUserInvitation> selected = (List<CCUserInvitation>) data.getSerializableExtra("invited_user");
                mModel.setInvitation(selected);
            }
        } else if (requestCode == CCAlbumManageActivity.REQUEST_CODE_SET_ALBUMNAME &&
                resultCode == Activity.RESULT_OK
                && data != null) {
            String name = data.getStringExtra("data");
            mView.setAlbumName(name);
        } else if (requestCode == CCAlbumManageActivity.REQUEST_CODE_SET_ALBUMDESC &&
                resultCode == Activity.RESULT_OK
                && data != null) {
            String desc = data.getStringExtra("data");
            mView.setAlbumDesc(desc);
        } else if( requestCode == CCAlbumManageActivity.REQUEST_CODE_APPLY_ALBUM &&resultCode == Activity.RESULT_OK){
            mActivity.finish();
        }
    }

    /**
     * Storing the path in the model is what makes processAlbumCreateOrUpdate upload it after the
     * next successful create or update.
     */
    public void setAlbumCover(String coverPhotoUri) {
        mModel.setCoverUri(coverPhotoUri);
        mView.setCover(coverPhotoUri);
    }

    /**
     * Visibility parameters take View.VISIBLE, INVISIBLE or GONE values, as the presenter passes
     * them.
     */
    public interface IView extends IViewParent {
        void setCover(CCPhoto.ETag coverETag);
        void setCover(int dftResId, String ccPhotoUrl);
        void setCover(String filePath);
        void setAlbumDesc(String desc);
        void setAlbumName(String name);
        void updateMembers(List<CCAlbumMember> members);
        void setToggleButton(boolean on);
        void removeMember(CCAlbumMember member);
        void setMember(boolean isOwner, boolean notShowMember);
        void setAlbumCreateHintVisible(int visible);
        void setMemberLoadViewVisible(int visible);
        void setViewClickAble(boolean clickable);
        void setOperationButtonInfo(String buttonString, int color, int res);
        void setOperationButtonVisible(int visible);
        void setOperationHintInfo(String hintString);
        void setOperationHintVisible(int visible);
        void setMenuBar(String title,boolean visible);
    }

}
