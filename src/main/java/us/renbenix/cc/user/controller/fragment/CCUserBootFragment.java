/*
 * Shows a three-column grid of items supplied by a UserBootPresenter and lets the user submit the
 * adapter's selection. The presenter is created in onCreate, and the grid and buttons are built in
 * onCreateView. The presenter then calls back through the IView methods to show toasts, toggle the
 * progress overlay, fill the grid or report success. A null or empty result reveals a refresh
 * button that requests the data again. Page start and end statistics bracket the fragment's life
 * in onCreate and onDestroy.
 */
package us.renbenix.cc.user.controller.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.event.UserBootEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.user.CCUserBoot;
import us.renbenix.cc.user.CircleStatistics;
import us.renbenix.cc.user.adapter.UserBootNewShowListAdapter;
import us.renbenix.cc.user.persenter.UserBootPresenter;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCToast;

public class CCUserBootFragment extends CCBaseFragment implements UserBootPresenter.IView {


    private View mRefreshView;
    private UserBootPresenter mPresenter;
    private View mNonBlockDialog;
    private RecyclerView mRecyclerView;
    private UserBootNewShowListAdapter mUserBootAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with userBootPageEnd in onDestroy, so the two calls mark the span of this page.
        CircleStatistics.userBootPageStart(getActivity().getApplicationContext());
        // Created before any view exists so it is ready for loadData and the click handlers, and
        // it is released in onDestroy.
        mPresenter = new UserBootPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.navaigate_user_boot_fragment, null);

        mNonBlockDialog = v.findViewById(R.id.user_boot_non_block_dialog);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.user_boot_recycler_view);


        mRefreshView = v.findViewById(R.id.user_boot_refresh_btn);
        // Stays hidden until updateListView receives a null or empty list.
        mRefreshView.setVisibility(View.INVISIBLE);
        mRefreshView.setOnClickListener(v1 -> {
            // Hides itself before reloading, so it reappears only if the new load again yields no
            // items.
            v1.setVisibility(View.INVISIBLE);
            mPresenter.loadDataFromHttpServer(false);
        });


        // The column count of 3 is also assumed by SpacesItemDecoration through its position % 3
        // checks, so the two must change together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3,
                LinearLayoutManager.VERTICAL, false);
        mUserBootAdapter = new UserBootNewShowListAdapter();
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // dpToPixel converts 6 dp to pixels for the gap between cells.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(AlbumUtils.dpToPixel(6)));
        mRecyclerView.setAdapter(mUserBootAdapter);


        v.findViewById(R.id.user_boot_complete_btn).setOnClickListener(v2 -> {
            ViewUtils.setDelayedClickable(v2, 500);
            if (mUserBootAdapter != null) {
                String s = mUserBootAdapter.getKeyStr();
                // A null or empty key string posts nothing, so a tap with no selection has no
                // effect.
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.userBootPostData(s);
                }
            }
        });


        // Consume all touches so they don't reach views underneath
        v.setOnTouchListener((v12, event) -> true);


        return v;
    }


    @Override
    public void loadData() {
        mPresenter.loadDataFromHttpServer(false);
    }


    @Override
    public void onToastShow(String content) {
        CCToast.show(content, getActivity().getApplicationContext());
    }


    @Override
    public void onToastShow(int id) {
        CCToast.show(id, getActivity().getApplicationContext());
    }


    @Override
    public void onProgressDialogShow() {
        // Returns without doing anything before onCreateView has run, and touches visibility only
        // when it would change.
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.VISIBLE) {
            mNonBlockDialog.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onProgressDialogHide() {
        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.INVISIBLE) {
            mNonBlockDialog.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void updateListView(List<CCUserBoot> userBootList, boolean hasNext) {
        // A null or empty result leaves the previous adapter contents in place and shows the
        // refresh button. A non-empty list replaces the adapter's items and redraws the whole
        // grid.
        if (userBootList == null || userBootList.isEmpty()) {
            mRefreshView.setVisibility(View.VISIBLE);
        } else {
            mRefreshView.setVisibility(View.INVISIBLE);
            mUserBootAdapter.setBeans(userBootList);
            mUserBootAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void finishMe() {
        // Success is signalled only by posting PostDataSuccessEvent; nothing here closes the
        // fragment.
        EventBusManager.post(new UserBootEvent.PostDataSuccessEvent());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the statistics span begun in onCreate; the presenter is destroyed afterwards.
        CircleStatistics.userBootPageEnd(getActivity().getApplicationContext());
        mPresenter.destroy();
    }


    /**
     * Adds spacing between cells of the three-column grid.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);

            // With space S, column 0 gets right S, column 1 gets none and column 2 gets left S.
            // Each gap between columns is therefore S (S+0, then 0+S), the outer edges stay flush,
            // and every row gets bottom S. For example, position 4 gives 4 % 3 = 1, the middle
            // column. A position of -1 matches no branch and leaves outRect unchanged.
            if (position % 3 == 0) {
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = space;
                outRect.bottom = space;
            } else if (position % 3 == 1) {
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = 0;
                outRect.bottom = space;
            } else if (position % 3 == 2) {
                outRect.left = space;
                outRect.top = 0;
                outRect.right = 0;
                outRect.bottom = space;
            }

        }
    }

}
