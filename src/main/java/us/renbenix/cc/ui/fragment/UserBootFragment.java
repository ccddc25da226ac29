/*
 * Shows a three-column grid of choices loaded from the server and sends the user's selection back.
 * loadData fills the adapter, showing a non-blocking dialog while it runs and a retry button if it
 * fails. The submit entry posts the adapter's key string through UserBootModel. On completion, it
 * flags the logged-in user with likeTags, saves that user as JSON under the "user" preference and
 * posts a BootEvent on the "userBoot" bus channel. Analytics page start and end are recorded in
 * onCreate and onDestroy.
 */
package us.renbenix.cc.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import us.renbenix.cc.R;
import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.UserEvent;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.UserBootModel;
import us.renbenix.cc.ui.adapter.UserBootListAdapter;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public class UserBootFragment extends BaseFragment<UserBootModel> {
    @InjectView(R.id.no_block_dialog)
    public View mNonBlockDialog;
    @InjectView(R.id.user_boot_rv)
    public RecyclerView mRecyclerView;
    @InjectView(R.id.user_boot_load_fail)
    public View mRefreshView;
    private UserBootListAdapter mUserBootAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new UserBootModel();
        // Paired with onPageEnd in onDestroy under the same string resource, so the page is timed
        // across the whole fragment life.
        TCAgentHelper.onPageStart(getString(R.string.TD_USER_CATEGORIES));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_user_boot, container, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.inject(this, view);
        // The retry view starts hidden and becomes visible only from loadData's error handler.
        mRefreshView.setVisibility(View.INVISIBLE);
        mRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry view before reloading, so a second failure can show it again.
                v.setVisibility(View.INVISIBLE);
                loadData();
            }
        });
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(),
                3, GridLayoutManager.VERTICAL, false);
        mUserBootAdapter = new UserBootListAdapter();
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // The gap of 12 is split across the three columns by SpacesItemDecoration, whose
        // arithmetic assumes the span count of 3 set just above.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(12));
        mRecyclerView.setAdapter(mUserBootAdapter);
        view.findViewById(R.id.user_boot_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the empty-selection check, so it runs on every tap.
                ViewUtils.setDelayedClickable(v, 500);
                if (mUserBootAdapter != null) {
                    String result = mUserBootAdapter.getKeyStr();
                    // Nothing is posted when the adapter returns an empty or null key string.
                    if (!TextUtils.isEmpty(result)) {
                        addSubscription(mViewModel
                                .userBootPostData(result)
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        mNonBlockDialog.setVisibility(View.VISIBLE);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String response) {

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        mNonBlockDialog.setVisibility(View.INVISIBLE);
                                        UIHelper.shortToast(R.string.user_boot_load_failure);
                                    }
                                }, new Action0() {
                                    @Override
                                    public void call() {
                                        // The dialog is hidden here and in the error handler, so
                                        // it is cleared on both outcomes.
                                        mNonBlockDialog.setVisibility(View.INVISIBLE);
                                        User user = LoginManager.getInstance().getLoginUser();
                                        user.setLikeTags(true);
                                        // The updated user is written back as JSON so the likeTags
                                        // flag is kept in the stored copy.
                                        PreferenceUtil.putString("user", JsonUtil.toJson(user));
                                        RxBusManager.post("userBoot", new UserEvent.BootEvent());
                                    }
                                }));
                    }
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the root view, so it is not
                // passed back up to the views that contain it.
                return true;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts once the view exists; loadData and its callbacks use the views and
        // adapter set up in initView.
        loadData();
    }

    private void loadData() {
        addSubscription(mViewModel
                .loadDataFromHttpServer()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mNonBlockDialog.setVisibility(View.VISIBLE);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List bootInfo) {
                        // The list is replaced in full and the adapter notified; the dialog stays
                        // up until the completion handler hides it.
                        mUserBootAdapter.setBeans(bootInfo);
                        mUserBootAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mNonBlockDialog.setVisibility(View.INVISIBLE);
                        mRefreshView.setVisibility(View.VISIBLE);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On success both the dialog and the retry view are hidden.
                        mNonBlockDialog.setVisibility(View.INVISIBLE);
                        mRefreshView.setVisibility(View.INVISIBLE);
                    }
                }));
    }

    /**
     * Splits the gap between grid cells so that all three columns lose the same total width. With
     * space 12, column 0 gets right 8, column 1 gets 4 and 4, and column 2 gets left 8. Each
     * column loses 8, and each gap between columns totals 12. Every item also gets space below it.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column is taken from the adapter position modulo 3, which matches the grid only
            // while every item fills a single span.
            int position = parent.getChildLayoutPosition(view);
            if (position % 3 == 0) {
                outRect.left = 0;
                outRect.top = 0;
                // Integer division happens before the multiply, so with a space of 10 this gives 3
                // * 2 = 6 and the column widths no longer match exactly.
                outRect.right = space / 3 * 2;
                outRect.bottom = space;
            } else if (position % 3 == 1) {
                outRect.left = space / 3;
                outRect.top = 0;
                outRect.right = space / 3;
                outRect.bottom = space;
            } else if (position % 3 == 2) {
                outRect.left = space / 3 * 2;
                outRect.top = 0;
                outRect.right = 0;
                outRect.bottom = space;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgentHelper.onPageEnd(getString(R.string.TD_USER_CATEGORIES));
    }
}
