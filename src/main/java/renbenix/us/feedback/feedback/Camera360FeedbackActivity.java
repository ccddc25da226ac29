/*
 * Runs a feedback conversation screen: the user's text is uploaded to a server, the server's
 * dialog list is fetched, and both are written to a local content provider table. onCreate copies
 * the user info from the launch extras, sends any message passed in, builds the views and draws
 * the list. Each onResume, and each UPDATE_UI_ACTION broadcast while resumed, starts a fresh
 * query. Server replies are parsed on worker threads that write to the database and then post
 * MESSAGE_UPDATE_UI to mHander. The list is then redrawn on the main thread from the message list
 * held by CMessageManager. A failed upload is retried after a delay that doubles each time.
 */
package renbenix.us.feedback.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.task.AsyncResult;
import com.renbenix.Camera360Lib.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renbenix.us.feedback.feedback.message.PGMessage;
import renbenix.us.feedback.feedback.message.PGMessageManager;
import renbenix.us.feedbacklib.R;

public class Camera360FeedbackActivity extends Activity implements
        View.OnClickListener {

    /**
     * Broadcast that makes a resumed screen query the server again; UpdateUIBroadcastReceiver is
     * registered for it only between onResume and onPause.
     */
    public static final String UPDATE_UI_ACTION = "com.renbenix.mix.feedback.updateui.broadcast";
    private static final int MESSAGE_UPDATE_UI = 0;
    private static final String TAG = "test";
    /**
     * Local table that server dialogs are written to: the query path replaces all of it, while the
     * upload path appends to it.
     */
    private static final Uri BASEURI = Camera360FeedbackDatabaseField.CONTENT_URI;
    public final static String UPDATE_FEEDBACK_ICON_ACTION = "com.renbenix.camear360.feedback.update.mycenter";
    public final static String EXTRA_KEY_NEW_MESSAGE = "new_message_key";
    public final static String EXTRA_KEY_CAN_LOGGIN_FLAG = "can_login_flag";
    /**
     * Delay before the next upload retry, doubled after each retry is scheduled. It is static, so
     * the grown value carries over to later instances of this activity in the same process.
     */
    private static long TIME_INTERBAL = 5 * 1000;
    private ListView mFeedbackList;
    private Button mSubmitFeedbackButton;
    private EditText mFeedbackMessage;
    private ApiQueryFeedbackData mQueryFeedbackDataFuture;
    private ApiUploadFeedbackData mUploadFeedbackDataFuture;
    private Camera360FeedbackAdapter mFeedbackAdapter;
    /**
     * Created during construction on the main thread, so handleMessage runs there. This lets the
     * worker threads hand the list redraw back to the UI thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE_UI:
                    updateFeedbackUI();
                    break;
                default:
                    break;
            }
        }
    };
    private ContentResolver mContentResolver;
    private View mProgressView;
    /**
     * Set in onDestroy; worker threads check it so that they do not post a redraw to an activity
     * that has been torn down.
     */
    private boolean mDestory = false;
    /**
     * Retry counter for this activity's lifetime, shared by all uploads and never reset. Retries
     * stop once it passes 3.
     */
    private int mRepeatCount = 1;
    /**
     * Records that the activity was opened through the feedback link extra checked in updateData.
     */
    private String mIntentType;
    private UpdateUIBroadcastReceiver mBroadcast;
    private UserInfo mUserInfo;

    @SuppressLint("HandlerLeak")
    public static void launchFeedback(Activity activity, int requestCode, UserInfo userInfo) {
        Intent intent = new Intent(activity, Camera360FeedbackActivity.class);
        Bundle bundle = new Bundle();
        putUserInfo(bundle, userInfo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * These key names must match the ones read in initUserInfo, or the fields arrive null or
     * false.
     */
    private static void putUserInfo(Bundle bundle, UserInfo userInfo) {
        bundle.putString("user_avatar", userInfo.userAvatar);
        bundle.putString("user_name", userInfo.userName);
        bundle.putString("user_token", userInfo.token);
        bundle.putString("user_id", userInfo.userId);
        bundle.putBoolean("user_is_login", userInfo.isLogin);
    }

    /**
     * Expects the extras written by putUserInfo. It reuses an existing mUserInfo and overwrites
     * every field, so a value missing from the bundle becomes null or false.
     */
    private void initUserInfo(Bundle bundle) {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        mUserInfo.userAvatar = bundle.getString("user_avatar");
        mUserInfo.userName = bundle.getString("user_name");
        mUserInfo.token = bundle.getString("user_token");
        mUserInfo.userId = bundle.getString("user_id");
        mUserInfo.isLogin = bundle.getBoolean("user_is_login");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_fb_activity_conversation);
        initUserInfo(getIntent().getExtras());
        PGMessageManager.getInstance().initData(this, mUserInfo);
        // Any upload started here calls showProgressDialog before initViews has set mProgressView.
        // The null check there makes that call do nothing, so no spinner appears for a message
        // passed in the launch intent.
        updateData();
        initViews();
        updateFeedbackUI();
    }

    private void updateData() {
        // A message passed under EXTRA_KEY_NEW_MESSAGE is sent at once. If the network is down it
        // is dropped after a toast.
        Camera360FeedbackData newMsg = (Camera360FeedbackData) getIntent().getSerializableExtra(EXTRA_KEY_NEW_MESSAGE);
        if (newMsg != null) {
            sendMessage(newMsg);
        }
        // The extra's value must equal its own key. Only then is the type recorded and the message
        // manager update skipped; any other value, or no value, triggers the update.
        if ("app://renbenix.android.team.feedback".equals(getIntent().getStringExtra("app://renbenix.android.team.feedback"))) {
            mIntentType = "app://renbenix.android.team.feedback";
        } else {
            PGMessageManager.getInstance().update(null, mUserInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击空白区域的时候隐藏小键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                hideSoftwareKeyboard();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The catch covers a null current focus or a missing input service, so the call simply does
     * nothing in those cases.
     */
    public void hideSoftwareKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null selection arguments delete every row, so the query path can replace the whole table.
     */
    private void deleteFeedbackTable() {
        int delete = mContentResolver.delete(BASEURI, null, null);
        GLogger.i(TAG, "deleteCount=" + delete);
    }

    private void bulkInsertFeedback(ContentValues[] values) {
        mContentResolver.bulkInsert(BASEURI, values);
    }

    private void insertFeedbackInfoToDatabase(
            Camera360FeedbackData camera360FeedbackData) {
        ContentValues values = new ContentValues();
        values.put("message", camera360FeedbackData.getMessage().trim());
        values.put("name", camera360FeedbackData.getName());
        values.put("time", camera360FeedbackData.getTime());
        values.put("status", camera360FeedbackData.getStatus());
        mContentResolver.insert(BASEURI, values);
    }

    /**
     * 初始化布局容器
     */
    private void initViews() {

        List<PGMessage> list = PGMessageManager.getInstance().getMsgList();
        for (PGMessage msg : list) {
            msg.hasReaded = true;
        }

        PGMessageManager.getInstance().updateLocalMsgs(list);


        mContentResolver = getContentResolver();
        mFeedbackList = (ListView) findViewById(R.id.umeng_fb_reply_list);
        findViewById(R.id.umeng_fb_back).setOnClickListener(this);
        mSubmitFeedbackButton = (Button) findViewById(R.id.umeng_fb_send);
        mSubmitFeedbackButton.setOnClickListener(this);
        mFeedbackMessage = (EditText) findViewById(R.id.umeng_fb_reply_content);
        mProgressView = findViewById(R.id.progress_layout);
    }


    @Override
    protected void onResume() {
        queryFeedbackDataFromServer();
        if (mBroadcast == null) {
            mBroadcast = new UpdateUIBroadcastReceiver();
            registerReceiver(mBroadcast, new IntentFilter(
                    UPDATE_UI_ACTION));
        }
        mFeedbackAdapter.setUserInfo(mUserInfo);

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mBroadcast != null) {
            unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        mHander.removeMessages(MESSAGE_UPDATE_UI);
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set before the futures are cancelled, so a worker thread that still finishes does not
        // post a redraw.
        mDestory = true;
        if (mQueryFeedbackDataFuture != null) {
            mQueryFeedbackDataFuture.cancel(true);
        }
        if (mUploadFeedbackDataFuture != null) {
            mUploadFeedbackDataFuture.cancel(true);
        }
        if (mBroadcast != null) {
            unregisterReceiver(mBroadcast);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.umeng_fb_back) {
            finish();
        } else if (vId == R.id.umeng_fb_send) {
            String content = mFeedbackMessage.getText().toString();
            // Whitespace-only text is rejected by this check.
            if (!TextUtils.isEmpty(content.trim())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mFeedbackMessage.getWindowToken(), 0);
                content = content.trim();
                // A locally written entry uses the name "me", a time of -1 and status 0; the
                // server reply's dialogs are stored separately by parseUploadDataFromServer.
                Camera360FeedbackData feedbackData = new Camera360FeedbackData(
                        content,
                        "me",
                        -1L,
                        0);
                boolean res = sendMessage(feedbackData);
                // The input is cleared only when an upload was started, so the text stays on
                // screen when there is no network.
                if (res) {
                    mFeedbackMessage.setText("");
                }
            }
        } else if (vId == R.id.umeng_fb_reply_content) {
            mFeedbackMessage.setFocusable(true);
        }
    }

    /**
     * Shows the progress UI,
     */
    public void showProgressDialog() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgressDialog() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true as soon as the upload is handed off, not when the server accepts it. It returns
     * false only when there is no network, after showing a toast.
     */
    private boolean sendMessage(Camera360FeedbackData message) {
        boolean sendSuccess = false;
        if (!SystemUtils.hasNet(getApplicationContext())) {
            Toast.makeText(this, R.string.no_network_connection_toast,
                    Toast.LENGTH_LONG).show();
        } else {
            CMessage cMessage = new CMessage();
            cMessage.feedbackData = message;
            cMessage.type = CMessage.TYPE_FEEDBACK_SEND;
            uploadFeedbackDataToServer(cMessage);
            sendSuccess = true;
        }
        return sendSuccess;
    }


    /**
     * Each call replaces mQueryFeedbackDataFuture, so only the latest query remains cancellable by
     * onDestroy.
     */
    private void queryFeedbackDataFromServer() {
        if (mQueryFeedbackDataFuture != null) {
            mQueryFeedbackDataFuture.cancel(true);
        }
        mQueryFeedbackDataFuture = new ApiQueryFeedbackData(this, null);
        mQueryFeedbackDataFuture.setUserInfo(mUserInfo);
        mQueryFeedbackDataFuture.get(new AsyncResult<String>() {

            @Override
            public void onSuccess(final String s) {
                Log.i(TAG, "服务器返回的反馈数据:" + s);
                // Parsing runs off the main thread because it writes to the content provider.
                new Thread() {
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(s);
                            Iterator<String> iter = object.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                if (key.equals("status")) {
                                    int status = object.getInt(key);
                                    // A non-200 status ends the key scan. A dialogs key met after
                                    // it is not stored, but a redraw is still posted.
                                    if (status != 200) {
                                        break;
                                    }
                                } else if (key.equals("dialogs")) {
                                    JSONArray jsonArray = object
                                            .getJSONArray(key);
                                    parseQueryDataFromServer(jsonArray);
                                }
                            }
                            if (!mDestory) {
                                mHander.sendEmptyMessage(MESSAGE_UPDATE_UI);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }

            // A failed query is ignored; the list keeps showing its previous data.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    private void uploadFeedbackDataToServer(final CMessage cMessage) {
        // An earlier upload that is still pending goes on: its text has left the input already.
        mUploadFeedbackDataFuture = new ApiUploadFeedbackData(this, cMessage);
        mUploadFeedbackDataFuture.setUserInfo(mUserInfo);
        showProgressDialog();
        mUploadFeedbackDataFuture.get(new AsyncResult<String>() {

            @Override
            public void onSuccess(final String s) {
                dismissProgressDialog();
                // Dialogs returned by the upload are appended to the table on a worker thread,
                // then a redraw is posted.
                new Thread() {
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(s);
                            Iterator<String> iter = object.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                if (key.equals("status")) {
                                    int status = object.getInt(key);
                                    if (status != 200) {
                                        break;
                                    }
                                } else if (key.equals("dialogs")) {
                                    JSONArray jsonArray = object
                                            .getJSONArray(key);
                                    parseUploadDataFromServer(jsonArray);
                                }
                            }
                            if (!mDestory) {
                                mHander.sendEmptyMessage(MESSAGE_UPDATE_UI);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                showUploadErrorMessage();
                // With the starting values, retries run after 5 s, 10 s and 20 s. The fourth
                // failure sees a count of 4 and stops.
                if (mRepeatCount <= 3) {
                    mHander.postDelayed(
                            new ReUploadFeedbackMessage(cMessage),
                            TIME_INTERBAL);
                    TIME_INTERBAL *= 2;
                    mRepeatCount++;
                }
            }
        });
    }

    /**
     * 解析查询返回的数据
     */
    private void parseQueryDataFromServer(JSONArray jsonArray) {
        try {
            ArrayList<Camera360FeedbackData> dataLists = new ArrayList<Camera360FeedbackData>();
            if (jsonArray != null) {
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        Iterator<String> iter = jsonObj.keys();
                        Camera360FeedbackData item = new Camera360FeedbackData();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            if (key.equals("msg")) {
                                String message = jsonObj.getString(key);
                                item.setMessage(message);
                            } else if (key.equals("name")) {
                                item.setName(jsonObj.getString(key));
                            } else if (key.equals("time")) {
                                // getLong throws on a time that is not numeric, which aborts the
                                // whole parse.
                                item.setTime(jsonObj.getLong(key));
                            }
                        }
                        dataLists.add(item);
                    }
                }
            }

            int size = dataLists.size();
            if (size > 0) {
                // Replaces the entire local table with the server's list. The status column takes
                // whatever getStatus returns, because status is never read from the JSON.
                deleteFeedbackTable();
                ContentValues[] values = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    Camera360FeedbackData items = dataLists.get(i);
                    values[i] = new ContentValues();
                    values[i].put("message", items.getMessage());
                    values[i].put("name", items.getName());
                    values[i].put("time", items.getTime());
                    values[i].put("status", items.getStatus());
                }
                bulkInsertFeedback(values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the query path, rows are inserted one at a time with no delete. A JSONException
     * partway through keeps the rows already inserted.
     */
    private void parseUploadDataFromServer(JSONArray jsonArray) {
        try {

            if (jsonArray != null) {
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        Iterator<String> iter = jsonObj.keys();
                        Camera360FeedbackData item = new Camera360FeedbackData();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            if (key.equals("msg")) {
                                String message = jsonObj.getString(key);
                                item.setMessage(message);
                            } else if (key.equals("name")) {
                                item.setName(jsonObj.getString(key));
                            } else if (key.equals("time")) {
                                item.setTime(jsonObj.getLong(key));
                            }
                        }
                        insertFeedbackInfoToDatabase(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries the same CMessage through the full upload path, so a retry shows the progress view
     * again and can schedule another retry.
     */
    private class ReUploadFeedbackMessage implements Runnable {

        CMessage feedbackMessage;

        public ReUploadFeedbackMessage(CMessage message) {
            feedbackMessage = message;
        }

        @Override
        public void run() {
            if (feedbackMessage != null) {
                uploadFeedbackDataToServer(feedbackMessage);
            }
        }

    }


    /**
     * Turns an UPDATE_UI_ACTION broadcast into a fresh server query; the redraw follows once that
     * query succeeds.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            queryFeedbackDataFromServer();
        }
    }


    /**
     * The first call creates the adapter; later calls only swap in the current CMessage list. This
     * method reads the message manager's list, not the database table, and always runs on the main
     * thread.
     */
    private void updateFeedbackUI() {
        List<CMessage> list = CMessageManager.getInstance(getApplicationContext()).getCMessageList();
        if (mFeedbackAdapter == null) {
            mFeedbackAdapter = new Camera360FeedbackAdapter(this, list);
            mFeedbackAdapter.setFeedbackDatas(list);
            mFeedbackAdapter.setUserInfo(mUserInfo);
            mFeedbackList.setAdapter(mFeedbackAdapter);
        } else {
            mFeedbackAdapter.setFeedbackDatas(list);
        }

        // Selecting an index equal to the item count scrolls the list to its last row, so the
        // newest entry is visible.
        mFeedbackList.setSelection(mFeedbackAdapter.getCount());

        // The click listener is attached again on every redraw, replacing the previous one.
        mFeedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GLogger.v(TAG, "position: " + position);
                // The position is used directly as an adapter index, with no header offset.
                CMessage mMessage = (CMessage) mFeedbackAdapter.getItem(position);
                // Feedback rows carry no message center data.
                if (mMessage.messageData != null) {
                    mMessage.messageData.getInteractionUrl();
                }
            }
        });
    }

    /**
     * 同操作失败时弹出此弹框
     */
    private void showUploadErrorMessage() {
        Toast toast = Toast.makeText(this, R.string.feedback_upload_fail, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


}
