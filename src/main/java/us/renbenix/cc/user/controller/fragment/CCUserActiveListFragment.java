/*
 * Shows a list of active users fetched from the server each time loadData runs, with a commit
 * dialog shown until the reply or error arrives. Only the latest request is kept in mRequest; it
 * is cancelled before a new load and when the fragment is destroyed. Row taps reach this fragment
 * through the adapter's click listener and open a profile, follow a user, or open a photo's
 * comment screen. List touches go to the fragment itself, and the hosting activity receives flings
 * if it implements the fling listener.
 */
package us.renbenix.cc.user.controller.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserActiveList;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.adapter.UserActiveListAdapter;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.DownAndUpPullListView;
import us.renbenix.cc.widget.TransparentHeadPTRListView;

public class CCUserActiveListFragment extends CCBaseFragment implements UserActiveListAdapter.UserActiveListItemClickListener {

    private ListView mActualListView = null;
    private UserActiveListAdapter mAdapter;
    /**
     * Latest list request, kept so it can be cancelled; null until the first load.
     */
    private CCBaseRequest mRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_user_active_fragment, null);
        DownAndUpPullListView downAndUpPullListView = (DownAndUpPullListView) view.findViewById(R.id.id_user_active_list);

        downAndUpPullListView.setBackgroundColor(Color.WHITE);
        // Pull-to-refresh headers and footers are turned off, so loading starts only through
        // loadData.
        downAndUpPullListView.setDrawDownPullView(false);
        downAndUpPullListView.setDrawUpPullView(false);

        mActualListView = downAndUpPullListView.getActualListView();
        mActualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mActualListView.setDivider(null);
        mActualListView.setCacheColorHint(0);
        mActualListView.setFastScrollEnabled(false);
        mActualListView.setVerticalScrollBarEnabled(false);
        mActualListView.setHorizontalFadingEdgeEnabled(false);
        // The fragment itself takes the list's touch events, which compiles because CCBaseFragment
        // implements View.OnTouchListener.
        mActualListView.setOnTouchListener(this);
        Activity activity = getActivity();
        // CCUserDiscoverContacts implements this interface, so when hosted there the bottom bar
        // reacts to flings on this list.
        if(activity!=null &&  activity instanceof TransparentHeadPTRListView.OnFlingListener){
            TransparentHeadPTRListView.OnFlingListener listener = (TransparentHeadPTRListView.OnFlingListener)activity;
            setOnFlingListener(listener);
        }

        mAdapter = new UserActiveListAdapter();
        mActualListView.setAdapter(mAdapter);
        mAdapter.setUserActiveListItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight so its callback does not work against a destroyed
        // fragment.
        if(mRequest != null) mRequest.cancel();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadDataFromServer();
    }

    /**
     * Cancelling first means repeated loadData calls leave a single tracked request.
     */
    private void loadDataFromServer() {
        if(mRequest != null) {
            mRequest.cancel();
        }
        showCommitDialog();
        mRequest = CCUserApi.activeList(new CCApiCallback<List<CCUserActiveList>>() {

            @Override
            public void onResponse(List<CCUserActiveList> data, Object... params) {
                // The dialog is dismissed on both success and error, so it is never left open
                // after a reply.
                dismissCommitDialog();
                // A null or empty reply leaves the previously shown rows in place rather than
                // clearing them.
                if (data != null && data.size() > 0) {
                    mAdapter.setBeans(data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                dismissCommitDialog();
            }


        });
    }

    /**
     * 跳转到用户界面
     */
    @Override
    public void onUserClick(CCUser user) {
        CCPersonalActivity.jumpIn(getActivity(), user);
    }

    /**
     * 关注某个用户
     */
    @Override
    public void onAttentionBtnClick(CCUser attionUser) {
        // Declared final so the anonymous callback can capture it for the white-list insert.
        final String followId = attionUser.getUserId();
        TCAgent.onEvent(getActivity(), getString(R.string.attention_num));
        CCUserApi.follow(followId,new CCApiCallback() {
            @Override
            public void onResponse(Object data, Object... params) {
                // Only a successful follow records the user id in the local white list, passed
                // with false.
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(followId, false);
            }

            // Failures are ignored, so the white list is not changed and no message is shown.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 进入照片详情
     */
    @Override
    public void onPhotoClick(CCPhoto photo) {
        CommentActivity.launch(getActivity(),photo, 2);
    }
}
