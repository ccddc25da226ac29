/*
 * Turns search-box input and list gestures into paged album or user searches and passes the
 * results to a view. Typing is debounced through a main-looper Handler: each change removes the
 * pending search message and posts a new one 500 ms later, and the handler then runs the search. A
 * presenter is built for one search type and sends requests only while setSearchType has selected
 * that same type. A small tab record holds that type and the paging cursor sp; responses replace
 * sp and pull-up loads send it back.
 */
package us.renbenix.cc.search.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.search.bean.CCSearchAlbumBean;
import us.renbenix.cc.sdk.api.search.bean.CCSearchUserBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.search.CCSearchAlbum;
import us.renbenix.cc.sdk.model.search.CCSearchUser;
import us.renbenix.cc.search.model.SearchModel;
import us.renbenix.cc.widget.IViewParent;

public class SearchPresenter {

    public static final int SEARCH_TYPE_ALBUM = 1;
    public static final int SEARCH_TYPE_USER = 0;

    private static final int SEARCH_MESSAGE = 1;
    /**
     * Debounce delay in milliseconds, passed to sendMessageDelayed.
     */
    private static final int SEARCH_EDIT_TEXT_STOP_INPUT = 500;

    private TextChangeHandler mHandler;
    private SearchModel mModel;
    private IView mView;
    /**
     * Holds this presenter's fixed type plus the current paging cursor; every request path reads
     * it and responses update it.
     */
    private CCSearchTab mTab;

    /**
     * Defaults to album. Until it equals mTab.tabType, refresh, pullUpRefresh and the debounced
     * search return without sending a request.
     */
    private int mCurrentSearchType = SEARCH_TYPE_ALBUM;

    public SearchPresenter(IView mView, int searchType) {
        mTab = new CCSearchTab();
        mTab.tabType = searchType;
        mTab.sp = 0;
        this.mView = mView;
        mModel = new SearchModel();
    }

    public void setSearchType(int type) {
        mCurrentSearchType = type;
    }

    /**
     * Must run before any text callback, search click or destroy, because all of them use
     * mHandler.
     */
    public void create() {
        mHandler = new TextChangeHandler(Looper.getMainLooper());
    }

    public void destroy() {
        mHandler.removeMessages(SEARCH_MESSAGE);
        mModel.destroy();
        mView = null;
    }

    public void beforeTextChanged(CharSequence text, int start,
                                  int count, int after) {
        mView.onProgressDialogHide();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removing the pending message restarts the 500 ms wait on every keystroke, so a search
        // goes out only after a pause in typing. Clearing the box leaves nothing queued, because
        // empty text posts no message.
        mHandler.removeMessages(SEARCH_MESSAGE);
        String editText = s.toString();
        createSearchMessage(editText);
    }

    public void afterTextChanged(Editable s) {
        String editText = s.toString();
        if(TextUtils.isEmpty(editText)) {
            cancelRequest();
        }
    }

    public void cancelRequest() {
        mModel.cancelRequest();
    }

    public void searchUserClick(String text) {
        buttonClickSearch(text);
    }

    public void searchAlbumClick(String text) {
        buttonClickSearch(text);
    }

    /**
     * Button clicks use the same delayed message as typing, so a click also searches 500 ms later.
     */
    private void buttonClickSearch(String text) {
        createSearchMessage(text);
    }

    // Debounces input: the search is sent once typing has paused
    private void createSearchMessage(String text) {
        // Blank or whitespace-only text posts nothing. The message carries the untrimmed text, so
        // " rock " is searched with its spaces.
        if (!TextUtils.isEmpty(text)) {
            String editText = text.trim();
            if (!TextUtils.isEmpty(editText)) {
                Message message = mHandler.obtainMessage();
                message.what = SEARCH_MESSAGE;
                Bundle bundle = new Bundle();
                bundle.putString("q", text);
                message.setData(bundle);
                mHandler.sendMessageDelayed(message, SEARCH_EDIT_TEXT_STOP_INPUT);
            }
        }
    }

    private void searchFromHttpServer(String q){

        if (TextUtils.isEmpty(q)){
            return;
        }

        int tabType = mTab.tabType;
        // A queued search is dropped if this presenter's type is not the selected one.
        if(tabType != mCurrentSearchType) {
            return;
        }
        if (tabType == SearchPresenter.SEARCH_TYPE_ALBUM) {
            albumDownToRefresh(q, false);
        } else if(tabType == SearchPresenter.SEARCH_TYPE_USER){
            userDownToRefresh(q, false);
        }
    }

    /**
     * Pull-down refresh sends the same first-page search as typing, but with isLocal true, so no
     * empty cover or progress dialog is shown first.
     */
    public void refresh(String keyWord) {
        int tabType = mTab.tabType;
        if(tabType != mCurrentSearchType) {
            return;
        }
        if (tabType == SearchPresenter.SEARCH_TYPE_ALBUM) {
            albumDownToRefresh(keyWord, true);
        } else if(tabType == SearchPresenter.SEARCH_TYPE_USER){
            userDownToRefresh(keyWord, true);
        }
    }

    public void pullUpRefresh(String q){
        int tabType = mTab.tabType;
        int sp = mTab.sp;
        // A negative cursor stops paging. sp changes only when a response carries a non-empty sp,
        // so once a response sets it negative, later pull-ups do nothing.
        if (sp < 0){
            return;
        }
        if(tabType != mCurrentSearchType) {
            return;
        }

        if (tabType == SearchPresenter.SEARCH_TYPE_ALBUM) {
            albumUpToRefresh(q, sp);
        } else if(tabType == SearchPresenter.SEARCH_TYPE_USER){
            userUpToRefresh(q, sp);
        }
    }

