/*
 * Lets the user search for people to invite and returns the ones picked to the calling screen.
 * Each keystroke cancels any pending search message and posts a new one carrying the current text
 * 500 ms later, so the search API runs only after typing pauses. The search callback turns each
 * result into an invitation row and gives the whole list to the adapter. Tapping invite on a row
 * changes that row's type and adds it to a list kept across searches, and finish packs that list,
 * possibly null, into the result intent with RESULT_OK.
 */
package us.renbenix.cc.msg.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.msg.adapter.InviteUserListAdapter;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.search.CCSearchApi;
import us.renbenix.cc.sdk.api.search.bean.CCSearchUserBean;
import us.renbenix.cc.sdk.model.search.CCSearchUser;
import us.renbenix.cc.sdk.model.user.CCUserInvitation;
import us.renbenix.cc.widget.CCBaseFragmentActivity;

/**
 * 邀请人搜索界面
 *
 */
public class CCInviteSearchActivity extends CCBaseFragmentActivity {
    /**
     * Extra key under which finish returns the list of invited users.
     */
    public static final String PARAM_INVITED_USER = "invited_user";
    public static final int REQUEST_CODE = 0x11;
    //停留打字的时间，过此时间则开始搜，毫秒
    private static final int STOP_INPUT_LISTEN_TIME = 500;
    //搜索标识
    private static final int SEARCH_MESSAGE = 1;
    private EditText mSearchContentEdt;
    private ListView mSearchResultListView;
    private List<CCUserInvitation> mSearchResultList;
    /**
     * Users invited on this screen across all searches; stays null until the first invite tap, so
     * the returned extra can be null.
     */
    private List<CCUserInvitation> mInviteUsers;
    private InviteUserListAdapter mSearchResultAdapter;
    private Handler mHandler;
    /**
     * 搜人动作的后台处理
     */
    private CCApiCallback<CCSearchUserBean> mSearchCallback = new CCApiCallback<CCSearchUserBean>() {
        @Override
        public void onResponse(CCSearchUserBean data, Object... args) {
            // A null bean or null list leaves the previous results on screen, and onError also
            // does nothing.
            if(data != null) {
                List<CCUserInvitation> searchResultList = new ArrayList<>();
                List<CCSearchUser> lists = data.getList();
                if (lists != null) {
                    for (CCSearchUser itemData : lists) {
                        CCUserInvitation item = new CCUserInvitation();
                        // Rows start at type 0; the invite click later sets type 1 on the same
                        // object.
                        item.setType(0);
                        item.setUser(itemData.getUser());
                        // A null or non-numeric count string makes parseInt throw out of this
                        // callback, and the rows built so far are never shown.
                        item.setAlbumCount(Integer.parseInt(itemData.getAlbumCnt()));
                        item.setPicCount(Integer.parseInt(itemData.getPhotoCnt()));
                        searchResultList.add(item);
                    }
                    // Each response replaces the adapter's whole list rather than appending to it.
                    mSearchResultAdapter.setBeans(searchResultList);
                    mSearchResultAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onError(String description) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_invite_search);

        // Created in onCreate, so the delayed search messages are handled on the UI thread; the
        // query arrives in the message bundle under "q".
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String q = data.getString("q");
                CCSearchApi.searchUser(q, 0, 0, 0, mSearchCallback);
            }
        };
        mSearchContentEdt = (EditText)findViewById(R.id.search_content_edt);
        mSearchContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending message first is the debounce: typing "abc" quickly queues
                // and drops two messages, and only "abc" is searched 500 ms after the last key.
                mHandler.removeMessages(SEARCH_MESSAGE);
                Message msg = mHandler.obtainMessage(SEARCH_MESSAGE);
                Bundle data = new Bundle();
                data.putString("q", String.valueOf(s));
                msg.setData(data);
                mHandler.sendMessageDelayed(msg, STOP_INPUT_LISTEN_TIME);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchResultListView = (ListView)findViewById(R.id.search_result_list);
        mSearchResultAdapter = new InviteUserListAdapter();
        mSearchResultAdapter.setOnInviteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on the invite view's tag being the row's CCUserInvitation;
                // changing it in place lets notifyDataSetChanged redraw the row.
                CCUserInvitation invOld = (CCUserInvitation)v.getTag();
                invOld.setType(1);
                mSearchResultAdapter.notifyDataSetChanged();

                // Created lazily; there is no duplicate check, so the same user tapped twice is
                // added twice.
                if(mInviteUsers == null)
                    mInviteUsers = new ArrayList<>();
                //数据先前段记住，等Search结束Activity时一并回传给调用View
                mInviteUsers.add(invOld);
            }
        });
        mSearchResultListView.setAdapter(mSearchResultAdapter);
    }

    public void onCancelSearchClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Null if nothing was invited; the cast works because the list is an ArrayList.
        data.putExtra(PARAM_INVITED_USER, (Serializable)mInviteUsers);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
