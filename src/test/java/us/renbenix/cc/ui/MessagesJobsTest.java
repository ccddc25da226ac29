/*
 * Robolectric tests that drive the app's messaging screens against a local test server reached
 * over HTTP. Each test registers fresh accounts with post, then calls startAs to run the splash
 * twice so the stored login also logs the IM SDK in. It opens chat, notification and share screens
 * from the intents the app starts and checks list rows, unread counts and server state. Server
 * replies and IM delivery arrive asynchronously, so the tests wait by running the main looper in
 * short slices (waitFor, idle) while polling a condition. Every ActivityController built goes into
 * mControllers so tearDown can destroy it, and setUp and tearDown clear the logged-in user so
 * tests do not share a session.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.ServerData;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.share.SharePictureProvider;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.GuestUserInfoModel;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.wxapi.WXEntryActivity;
import us.renbenix.cc.im.controller.activity.CCHelperActivity;
import us.renbenix.cc.im.controller.fragment.ChatHistoryFragment;
import us.renbenix.cc.msg.controller.activity.NotificationActivity;
import us.renbenix.cc.navigate.controller.CCNavigateActivity;
import us.renbenix.cc.user.controller.activity.CCLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: private chat between two accounts through the IM stand-in and the server stand-in,
 * the white list, invitations in the chat, unread counts, and an empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    /**
     * Simulated time the main looper is advanced after the splash is built, so that the splash has
     * started its next screen; startFromSplash asserts that an intent exists, so a splash that
     * waited longer than this would fail there.
     */
    private static final Duration SPLASH_WAIT = Duration.ofMillis(3300);

    /**
     * MainActivity from the latest startAs. openChatFromUserPage, the official-messages test and
     * openNewerNotifications launch screens from it and read its next started intent, so they
     * require startAs to have run first.
     */
    private MainActivity mMain;

    /**
     * Every controller a test builds, in build order; tearDown destroys them all, and close
     * removes a chat's controller early so it is not destroyed twice.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        // The returned base URL is not kept; post calls ensureStarted again for every request.
        TestServer.ensureStarted();
        // Drops any user an earlier test in the same process left logged in, so startFromSplash
        // sees no in-memory login.
        LoginManager.getInstance().setLoginUser(null);
        PreferenceUtil.putBoolean("first_use", true);
    }

    @After
    public void tearDown() {
        // Each activity is paused, stopped and destroyed in the order it was built; one the app
        // has already finished can throw here, which is ignored so the remaining controllers are
        // still destroyed.
        for (ActivityController<?> controller : mControllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // Empties the application's activity list, so activities of this test are not still listed
        // when the next one starts.
        CCApplication.getActivityList().clear();
        LoginManager.getInstance().setLoginUser(null);
    }

    @Test
    public void aTextSentByOneAccountShowsInTheOthersChat() throws Exception {
        // Both accounts are new, so their conversation starts empty and every count below is
        // exact.
        Account receiver = register("收信人");
        Account sender = register("发信人");

        startAs(sender);
        ChatActivity chat = openChatFromUserPage(receiver);
        // Sending an empty text must leave the receiver's conversation at zero messages; the check
        // after it reads the sender's local conversation, which has nothing yet.
        send(chat, "");
        assertEquals("an empty text is not sent", 0, EMChatManager.getInstance().getConversation(receiver.id).getAllMsgCount());
        send(chat, "你好，相册见");
        // Delivery is asynchronous: the sender's last local message turns to SUCCESS only after
        // the IM relay on the test server accepts it.
        waitFor("message sent", () -> lastMessage(receiver.id).status == EMMessage.Status.SUCCESS);
        // The chat is destroyed before the receiver logs in, so only one account's screens are
        // live at a time.
        close(chat);

        // Starting as the receiver logs the IM SDK in as that account; the message sent while it
        // was offline then arrives.
        startAs(receiver);
        waitFor("message received", () -> EMChatManager.getInstance().getConversation(sender.id).getAllMsgCount() == 1);
        // Nothing has opened the chat yet, so the one received message is still unread.
        assertEquals(1, EMChatManager.getInstance().getConversation(sender.id).getUnreadMsgCount());

        ChatActivity receiverChat = openChatFromUserPage(sender);
        // Row 0 is the received text; rowText waits for the row before reading it.
        assertEquals("你好，相册见", rowText(receiverChat, 0, R.id.tv_chatcontent));
        // Opening the chat marks the conversation read, which brings the unread count from 1 to 0.
        assertEquals(0, EMChatManager.getInstance().getConversation(sender.id).getUnreadMsgCount());
    }

    @Test
    public void theOlderChatsTabListsConversationsWithUnreadCountsAndOpensNotificationsAndTheHelper() throws Exception {
        Account receiver = register("收信人");
        Account sender = register("发信人");
        startAs(sender);
        ChatActivity chat = openChatFromUserPage(receiver);
        send(chat, "看看这张");
        waitFor("message sent", () -> lastMessage(receiver.id).status == EMMessage.Status.SUCCESS);
        close(chat);
        startAs(receiver);
        waitFor("message received", () -> EMChatManager.getInstance().getConversation(sender.id).getAllMsgCount() == 1);

        // The older chats list is hosted in a bare FragmentActivity rather than in the older main
        // screen.
        ChatHistoryFragment chats = olderChatsTab();
        android.support.v4.app.FragmentActivity navigate = chats.getActivity();
        ListView list = (ListView) chats.getView();
        // One header row holds the notifications and helper entries, so conversation rows start at
        // adapter position 1.
        assertEquals(1, list.getHeaderViewsCount());
        // Position 1 is the only conversation, the one with the sender.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(sender.nickname, ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("看看这张", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_num)).getText().toString());

        // Clicking the conversation row opens the older ChatActivity from the im package, not the
        // ChatActivity in this test's package.
        list.performItemClick(row, 1, 1);
        Intent opened = shadowOf(navigate).getNextStartedActivity();
        assertEquals(us.renbenix.cc.im.controller.activity.ChatActivity.class.getName(), opened.getComponent().getClassName());

        // The header is rebuilt from the adapter, and its two entries are clicked in turn; each
        // getNextStartedActivity call takes the next intent off the activity's queue.
        View header = list.getAdapter().getView(0, null, list);
        header.findViewById(R.id.notify_layout).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(navigate).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.cc_helper_layout).performClick();
        assertEquals(CCHelperActivity.class.getName(), shadowOf(navigate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textsFromAUserOffTheWhiteListStopAfterTheFirstUntilTheReceiverAnswers() throws Exception {
        Account receiver = register("收信人");
        Account sender = register("发信人");

        startAs(sender);
        ChatActivity chat = openChatFromUserPage(receiver);
        // Two texts are sent in a row by a sender who is not on the receiver's white list.
        send(chat, "第一条");
        send(chat, "第二条");
        // Only the last message's status is checked, so this waits until the second text, too, has
        // been sent.
        waitFor("messages sent", () -> lastMessage(receiver.id).status == EMMessage.Status.SUCCESS);
        close(chat);

        startAs(receiver);
        // Waits for at least one message, then idles a further 700 ms so that a second one, if it
        // were delivered, would already be counted below.
        waitFor("first message received", () -> EMChatManager.getInstance().getConversation(sender.id).getAllMsgCount() >= 1);
        idle();
        EMConversation conversation = EMChatManager.getInstance().getConversation(sender.id);
        // Exactly one message arrives: the first text gets through and the second is held back.
        assertEquals(1, conversation.getAllMsgCount());
        assertEquals("第一条", conversation.getLastMessage().getBody().getMessage());
        ChatActivity reply = openChatFromUserPage(sender);
        // The receiver's reply is the answer that lets later texts from the sender through.
        send(reply, "收到");
        waitFor("reply sent", () -> lastMessage(sender.id).status == EMMessage.Status.SUCCESS);
        // answering puts the sender on the receiver's white list, kept on the device
        waitFor("sender white-listed", () -> us.renbenix.cc.data.db.TDWhiteList.getAll().contains(sender.id));
        close(reply);

        // The sender sends a third text after being answered; the receiver must now get it.
        startAs(sender);
        chat = openChatFromUserPage(receiver);
        send(chat, "第三条");
        waitFor("message sent", () -> lastMessage(receiver.id).status == EMMessage.Status.SUCCESS);
        close(chat);

        startAs(receiver);
        // The check is on the newest message's text, since the conversation already holds the
        // first text and the reply.
        waitFor("third message received", () -> "第三条".equals(lastMessage(sender.id).getBody().getMessage()));
    }

    /** The older login opens the older screens' database on a card with room; the older chat's first answer white-lists the sender. */
    @Test
    public void answeringASendersFirstMessageInTheOlderChatPutsTheSenderOnTheServersWhiteListAndKeepsTheChatHis() throws Exception {
        Account me = register("收信人");
        Account sender = register("发信人");
        // A device login recorded on the server before the app's login, so that this login is not
        // the account's first.
        post("/user/device/login", "token=" + enc(me.token)); // not its first login: the older login goes to the main screen
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a mounted external card with 100000 blocks, 50000 of them free and available,
        // so the older screens can open their database on it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // the sender's first text (tagflag 1, his nickname), through the IM relay of the server stand-in, as his app's IM SDK sends it
        ServerData.post("/stub-im/send", "from", sender.id, "to", me.id, "msgId", "first-" + System.nanoTime(),
                "time", String.valueOf(System.currentTimeMillis()), "body",
                new JSONObject().put("type", "txt").put("text", "第一条").put("attributes", new JSONObject().put("tagflag", 1).put("nickname", sender.nickname)).toString());

        // The older login screen; its two fields are filled with the account's email and plain
        // password before the button is clicked.
        ActivityController<CCLoginActivity> login = Robolectric.buildActivity(CCLoginActivity.class).setup();
        mControllers.add(login);
        ((ForkEditText) login.get().findViewById(R.id.id_login_fork_edit_text)).getActualEditTextView().setText(me.email);
        ((ForkEditText) login.get().findViewById(R.id.id_login_fork_edit_password_text)).getActualEditTextView().setText(me.password);
        login.get().findViewById(R.id.login_btn).performClick();
        // Login runs in the background, so this waits until the login screen has started some
        // activity before checking which one it was.
        waitFor("the older main screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        // A login that is not the account's first goes to the older main screen.
        assertEquals(CCNavigateActivity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
        // The sender's first text, posted to the relay before login, arrives once the IM SDK has
        // logged in.
        waitFor("first message received", () -> EMChatManager.getInstance().getConversation(sender.id).getAllMsgCount() == 1);

        ChatHistoryFragment chats = olderChatsTab();
        // The first conversation row is the sender's, the only conversation.
        us.renbenix.cc.im.controller.activity.ChatActivity chat = olderChatFromFirstRow(chats);
        ((EditText) chat.findViewById(R.id.comment_content_edt)).setText("好的周末见");
        // The first answer in the older chat is what makes the app add the sender to the server's
        // white list.
        chat.findViewById(R.id.message_send_btn).performClick();
        // Built once for the polling lambda below; the token is URL-encoded as post requires.
        String asMe = "token=" + enc(me.token);
        // String.valueOf turns a failed request's null into the text "null", which never contains
        // the id, so a failure only makes the loop try again.
        waitFor("sender on the server's white list", () -> String.valueOf(postQuietly("/msg/im/whiteList", asMe)).contains(sender.id));

        // reopened from its row, the chat is still under the sender's name, not under that of its last text, mine
        assertEquals(sender.nickname, ((TextView) olderChatFromFirstRow(chats).findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void invitationsInTheChatAreAcceptedOrIgnored() throws Exception {
        Account invitee = register("受邀人");
        Account owner = register("相册主人");
        startAs(invitee);
        // Each album is created with the invitee as member, which makes the server send an
        // invitation into the chat; the returned album ids are used to find each answer on the
        // server.
        long joined = createAlbum(owner, "一起去旅行", invitee);
        long ignored = createAlbum(owner, "周末美食", invitee);

        // The invitee is already logged into IM, so the two invitations arrive as two messages
        // from the owner.
        waitFor("invitations received", () -> EMChatManager.getInstance().getConversation(owner.id).getAllMsgCount() == 2);
        ChatActivity chat = openChatFromUserPage(owner);
        // Row 0 is the first invitation and row 1 the second, in the order the albums were
        // created.
        ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("一起去旅行", ((TextView) first.findViewById(R.id.tv_userid)).getText().toString());
        // Row 0 is accepted with its join button and row 1 declined with its decline button.
        first.findViewById(R.id.tv_join).performClick();
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.tv_decline).performClick();

        // The list is polled until the server holds agree for the accepted album and reject for
        // the declined one; a failed request returns null and keeps the loop waiting.
        waitFor("answers on the server", () -> {
            JSONObject invitations = postQuietly("/msg/invitation/list", "token=" + invitee.token);
            return invitations != null && "agree".equals(statusOf(invitations, joined)) && "reject".equals(statusOf(invitations, ignored));
        });
        // The rows are rebuilt from the adapter, since views taken before the answers do not show
        // the new labels.
        first = list.getAdapter().getView(0, null, list);
        assertEquals("已加入", ((TextView) first.findViewById(R.id.tv_join)).getText().toString());
        second = list.getAdapter().getView(1, null, list);
        // The declined row's result is read from its join view, the same view that shows the
        // accepted label on the first row.
        assertEquals("已忽略", ((TextView) second.findViewById(R.id.tv_join)).getText().toString());
    }

    @Test
    public void sharingAPhotoAnswersAsAPhoneWithoutTheOtherApps() throws Exception {
        Account account = register("分享者");
        startAs(account);
        // as the feed's share menu does
        WXEntryActivity.launch(mMain, new SharePictureProvider("/sdcard/cc/photo.jpg", account.nickname),
                R.string.share_photo_default_description);
        // launch only starts an intent; the share screen is built from it as a separate activity.
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        mControllers.add(controller);
        WXEntryActivity share = controller.get();
        // Lets the screen lay out its panel before it is checked.
        idle();
        assertEquals(View.VISIBLE, share.findViewById(R.id.main_ll).getVisibility());
        assertEquals("分享照片", ((TextView) share.findViewById(R.id.share_title)).getText().toString());

        // No target app is installed in the test environment, so each of the four share buttons
        // answers with a toast; the toast is read after idling so it has been shown.
        share.findViewById(R.id.share_weixin).performClick();
        idle();
        assertEquals("未安装微信客户端", latestToastText());
        share.findViewById(R.id.share_friend).performClick();
        idle();
        assertEquals("未安装微信客户端", latestToastText());
        share.findViewById(R.id.share_qq).performClick();
        idle();
        assertEquals("请先安装QQ", latestToastText());
        share.findViewById(R.id.share_weibo).performClick();
        idle();
        // The fourth button gets the same message as the third.
        assertEquals("请先安装QQ", latestToastText());

        // back from where the share went: the panel closes
        controller.pause().resume();
        // After a pause and resume, the screen shows its sharing toast and finishes itself.
        idle();
        assertEquals("正在分享…", latestToastText());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aFollowAndALikeShowInTheNotificationsOfBothGenerations() throws Exception {
        Account me = register("收信人");
        Account fan = register("粉丝");
        // The same account in the shape AlbumSeed's helpers take, so they can create an album and
        // photo for it.
        AlbumSeed.Account mine = new AlbumSeed.Account(me.id, me.token, me.email);
        // addPhotos returns the ids of the added photos; the single photo's id is the first
        // element.
        long pid = AlbumSeed.addPhotos(mine, AlbumSeed.createAlbum(mine, "我的旅行", "", "public", "allow"), "出发",
                AlbumSeed.photo(mine, 0x3366cc))[0];
        // The fan likes the photo and then follows the account, which gives the account two
        // notifications.
        AlbumSeed.post("/comment/addLike", new AlbumSeed.Account(fan.id, fan.token, fan.email), "photoId", String.valueOf(pid));
        post("/user/friend/follow", "token=" + enc(fan.token) + "&followId=" + enc(me.id));

        // the newer notifications screen
        android.support.v7.widget.RecyclerView rows = openNewerNotifications(me);
        // Rows are laid out asynchronously, so this waits for exactly two children: the follow row
        // first, the like row second.
        waitFor("follow and like rows", () -> rows.getChildCount() == 2);
        assertEquals(fan.nickname, ((TextView) rows.getChildAt(0).findViewById(R.id.notification_follow_item_user_name)).getText().toString());
        assertEquals(fan.nickname, ((TextView) rows.getChildAt(1).findViewById(R.id.ntf_like_item_user_name)).getText().toString());

        // the older ones, from the header of the older chats tab
        AlbumJobsTest.olderLogin(mine);
        ActivityController<android.support.v4.app.FragmentActivity> tab =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        mControllers.add(tab);
        ChatHistoryFragment chats = new ChatHistoryFragment();
        // commitNow attaches the fragment at once, so its list view exists on the next line.
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
        ListView header = (ListView) chats.getView();
        header.getAdapter().getView(0, null, header).findViewById(R.id.notify_layout).performClick();
        // The older notifications screen is built from the intent the header's notifications entry
        // started.
        ActivityController<NotificationActivity> older = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(tab.get()).getNextStartedActivity()).setup();
        mControllers.add(older);
        ListView list = (ListView) older.get().findViewById(R.id.id_notification_list);
        // The adapter counts a footer row as well, so two notifications give a count of 3.
        waitFor("older follow and like rows", () -> list.getAdapter().getCount() == 3); // two rows and the footer
        assertEquals(fan.nickname, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.notification_follow_item_user_name)).getText().toString());
        assertEquals(fan.nickname, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ntf_like_item_user_name)).getText().toString());
    }

    @Test
    public void theOfficialMessagesShowTheWelcomeAndSendAText() throws Exception {
        Account me = register("收信人");
        startAs(me);
        us.renbenix.cc.ui.OfficialMessageActivity.launch(mMain);
        ActivityController<us.renbenix.cc.ui.OfficialMessageActivity> controller = Robolectric.buildActivity(
                us.renbenix.cc.ui.OfficialMessageActivity.class, shadowOf(mMain).getNextStartedActivity()).setup();
        mControllers.add(controller);
        us.renbenix.cc.ui.OfficialMessageActivity official = controller.get();
        // The list starts with a header row; the welcome from the server is row 1.
        ListView list = (ListView) official.findViewById(R.id.chat_display);
        // below its header, the helper's welcome from the server
        waitFor("welcome", () -> list.getAdapter().getCount() == 2);
        assertTrue(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.chat_content)).getText().toString().startsWith("Welcome"));
        // An empty time label would mean the welcome was shown without its sent time.
        assertFalse("the welcome shows the time it was sent",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.timeline)).getText().toString().isEmpty());

        ((EditText) official.findViewById(R.id.comment_content_edt)).setText("相册怎么建");
        official.findViewById(R.id.message_send_btn).performClick();
        String asMe = "token=" + enc(me.token);
        // The server's list of system messages is polled until it holds the sent text; a failed
        // request reads as "null" and keeps waiting.
        waitFor("sent text on the server", () -> String.valueOf(postQuietly("/msg/im/sysList", asMe)).contains("相册怎么建"));
        idle();
        // A count of 3 (header, welcome, sent text) shows the text is shown once and not added
        // again by a reply from the server.
        assertEquals("shown once", 3, list.getAdapter().getCount());
        String sentTime = ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.send_timeline)).getText().toString();
        // A sent time of zero milliseconds would format as a date in 1970, so this checks that the
        // text carries its real time.
        assertFalse("the text just sent shows no 1970 date: " + sentTime, sentTime.contains("1970"));
    }

    @Test
    public void theOlderHelperChatScrollsToTheNewestMessageWhenOpenedAndAfterASentText() throws Exception {
        Account me = register("收信人");
        // The older screens' login for this account, done by AlbumJobsTest.olderLogin.
        AlbumJobsTest.olderLogin(new AlbumSeed.Account(me.id, me.token, me.email)); // the older screens' login
        ChatHistoryFragment chats = olderChatsTab();
        ListView header = (ListView) chats.getView();
        // The header's helper entry starts the helper chat, which is built from that intent.
        header.getAdapter().getView(0, null, header).findViewById(R.id.cc_helper_layout).performClick();
        ActivityController<CCHelperActivity> controller = Robolectric.buildActivity(CCHelperActivity.class,
                shadowOf(chats.getActivity()).getNextStartedActivity()).setup();
        mControllers.add(controller);
        CCHelperActivity helper = controller.get();
        ListView list = (ListView) helper.findViewById(R.id.chat_display);
        // below the welcome header, the helper's welcome from the server: the list stops on it, its last row
        waitFor("welcome", () -> list.getCount() == 2);
        idle();
        assertEquals("scrolled to the newest message", list.getCount() - 1, list.getSelectedItemPosition());

        ((EditText) helper.findViewById(R.id.comment_content_edt)).setText("相册怎么建");
        helper.findViewById(R.id.message_send_btn).performClick();
        idle();
        // Sending adds a third row, and the selection moves to it, position 2.
        assertEquals(3, list.getCount());
        assertEquals("scrolled to the sent text", list.getCount() - 1, list.getSelectedItemPosition());
    }

    private static String latestToastText() {
        // Fails the test when no toast has been shown at all.
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        String text = ShadowToast.getTextOfLatestToast();
        // A toast made with a text has it here; one made with a custom view returns nothing, and
        // its text is searched for in that view.
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return firstText(toast.getView());
    }

    /**
     * Walks the view tree depth first, children in order, and returns the first TextView's text;
     * null when no TextView is found. A TextView with empty text still ends the search and gives
     * an empty string.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** An album of the owner's that invites the member: the server stand-in sends the invitation. */
    private static long createAlbum(Account owner, String name, Account member) throws Exception {
        // Values are URL-encoded because post sends the form string as given; the server's reply
        // carries the new album's id as data.aid.
        JSONObject reply = post("/album/create", "token=" + enc(owner.token) + "&name=" + enc(name) + "&members=" + enc(member.id));
        return reply.getJSONObject("data").getLong("aid");
    }

    private static String statusOf(JSONObject invitations, long albumId) {
        // Looks through data.invitation for the entry whose album.aid matches, and returns that
        // entry's status.
        org.json.JSONArray list = invitations.optJSONObject("data").optJSONArray("invitation");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject invitation = list.optJSONObject(i);
            JSONObject album = invitation.optJSONObject("album");
            // optLong gives 0 for an album without aid, so such entries never match a real id.
            if (album != null && album.optLong("aid") == albumId) {
                return invitation.optString("status");
            }
        }
        // Null when no invitation for the album is listed yet, which keeps the caller's polling
        // condition false.
        return null;
    }

    private static JSONObject postQuietly(String path, String form) {
        // Returns null instead of throwing when post throws an Exception, so polling conditions
        // can simply try again on the next pass.
        try {
            return post(path, form);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- the program's steps ------------------------------------------------------------------

    /** Starts the app from the launcher with the account's stored login: the splash logs it into IM. */
    private void startAs(Account account) throws Exception {
        // With no stored login, the first splash must lead to the login home screen; this also
        // checks that logout really cleared the login.
        LoginManager.getInstance().logout();
        assertEquals(LoginHomeActivity.class.getName(), startFromSplash().getComponent().getClassName());
        // The app's own login stores the account as the logged-in user.
        logIn(account);
        // a later start: the app's process begins anew, with the login stored
        LoginManager.getInstance().setLoginUser(null);
        // With the in-memory user cleared, this splash must find the stored login by itself, as on
        // a new process start, and go to the main screen.
        Intent main = startFromSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        mControllers.add(controller);
        mMain = controller.get();
        // The splash logs the IM SDK in asynchronously; chats cannot send or receive until its
        // current user is this account.
        waitFor("IM login", () -> account.id.equals(EMChatManager.getInstance().getCurrentUser()));
    }

    private Intent startFromSplash() {
        // Recorded so tearDown destroys it; the splash is built before the looper is advanced.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        mControllers.add(splash);
        // Runs SPLASH_WAIT of simulated time so the splash's delayed start of its next screen has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(SPLASH_WAIT);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The chats tab of the older main screen (CCNavigateActivity, page 2), which a push opens. */
    private ChatHistoryFragment olderChatsTab() {
        // A bare FragmentActivity hosts the chats list, registered for teardown like the other
        // screens.
        ActivityController<android.support.v4.app.FragmentActivity> controller =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        mControllers.add(controller);
        ChatHistoryFragment chats = new ChatHistoryFragment();
        // commitNow attaches the fragment synchronously, and idle then lets it load its
        // conversations.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
        idle();
        return chats;
    }

    /** The older chat that the chats tab's first conversation row opens. */
    private us.renbenix.cc.im.controller.activity.ChatActivity olderChatFromFirstRow(ChatHistoryFragment chats) {
        // Position 1 skips the header row to the first conversation; the chat is built from the
        // intent the click started.
        ListView list = (ListView) chats.getView();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ActivityController<us.renbenix.cc.im.controller.activity.ChatActivity> chat = Robolectric.buildActivity(
                us.renbenix.cc.im.controller.activity.ChatActivity.class, shadowOf(chats.getActivity()).getNextStartedActivity()).setup();
        mControllers.add(chat);
        return chat.get();
    }

    /**
     * What the other user's page does: it loads the user through its model (GuestUserInfoModel,
     * which keeps the user in UserPool) and its chat button calls ChatActivity.launch with the id.
     */
    private ChatActivity openChatFromUserPage(Account peer) throws Exception {
        // A one-element array, so the subscriber lambda can set the flag; a failed load throws an
        // AssertionError from the error callback.
        final boolean[] loaded = new boolean[1];
        new GuestUserInfoModel(peer.id).request().subscribe(bean -> loaded[0] = true, e -> {
            throw new AssertionError("user page failed", e);
        });
        // The user must be loaded before the chat opens; the chat is launched only after that.
        waitFor("user page loaded", () -> loaded[0]);
        // launch starts an intent from mMain; the chat activity is built from it and recorded for
        // teardown.
        ChatActivity.launch(mMain, peer.id);
        Intent chatIntent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
        mControllers.add(chat);
        // Gives the chat time to load its conversation before the caller reads rows.
        idle();
        return chat.get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.content_edit)).setText(text);
        // The send button reads the edit field, so the text must be set first; idling 700 ms then
        // lets the send start.
        chat.findViewById(R.id.chat_send_btn).performClick();
        idle();
    }

    private void close(ChatActivity chat) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == chat) {
                // The controller is removed right after use and the method returns, so the list is
                // not iterated after being changed and tearDown will not destroy this chat again.
                controller.pause().stop().destroy();
                mControllers.remove(controller);
                return;
            }
        }
    }

    /** The text of a view in the chat list's row at the position, laid out as on screen. */
    private static String rowText(ChatActivity chat, int position, int viewId) {
        ListView list = (ListView) chat.findViewById(R.id.chat_message_list);
        // Waits up to 10 s for the row without failing here, then reads the view from a row built
        // by the adapter.
        waitForQuietly(() -> list.getAdapter().getCount() > position);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private static EMMessage lastMessage(String peer) {
        // Returns the newest message of the conversation with that peer, as stored in this
        // device's IM SDK.
        EMConversation conversation = EMChatManager.getInstance().getConversation(peer);
        return conversation.getLastMessage();
    }

    // ---- accounts on the server stand-in --------------------------------------------------------

    static final class Account {
        /**
         * Unique per account thanks to the nanoTime part, so accounts from earlier tests on the
         * same server never clash.
         */
        String email;
        /**
         * Plain password: register sends its MD5 from EncryptUtil.passwordMD5, while logIn and the
         * login screen pass it unhashed to the app.
         */
        String password = "secret1";
        /**
         * The nickname given to register plus the account counter.
         */
        String nickname;
        /**
         * Set from the server's registration reply, then overwritten by logIn with the id the app
         * reports.
         */
        String id;
        /**
         * The registration token; post calls URL-encode it before use.
         */
        String token;
    }

    /**
     * Counts accounts made in this process so each nickname is distinct, e.g. the first
     * register("收信人") yields 收信人1 and a following register("发信人") yields 发信人2.
     */
    private static int sAccounts;

    private static Account register(String nickname) throws Exception {
        Account account = new Account();
        account.email = "msg" + System.nanoTime() + "@example.com";
        account.nickname = nickname + (++sAccounts);
        JSONObject reply = post("/api/user/register",
                "email=" + enc(account.email) + "&password=" + enc(EncryptUtil.passwordMD5(account.password)));
        account.token = reply.getJSONObject("data").getString("token");
        account.id = reply.getJSONObject("data").getString("userId");
        // The nickname is set by a separate update after registration, using the new token.
        post("/user/info/update", "token=" + enc(account.token) + "&nickname=" + enc(account.nickname));
        return account;
    }

    /** The app's own login, which stores the login and registers the user for IM. */
    private static void logIn(Account account) throws Exception {
        // One-element arrays let the subscriber lambdas report back; the wait ends on either a
        // user or an error.
        final User[] loggedIn = new User[1];
        final Throwable[] failed = new Throwable[1];
        LoginModel.getInstance().loginEmail(account.email, account.password)
                .subscribe(user -> loggedIn[0] = user, e -> failed[0] = e);
        waitFor("login", () -> loggedIn[0] != null || failed[0] != null);
        if (failed[0] != null) {
            // A login error is rethrown as an AssertionError with the cause attached.
            throw new AssertionError("login failed", failed[0]);
        }
        // Keeps the id the app knows the user by, which startAs then compares with the IM SDK's
        // current user.
        account.id = loggedIn[0].getUserId();
    }

    static JSONObject post(String path, String form) throws Exception {
        // The full URL is the server's base URL followed by the path.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The form string is sent as given, so callers must URL-encode each value with enc.
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Reads the whole reply in chunks of 4096 bytes until the stream ends.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        // Checks the status field inside the JSON reply and fails with the full reply as message
        // when it is not 200.
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply;
    }

    static String enc(String value) throws Exception {
        // Encodes one form value as UTF-8, so Chinese nicknames and other non-ASCII text survive
        // the form.
        return URLEncoder.encode(value, "UTF-8");
    }

    // ---- waiting --------------------------------------------------------------------------------

    static void idle() {
        // Runs 700 ms of simulated time on the main looper, enough for the delayed work after a
        // click or layout in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Fails with the given description when the condition is still false after 10 s.
        assertTrue("no " + what + " within 10 s", waitForQuietly(condition));
    }

    private static boolean waitForQuietly(BooleanSupplier condition) {
        // A 10 s deadline in real time: each pass runs 50 ms of simulated looper time, checks the
        // condition, then sleeps 20 ms so background threads such as HTTP calls and IM delivery
        // can progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after idling, so work the looper runs on this pass is already visible.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the thread's flag is set again and the wait gives up as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The newer notifications screen, opened as the given user: its list of rows. */
    private android.support.v7.widget.RecyclerView openNewerNotifications(Account me) throws Exception {
        // Starts as the user first, since the screen is launched from mMain.
        startAs(me);
        us.renbenix.cc.ui.NotificationActivity.launch(mMain);
        ActivityController<us.renbenix.cc.ui.NotificationActivity> newer = Robolectric.buildActivity(
                us.renbenix.cc.ui.NotificationActivity.class, shadowOf(mMain).getNextStartedActivity()).setup();
        mControllers.add(newer);
        // The screen's list of rows, whose children appear once the notifications load.
        return (android.support.v7.widget.RecyclerView) newer.get().findViewById(R.id.ntf_recycler_view);
    }

    @Test
    public void followingBackFromANotificationClosesItsProgressDialog() throws Exception {
        Account me = register("收信人");
        Account fan = register("粉丝");
        // The fan follows the account, which gives it a single follow notification.
        post("/user/friend/follow", "token=" + enc(fan.token) + "&followId=" + enc(me.id));
        android.support.v7.widget.RecyclerView rows = openNewerNotifications(me);
        waitFor("follow row", () -> rows.getChildCount() == 1);

        // The row's follow button follows the fan back and shows a progress dialog while the
        // request runs.
        rows.getChildAt(0).findViewById(R.id.notification_follow_btn).performClick();
        String asMe = "token=" + enc(me.token);
        // The account's follow list is polled until it holds the fan's id, confirming the
        // follow-back reached the server.
        waitFor("followed back on the server", () -> String.valueOf(postQuietly("/user/friend/followList", asMe)).contains(fan.id));
        // The latest dialog is the progress dialog from the click; it must be dismissed after the
        // request finishes.
        waitFor("progress dialog closed", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The older screens' notification cache gives back the notifications written to it. */
    @Test
    public void notificationsWrittenToTheOlderCacheReadBack() throws Exception {
        // the older screens' database of a logged-in user, on a mounted card with room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted card with 100000 blocks, 50000 free and available, so the database can be
        // created on it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        us.renbenix.cc.sdk.model.user.CCUser user = new us.renbenix.cc.sdk.model.user.CCUser();
        user.setUserId("901");
        user.setToken("token901");
        // The older database is set up for a logged-in user, so one is stored in preferences
        // before init.
        us.renbenix.cc.CCPreferences.getInstance().loginUser(user);
        // Opens the older screens' database for the user logged in above.
        us.renbenix.cc.common.db.DatabaseManager.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        List<us.renbenix.cc.sdk.model.msg.CCNotification> written = new ArrayList<us.renbenix.cc.sdk.model.msg.CCNotification>();
        // Two notifications of types "5" and "6", with ids ntf-5 and ntf-6 and times "500" and
        // "600".
        for (String type : new String[]{"5", "6"}) {
            us.renbenix.cc.sdk.model.msg.CCNotification notification = new us.renbenix.cc.sdk.model.msg.CCNotification();
            notification.setId("ntf-" + type);
            notification.setType(type);
            notification.setDateTime(type + "00");
            written.add(notification);
        }
        us.renbenix.cc.msg.module.NtfCacheAccessor cache = new us.renbenix.cc.msg.module.NtfCacheAccessor(org.robolectric.RuntimeEnvironment.getApplication());
        android.os.Bundle insert = new android.os.Bundle();
        // The command code in the bundle tells the cache to insert the list.
        insert.putInt("CMD_CODE", us.renbenix.cc.common.dataaccess.cache.CacheAccessor.CMD_INSERT);
        assertTrue(cache.writeData(written, null, insert));

        // Both notifications are read back in one page of at most 10.
        List<us.renbenix.cc.sdk.model.msg.CCNotification> read = cache.getData(null, 0L, 10L);
        assertEquals(2, read.size());
        // The one written second, with time "600", must come back first, and type "5" second.
        assertEquals("ntf-6", read.get(0).getId());
        assertEquals("5", read.get(1).getType());
        // Logs the user out and resets the database helper, so later tests do not open this user's
        // database.
        us.renbenix.cc.CCPreferences.getInstance().logoutCurUser();
        us.renbenix.cc.common.db.DatabaseManager.getInstance().resetDBHelper();
    }
}
