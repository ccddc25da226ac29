/*
 * Shows one recommended topic: a header with its number, title, description and cover, above a
 * list of recommended albums bound by TopicRecommendListAdapter. onCreateView reads the topic from
 * the arguments, fills the header and takes the topic's id. loadData then sends that id to
 * CCTagApi.getTopic, and a non-empty reply replaces the adapter's items. The fragment also listens
 * to the adapter: a row tap opens the album page, and a follow tap marks the album followed before
 * sending the follow request, undoing this on error. Flings up and down animate the bottom menu
 * bar.
 */
package us.renbenix.cc.feed.controller.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.feed.adapter.TopicRecommendListAdapter;
import us.renbenix.cc.feed.controller.activity.CCFeedTopicRecommendActivity;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.api.tag.CCTagApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeedUserTopicRecommand;
import us.renbenix.cc.sdk.model.tag.CCTagTopic;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCMenuBar;
import us.renbenix.cc.widget.DownAndUpPullListView;

public class CCFeedUserTopicRecommandFragment extends CCBaseFragment implements TopicRecommendListAdapter.TopicRecommendListener {

    private TopicRecommendListAdapter mListAdapter;
    private CCMenuBar mBottomMenuBar;
    private View mListHeadView;
    private DownAndUpPullListView mListView;
    /**
     * Topic id taken from the arguments; it stays null when no arguments were given, and getTopic
     * is called with it.
     */
    private String mId;
    private CCFeedUserTopicRecommand mFeedUserTopicRecommand;
    private IPictureShow mPictureShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_feed_user_topic_recommend_fragment, null);
        mListView = (DownAndUpPullListView) view.findViewById(R.id.id_topic_recommend_list_view);
        mBottomMenuBar = (CCMenuBar) view.findViewById(R.id.id_topic_bottom_menu_bar);
        mBottomMenuBar.setText(R.string.recommend_issue);
        mBottomMenuBar.setLeftBtnDrawable(R.drawable.back_menu_btn).setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setBgColor(0xFF373839);
        mListView.setDrawUpPullView(false);
        mListView.setDrawDownPullView(false);
        mListHeadView = inflater.inflate(R.layout.list_topic_recommend_head, null);
        // The header is inflated without a parent and has no layout params of its own, so full
        // width and content height are set here.
        mListHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = mListView.getActualListView();
        listView.setDivider(null);
        // The fragment handles the list's touches itself and is registered as the fling listener;
        // onFlingUp and onFlingDown below are the callbacks it receives.
        listView.setOnTouchListener(this);
        setOnFlingListener(this);
        // The header is added before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(mListHeadView);
        mListAdapter = new TopicRecommendListAdapter();
        mListAdapter.setTopicRecommendListener(this);
        listView.setAdapter(mListAdapter);

        mPictureShow = new NormalPictureShow();

        Bundle bundle = getArguments();
        if(bundle != null) {
            // The serialized topic supplies both the header content and mId, which the later load
            // uses.
            mFeedUserTopicRecommand = (CCFeedUserTopicRecommand)bundle.getSerializable(CCFeedTopicRecommendActivity.KEY_TOPIC_OBJECT);
            mId = mFeedUserTopicRecommand.getTopic().getId();
            updateHeadView(mFeedUserTopicRecommand.getTopic());
        }
        return view;
    }

    @Override
    public void loadData() {
        super.loadData();
        getDataFromHttpServer();
    }

    private void getDataFromHttpServer() {
        CCTagApi.getTopic(mId, new CCApiCallback<CCTagTopic>() {
            @Override
            public void onResponse(CCTagTopic data, Object... params) {
                if(data != null) {
                    List<CCTagTopic.TopicItemInfo> lists = data.getItems();
                    // A null or empty reply leaves the current rows in place. onError does
                    // nothing, so the list keeps what it had, which is nothing on the first load.
                    if(lists != null && lists.size() > 0) {
                        mListAdapter.setData(lists);
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void updateHeadView(CCTagTopic data) {
        TextView numTextView = (TextView) mListHeadView.findViewById(R.id.id_topic_recommend_head_txt1);
        TextView topicNameView = (TextView) mListHeadView.findViewById(R.id.id_topic_recommend_head_txt2);
        TextView descView = (TextView) mListHeadView.findViewById(R.id.id_topic_recommend_head_txt3);
        TextView t4View = (TextView) mListHeadView.findViewById(R.id.id_topic_recommend_head_txt4);
        ImageLoaderView coverView = (ImageLoaderView) mListHeadView.findViewById(R.id.id_topic_recommend_head_cover);
        String num = data.getNum();
        String name = data.getTitle();
        String desc = data.getDesc();

        // An empty num leaves both number views unchanged. Otherwise t4View gets "00" for one
        // character (for example "7") or "0" for two (for example "42"), and is left unchanged for
        // three or more.
        if(!TextUtils.isEmpty(num)) {
            numTextView.setText(num);
            // Leading zeros pad the topic number to three digits
            if(num.length() == 1) {
                t4View.setText("00");
            }
            if(num.length() == 2) {
                t4View.setText("0");
            }
        }
        // Empty title or description fields leave whatever text the header layout already holds.
        if(!TextUtils.isEmpty(name)) {
            topicNameView.setText(name);
        }
        if(!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        CCPhoto.ETag eTag = data.getPic();
        mPictureShow.showPicture(eTag, coverView);
    }

    @Override
    public void onAlbumItemClick(CCAlbum album) {
        // Opens the album's main page from the hosting activity with the album from the tapped
        // row.
        CCAlbumMainPageActivity.jumpIn(this.getActivity(), album);
    }

    @Override
    public void onAlbumFollowClick(CCAlbum album) {
        followAlbum(album);
    }

    /**
     * Sets the follower flag before the request, matching the follow button the adapter has
     * already hidden. The adapter shows that button only when the album's privilege is non-null
     * and not a follower, so privilege is non-null on this path. On error the flag is cleared and
     * notifyDataSetChanged rebinds the rows, showing the button again; success needs no further
     * change.
     */
    private void followAlbum(CCAlbum album) {
        final CCAlbum.Privilege privilege = album.getPrivilege();
        privilege.setFollower(true);
        CCAlbumApi.follow(album.getAid(), new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... params) {

            }

            @Override
            public void onError(String error) {
                privilege.setFollower(false);
                if(mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onFlingUp() {
        // An up fling zooms the bottom bar in and a down fling zooms it out; the null check covers
        // calls made before onCreateView has set the bar.
        if (mBottomMenuBar != null) {
            mBottomMenuBar.animateZoomIn();
        }
    }

    @Override
    public void onFlingDown() {
        if (mBottomMenuBar != null) {
            mBottomMenuBar.animateZoomOut();
        }
    }
}
