/*
 * Shows and edits an existing album, and runs the one album action the logged-in user is allowed.
 * parseIntent looks up the album in AlbumPool by the "aid" extra and works out ownership, the
 * owner user and mOperationType (0 none, 1 join, 2 delete, 3 exit). initView, initTitleBar,
 * setMember and setOperation all read those fields, so parseIntent must have run before them.
 * onCreate then loads the member list through AlbumManageModel. Each network call is an Rx stream
 * observed on the main thread and handed to addSubscription. Deletion, exit, member removal and
 * album updates are announced through RxBusManager and can update the cached "last_album"
 * preference.
 */
package us.renbenix.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Album.Privilege;
import us.renbenix.cc.bean.AlbumMember;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.AlbumEvent;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.AlbumManageModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.ui.adapter.AlbumFirstOwnerAdapter;
import us.renbenix.cc.ui.adapter.AlbumFirstOwnerAdapter.OnFirstOwnerClickListener;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public class AlbumManageActivity extends AlbumOperationActivity<AlbumManageModel> implements OnFirstOwnerClickListener {
    /**
     * Passed to setResult only after a successful delete (type 2); an exit finishes without
     * setting a result.
     */
    public static final int RESULT_DELETED = 0x10000002;
    private Album mAlbum;
    /**
     * This default is only a starting value; parseIntent always overwrites it from the album's
     * owner id.
     */
    private boolean mIsAlbumOwner = false;
    /**
     * Used only to compare user ids in memberDoNext; parseIntent builds a bare User holding just
     * the id when the album has no owner object.
     */
    private User mAlbumOwner;

    /**
     * Set in the subscriber's onStart and cleared on completion or error, so a second select-all
     * tap is ignored while one pass over the member list is still running.
     */
    AtomicBoolean mProcessDataIng = new AtomicBoolean(false);

    /**
     * Also called on error, so the member spinner is hidden whether the load succeeds or fails.
     */
    void memberComplete() {
        mRootView.setMemberProgressDialogVisible(View.GONE);
    }

    /**
     * Runs in doOnNext before observeOn, so it may run off the main thread, before the adapter
     * sees the list. Only index 0 is checked: if the first member's user id equals the owner's
     * (e.g. both "42"), that entry is marked not deletable. An owner listed at any other index
     * keeps its default deletable flag.
     */
    void memberDoNext(List<AlbumMember> data) {
        if (data != null) {
            if (data.size() > 0) {
                AlbumMember member = data.get(0);

                User user = member.getMember().getUser();
                if (mAlbumOwner.getUserId().equals(user.getUserId())) {
                    member.setCanDelete(false);
                }
            }
        }
    }

    void memberError(Throwable e) {
        memberComplete();
    }

    /**
     * A null or empty result leaves whatever data the adapter already held, rather than clearing
     * it.
     */
    void memberNext(List<AlbumMember> data) {
        if (data != null && data.size() > 0) {
            mMemberAdapter.setData(data);
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after a successful delete or exit. Only the delete path (type 2) broadcasts
     * "delete_album" and sets RESULT_DELETED; both paths finish the activity.
     */
    private void postAlbumDeleteOrExit() {
        if (mOperationType == 2) {
            RxBusManager.post("delete_album", mAlbum.getAid());

            // The cached last album is dropped only when Album.equals matches this album. A parse
            // failure is caught here, so the result is still set and the activity still finishes.
            try {
                String lastAlbumJson = PreferenceUtil.getString("last_album");
                if (!TextUtils.isEmpty(lastAlbumJson)) {
                    Album lastAlbum = JsonUtil.fromJson(lastAlbumJson, Album.class);
                    if (lastAlbum != null) {
                        if (lastAlbum.equals(mAlbum)) {
                            PreferenceUtil.remove("last_album");
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            setResult(RESULT_DELETED);
        }

        finish();
    }

    /**
     * The list reference is taken when this method is called, but the flags are written only when
     * the Observable is subscribed to, which happens on the computation scheduler in
     * onDeleteButtonClick.
     */
    private Observable<String> processAdapterData(final boolean select) {
        final List<AlbumMember> data = mMemberAdapter.getData();
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Locking on the list lets other code that also synchronizes on it avoid
                    // overlapping this loop; if the list is null, entering the block throws inside
                    // the try and the error goes to onError.
                    synchronized (data) {
                        if (data != null && data.size() > 0) {
                            for (AlbumMember member : data) {
                                member.setSelect(select);
                            }
                        }
                    }
                    // One fixed value is emitted and then completion; the caller only reacts in
                    // onCompleted.
                    subscriber.onNext("success");
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Confirmation dialog for removing one member, showing their avatar and nickname. The title
     * and outer area only dismiss it. The view with id dialog_cancel is relabelled confirm_ok and,
     * like the inner area, starts the removal.
     */
    private void showMemberRemoveConfirmDialog(final AlbumMember member) {
        final Dialog dialog = new Dialog(this, R.style.dialog_custom);
        View rootView = LayoutInflater.from(AlbumManageActivity.this).inflate(R.layout.dialog_follow, null);
        final TextView tvTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        final TextView tvcancel = (TextView) rootView.findViewById(R.id.dialog_cancel);
        tvTitle.setText(R.string.album_remove_member);
        tvcancel.setText(R.string.confirm_ok);
        final View vOut = rootView.findViewById(R.id.out_view);
        final View vIn = rootView.findViewById(R.id.in_view);
        final ImageView ivIcon = (ImageView) rootView.findViewById(R.id.dialog_icon);
        final TextView tvName = (TextView) rootView.findViewById(R.id.dialog_name);

        User user = member.getMember().getUser();
        ViewUtils.showCirCleAvatar(ivIcon, user.getAvatar());
        tvName.setText(user.getNickname());

        dialog.setContentView(rootView);
        dialog.show();

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeated taps for 500 ms so a double tap cannot send two removal
                // requests.
                ViewUtils.setDelayedClickable(v, 500);
                int id = v.getId();
                if (id == R.id.out_view || id == R.id.dialog_title) {
                    dialog.dismiss();
                } else if (id == R.id.in_view || id == R.id.dialog_cancel) {
                    dialog.dismiss();

                    mRootView.setProgressDialogVisible(View.VISIBLE);
                    // The emitted string is ignored; the local list is updated only in the
                    // completion action, after the server call has finished without error.
                    Subscription subscribe = mViewModel.removeAlbumMember(mAlbum, member)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String result) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    mRootView.setProgressDialogVisible(View.INVISIBLE);

                                    // Only API errors reach the user as a toast; any other failure
                                    // is just printed, and the member stays in the list.
                                    if (e != null) {
                                        if (e instanceof ApiException) {
                                            UIHelper.shortToast(((ApiException) e).getErrorCode().getMessage());
                                        } else {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    mRootView.setProgressDialogVisible(View.INVISIBLE);
                                    // Removes the same AlbumMember instance from the adapter's
                                    // list, so the row disappears without reloading, then tells
                                    // subscribers of "remove_album_member" which album changed.
                                    List<AlbumMember> data = mMemberAdapter.getData();
                                    if (ValidateUtil.isValidate(data)) {
                                        data.remove(member);
                                    }
                                    mMemberAdapter.notifyDataSetChanged();
                                    AlbumEvent.MemberRemove memberRemove = new AlbumEvent.MemberRemove();
                                    memberRemove.setData(mAlbum);
                                    RxBusManager.post("remove_album_member", memberRemove);
                                }
                            });
                    addSubscription(subscribe);
                }
            }
        };
        tvTitle.setOnClickListener(click);
        vOut.setOnClickListener(click);
        tvcancel.setOnClickListener(click);
        vIn.setOnClickListener(click);
        return;
    }

    /**
     * The album id travels as a string and parseIntent parses it with Long.parseLong, so a
     * non-numeric id throws when the activity starts.
     */
    public static void launch(Context context, String aid) {
        Intent intent = new Intent(context, AlbumManageActivity.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    /**
     * Runs only when the update stream completes; the error path keeps the screen open so the user
     * can retry.
     */
    void updateComplete() {
        finish();
    }

    /**
     * Prefers the server's message for ApiException; any other error, or a null one, shows the
     * generic update-failed toast.
     */
    void updateError(Throwable e) {
        mRootView.setProgressDialogVisible(View.GONE);
        if (e != null) {
            if (e instanceof ApiException) {
                UIHelper.shortToast(((ApiException) e).getErrorCode().getMessage());
            } else {
                UIHelper.shortToast(R.string.album_update_fail);
            }
        } else {
            UIHelper.shortToast(R.string.album_update_fail);
        }
    }

    /**
     * The cached "last_album" JSON is rewritten only if it parses to an album equal to the updated
     * one, so the cache picks up new fields without switching to a different album.
     */
    void updateNext(Album data) {
        mRootView.setProgressDialogVisible(View.GONE);
        createOrUpdateAlbumResultProcess(data);

        try {
            String lastAlbumJson = PreferenceUtil.getString("last_album");
            if (!TextUtils.isEmpty(lastAlbumJson)) {
                Album lastAlbum = JsonUtil.fromJson(lastAlbumJson, Album.class);
                if (lastAlbum != null) {
                    if (data.equals(lastAlbum)) {
                        PreferenceUtil.putString("last_album", JsonUtil.toJson(data));
                    }
                }
            }
            // Sent even when no album was cached; an exception thrown before it, such as a parse
            // failure, skips this broadcast but still shows the success toast.
            RxBusManager.post("update_album", data.getAid());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        UIHelper.shortToast(R.string.album_update_success);
    }

    /**
     * Overrides the base save hook: the album id comes from mAlbum, not from the parameter, and
     * the current mCoverFilePath is sent with the name and description. On success updateNext
     * runs, then updateComplete closes the screen.
     */
    @Override
    protected void createOrUpdateAlbum(String name, String desc, String aid) {
        mRootView.setProgressDialogVisible(View.VISIBLE);
        Subscription subscription = mViewModel.updateAlbum(String.valueOf(mAlbum.getAid()),
                name, desc, mCoverFilePath, aid, "public", null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album album) {
                        updateNext(album);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        updateError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        updateComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void initTitleBar() {
        mRootView.getTitleBar().setBackgroundColor(Color.TRANSPARENT);
        // Only the owner gets the save button; for others it is INVISIBLE, so it still takes up
        // space in the title bar.
        if (mIsAlbumOwner) {
            mRootView.getTitleRightView().setVisibility(View.VISIBLE);
            mRootView.getTitleRightView().setText(R.string.album_create_save);
        } else {
            mRootView.getTitleRightView().setVisibility(View.INVISIBLE);
        }

        mRootView.getTitleTextView().setText(getString(R.string.manage_album));
    }

    @Override
    protected void initView() {
        super.initView();

        mRootView.setAlbumName(mAlbum.getName());
        mRootView.setAlbumDesc(mAlbum.getDesc());
        // For non-owners the description hint is blanked, so an empty description shows nothing
        // instead of an edit prompt.
        if (!mIsAlbumOwner) {
            mRootView.setAlbumDescHint("");
        }
        setAlbumCover(mAlbum.getCover().getPicUrl());

        // Name, description and cover are editable only by the owner, matching the save button
        // shown in initTitleBar.
        mRootView.setViewEnabled(mIsAlbumOwner);
        mRootView.setToggleButton(mAlbum.hasJoinPermissions());
    }

    public void loadAlbumMember() {
        mRootView.setMemberProgressDialogVisible(View.VISIBLE);

        // doOnNext comes before observeOn, so the owner entry is flagged before the list is handed
        // to the adapter on the main thread.
        addSubscription(mViewModel.loadAlbumMembers(String.valueOf(mAlbum.getAid()), 0, 200)
                .doOnNext(new Action1<List<AlbumMember>>() {
                    @Override
                    public void call(List<AlbumMember> data) {
                        memberDoNext(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AlbumMember>>() {
                    @Override
                    public void call(List<AlbumMember> data) {
                        memberNext(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        memberError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        memberComplete();
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created here, before loadAlbumMember, which needs mViewModel to start the
        // request.
        mViewModel = new AlbumManageModel();
        loadAlbumMember();
    }

    /**
     * A row tap removes the member only when the row is selected (select-all mode on) and
     * deletable; any other tap opens that member's profile and logs a guest-enter event.
     */
    @Override
    public void onDelete(AlbumMember member, int position) {
        if (member != null) {
            boolean select = member.isSelect();
            boolean canDelete = member.isCanDelete();
            if (select && canDelete) {
                showMemberRemoveConfirmDialog(member);
            } else {
                TCAgentHelper.onEvent(R.string.td_event_id_guest_enter);
                User mMember = member.getMember().getUser();
                GuestUserInfoActivity.launch(this, mMember);
            }
        }
    }

    @Override
    public void onDeleteButtonClick(View view) {
        // onStart runs during subscribe(), before the work is scheduled, so the flag is already
        // true when this method returns; the view's selected state is flipped at once, and the
        // rows are redrawn only after all flags are set.
        if (!mProcessDataIng.get()) {
            boolean select = view.isSelected();
            view.setSelected(!select);
            addSubscription(processAdapterData(!select)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            mProcessDataIng.set(false);
                            mMemberAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mProcessDataIng.set(false);
                        }

                        @Override
                        public void onNext(String s) {
                        }

                        @Override
                        public void onStart() {
                            mProcessDataIng.set(true);
                        }
                    }));
        }
    }

    @Override
    public void onOperationClick() {
        // 这个界面只进行删除专辑，退出专辑的操作
        if (mOperationType == 2) {
            mRootView.setProgressDialogVisible(View.VISIBLE);
            Subscription subscribe = mViewModel.albumDelete(mAlbum).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String result) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mRootView.setProgressDialogVisible(View.INVISIBLE);
                            // A failed delete only hides the progress view and shows a toast; the
                            // screen stays open.
                            UIHelper.shortToast(R.string.album_delete_fail);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            mRootView.setProgressDialogVisible(View.INVISIBLE);
                            UIHelper.shortToast(R.string.album_delete_success);
                            postAlbumDeleteOrExit();
                        }
                    });
            addSubscription(subscribe);
        } else if (mOperationType == 3) {
            mRootView.setProgressDialogVisible(View.VISIBLE);
            Subscription subscribe = mViewModel.albumExit(mAlbum).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String result) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mRootView.setProgressDialogVisible(View.INVISIBLE);
                            UIHelper.shortToast(R.string.operation_fail);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            mRootView.setProgressDialogVisible(View.INVISIBLE);
                            UIHelper.shortToast(R.string.operation_success);
                            postAlbumDeleteOrExit();
                        }
                    });
            addSubscription(subscribe);
        } else if (mOperationType == 1) {
        }
    }

    /**
     * Resets all derived state first, then fails fast when the id is missing or the album is not
     * in AlbumPool, since every other method dereferences mAlbum.
     */
    @Override
    protected void parseIntent(Intent intent) {
        mOperationType = 0;
        mIsAlbumOwner = true;
        mAlbum = null;
        mAlbumOwner = null;

        String aid = null;
        if (intent != null) {
            aid = intent.getStringExtra("aid");
        }
        if (!TextUtils.isEmpty(aid)) {
            mAlbum = AlbumPool.gAlbumPool.getAlbum(Long.parseLong(aid));
        }
        if (mAlbum == null) {
            throw new RuntimeException("专辑管理请输入正确的专辑对象");
        }

        String owneruid = mAlbum.getOid();
        // Ownership is a plain id comparison between the logged-in user and the album's owner id.
        String loginUid = LoginManager.getInstance().getLoginUser().getUserId();
        if (loginUid.equals(owneruid)) {
            mIsAlbumOwner = true;
        } else {
            mIsAlbumOwner = false;
        }

        mAlbumOwner = mAlbum.getOwner();
        // With no owner object on the album, a placeholder User carrying only the owner id is
        // enough for the comparison in memberDoNext.
        if (mAlbumOwner == null) {
            mAlbumOwner = new User();
            mAlbumOwner.setUserId(owneruid);
        }

        // A null privilege counts as not a member.
        Privilege privilege = mAlbum.getPrivilege();
        boolean hasJoinPermissions = mAlbum.hasJoinPermissions();
        boolean member;
        if (privilege != null) {
            member = privilege.isMember();
        } else {
            member = false;
        }

        // 2: delete, 1: join, 3: exit, 0: no operation
        if (mIsAlbumOwner) {
            mOperationType = 2;
        } else if (!member && hasJoinPermissions) {
            mOperationType = 1;
        } else if (member) {
            mOperationType = 3;
        } else {
            mOperationType = 0;
        }
    }

    @Override
    protected void setMember() {
        // The adapter is built with the ownership flag, and this activity receives its row and
        // select-all callbacks.
        mMemberAdapter = new AlbumFirstOwnerAdapter(mIsAlbumOwner);
        mMemberAdapter.setOnFirstOwnerClickListener(this);
        mRootView.getMemberView().setAdapter(mMemberAdapter);
        // Resets the scroll position to the top after the member list is attached.
        mRootView.getOverScrollView().scrollTo(0, 0);
    }

    /**
     * Starts with the hint and button visible, then lets each operation type adjust them; type 0
     * and type 1 both end with both hidden.
     */
    @Override
    protected void setOperation() {
        mRootView.setAlbumCreateHintVisible(View.GONE);
        mRootView.setOperationHintVisible(View.VISIBLE);
        mRootView.setOperationButtonVisible(View.VISIBLE);

        if (mOperationType == 1) {
            mRootView.setOperationHintVisible(View.GONE);
            mRootView.setOperationButtonVisible(View.GONE);
            // For type 1 the apply label, dark text colour and join background are still set, even
            // though both views were just hidden.
            mRootView.setOperationButtonInfo(getString(R.string.album_apply), 0xDD000000, R.drawable.button_join_album);
            mRootView.setOperationHintInfo(getString(R.string.album_no_access));
        } else if (mOperationType == 2) {
            // Delete and exit share the same button background and light text colour; only the
            // label and hint text differ.
            mRootView.setOperationButtonInfo(getString(R.string.delete_album), 0xDDFFFFFF, R.drawable.button_delete_album);
            mRootView.setOperationHintInfo(getString(R.string.album_delete_info));
        } else if (mOperationType == 3) {
            mRootView.setOperationButtonInfo(getString(R.string.exit_album), 0xDDFFFFFF, R.drawable.button_delete_album);
            mRootView.setOperationHintInfo(getString(R.string.album_exit_info));
        } else {
            mRootView.setOperationHintVisible(View.GONE);
            mRootView.setOperationButtonVisible(View.GONE);
        }
    }
}