    private void userUpToRefresh(String q, int sp) {
        if (TextUtils.isEmpty(q)){
            return;
        }
        cancelRequest();
        mModel.searchUser(q, sp, 10, 0, new CCApiCallback<CCSearchUserBean>() {
            @Override
            public void onResponse(CCSearchUserBean data, Object... params) {
                List<CCSearchUser> list = null;
                if (data != null) {
                    String sp = data.getSp();
                    if (!TextUtils.isEmpty(sp)) {
                        // The response's sp becomes the cursor for the next pull-up. A missing or
                        // empty sp keeps the old value, so the next pull-up sends the same cursor
                        // again.
                        mTab.sp = Integer.parseInt(sp);
                    }
                    list = data.getList();
                }
                mView.showEmptyCoverView(false);
                // Pull-up results always pass true, then false, as the two flags, on success and
                // on failure.
                mView.updateListView(list, true, false);
            }

            @Override
            public void onError(String error) {
                mView.showEmptyCoverView(false);
                mView.updateListView(null, true, false);
            }
        });
    }

    private void albumUpToRefresh(String q, int sp) {
        if (TextUtils.isEmpty(q)){
            return;
        }
        cancelRequest();
        mModel.searchAlbum(q, sp, 10, 0, new CCApiCallback<CCSearchAlbumBean>() {
            @Override
            public void onResponse(CCSearchAlbumBean data, Object... params) {
                List<CCSearchAlbum> list = null;
                if (data != null) {
                    String sp = data.getSp();
                    if (!TextUtils.isEmpty(sp)) {
                        mTab.sp = Integer.parseInt(sp);
                    }
                    list = data.getList();
                }
                mView.showEmptyCoverView(false);
                mView.updateListView(list, true, false);
            }

            @Override
            public void onError(String error) {
                mView.showEmptyCoverView(false);
                mView.updateListView(null, true, false);
            }
        });
    }

    /**
     * First-page album search starting at cursor 0. With isLocal false (the debounced search), an
     * empty cover and the progress dialog are shown before the request, and the dialog is hidden
     * in either callback. With isLocal true (refresh), neither happens.
     */
    private void albumDownToRefresh(String q, final boolean isLocal) {
        if (TextUtils.isEmpty(q)){
            return;
        }

        cancelRequest();
        if(!isLocal) {
            mView.showEmptyCoverView(true);
            mView.onProgressDialogShow();
        }
        mModel.searchAlbum(q, 0, 10, 0, new CCApiCallback<CCSearchAlbumBean>() {
            @Override
            public void onResponse(CCSearchAlbumBean data, Object... params) {
                if(!isLocal) {
                    mView.onProgressDialogHide();
                }
                List<CCSearchAlbum> list = null;
                if (data != null) {
                    String sp = data.getSp();
                    if (!TextUtils.isEmpty(sp)) {
                        mTab.sp = Integer.parseInt(sp);
                    }
                    list = data.getList();
                }
                mView.showEmptyCoverView(false);
                // The view gets isLocal back and true for a first-page request; the list is null
                // on failure or when the response is null.
                mView.updateListView(list, isLocal, true);
            }

            @Override
            public void onError(String error) {
                if(!isLocal) {
                    mView.onProgressDialogHide();
                }
                mView.showEmptyCoverView(false);
                mView.updateListView(null, isLocal, true);
            }
        });
    }

    /**
     * Works like albumDownToRefresh, but goes through searchUser and yields CCSearchUserBean
     * results.
     */
    private void userDownToRefresh(String q, final boolean isLocal) {
        if (TextUtils.isEmpty(q)){
            return;
        }

        cancelRequest();
        if(!isLocal) {
            mView.showEmptyCoverView(true);
            mView.onProgressDialogShow();
        }

        mModel.searchUser(q, 0, 10, 0, new CCApiCallback<CCSearchUserBean>() {
            @Override
            public void onResponse(CCSearchUserBean data, Object... params) {
                if(!isLocal) {
                    mView.onProgressDialogHide();
                }
                List<CCSearchUser> list = null;
                if (data != null) {
                    String sp = data.getSp();
                    if (!TextUtils.isEmpty(sp)) {
                        mTab.sp = Integer.parseInt(sp);
                    }
                    list = data.getList();
                }
                mView.showEmptyCoverView(false);
                mView.updateListView(list, isLocal, true);
            }

            @Override
            public void onError(String error) {
                if(!isLocal) {
                    mView.onProgressDialogHide();
                }
                mView.showEmptyCoverView(false);
                mView.updateListView(null, isLocal, true);
            }
        });
    }

    public interface IView extends IViewParent {

        void showEmptyCoverView(boolean isShow);

        <T extends CCBean> void updateListView(List<T> list, boolean isLocal, boolean isRequestFromHttpServer);

    }


    /**
     * Bound to the main looper, so the delayed search and everything it calls run on the main
     * thread.
     */
    private class TextChangeHandler extends Handler {

        public TextChangeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == SEARCH_MESSAGE) {
                Bundle bundle = msg.getData();
                String text = bundle.getString("q");
                searchFromHttpServer(text);
            }
        }
    }

    /**
     * tabType is set once in the constructor; sp starts at 0.
     */
    private static class CCSearchTab {
        public int tabType;
        public int sp;
    }

}
