/*
 * Drives the app's account screens under Robolectric, from the splash screen through login,
 * registration, SMS verification, profile editing and account management, and checks the results
 * against the test server over HTTP. Each test builds screens from the intent the previous screen
 * started, using open, next or awaitNext, so the chain follows the app's own navigation. Screens
 * built through build are kept in CONTROLLERS so tests can pause and resume them, and tearDown
 * destroys them. The Sms wrapper around System.out records the verification codes the server
 * prints, and tests read them back with Sms.codeTo. setUp and tearDown reset the login state so
 * every test starts logged out.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.TestServer;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as the program reaches them: the launcher leads to login home (a later start
 * without a login), whose buttons open login and registration; the profile page of the main screen
 * opens the profile editor and account management. They run against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * One password serves every account made here, so helpers like account, phoneAccount and
     * logInByEmail all agree on it. It is six characters long, which passes the length check that
     * registrationChecksThePhoneAndThePassword shows refusing "12345".
     */
    private static final String PASSWORD = "secret1";

    /**
     * Sms.install must run before any request that sends a code, or Sms.codeTo finds nothing.
     * Clearing the login user means no test inherits a session from an earlier one in the same
     * JVM.
     */
    @Before
    public void setUp() throws Exception {
        // Posts to the test server go to the base URL this call returns, as post shows by
        // concatenating it with each path.
        TestServer.ensureStarted();
        Sms.install();
        LoginManager.getInstance().setLoginUser(null);
        // the guide has been gone through
        PreferenceUtil.putBoolean("first_use", true);
    }

    /** Each job ends logged out, as the settings' log-out leaves the app. */
    @After
    public void tearDown() {
        // the screens are destroyed: the code screen's countdown holds one of RxJava's computation
        // threads, which later tests in this JVM share, until its screen goes
        for (ActivityController<?> controller : CONTROLLERS.values()) {
            // Each screen built through build is paused, stopped and destroyed in that order.
            // Screens a test has already taken further through their lifecycle can throw, which is
            // why a failure here is swallowed.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        // CONTROLLERS is static, so it must be emptied here or its activities would carry into the
        // next test.
        CONTROLLERS.clear();
        // The application's list of open activities is cleared as well, so no screen from this
        // test remains visible to the next test's code.
        CCApplication.getActivityList().clear();
        // Logging out also clears the stored "user" preference, as
        // afterLoggingOutALaterStartLandsOnLoginHome asserts. That leaves the next splash leading
        // to login home.
        LoginManager.getInstance().logout();
        // Resets the app's pre-login state, as a fresh start would, before the next test builds a
        // splash screen.
        AppInitManager.getInstance().updateBeforeLogin("wandoujia");
    }

    // ---- jobs --------------------------------------------------------------------------------

    @Test
    public void registerByPhoneWithTheSmsCodeLeadsToTheProfileEditor() throws Exception {
        // A phone number that is unique for this run, so the server registers a new account rather
        // than finding an old one.
        String phone = newPhone();
        // Login home's register button opens the registration screen. The first field takes the
        // phone here, while the email path first flips the mode with which_register_btn.
        RegisterActivity register = open(loginHome(), R.id.local_register, RegisterActivity.class);
        type(register, R.id.email_edt, phone);
        type(register, R.id.pwd_edt, PASSWORD);
        register.findViewById(R.id.move_next_btn).performClick();
        PhoneVerifyActivity verify = awaitNext(register, PhoneVerifyActivity.class);
        // The hint masks the middle of the number. For 13956789012, substring(0, 3) is "139" and
        // substring(7) is "9012", giving "验证码已发送至 139****9012".
        assertEquals("验证码已发送至 " + phone.substring(0, 3) + "****" + phone.substring(7),
                text(verify, R.id.verify_phone_header_send_hint_tv));

        // The code is the one the server printed for this number, as caught by Sms when it sent
        // it.
        type(verify, R.id.verify_phone_promo_user_input_edit, Sms.codeTo(phone));
        verify.findViewById(R.id.verify_phone_commit_btn).performClick();

        // A correct code logs the new account in and opens the profile editor, whose commit button
        // reads as registration rather than saving.
        UserInfoEditActivity edit = awaitNext(verify, UserInfoEditActivity.class);
        assertEquals(phone, LoginManager.getInstance().getLoginUser().getMobile());
        assertEquals(getString(R.string.user_info_register), text(edit, R.id.user_info_commit_btn));
        // the account is there: its phone and password log in
        assertEquals(200, post("/api/mobile/login", "mobile=" + phone + "&password=" + EncryptUtil.passwordMD5(PASSWORD)).getInt("status"));
    }

    /**
     * Goes through registration by email, fills in every required profile field through its own
     * editor, and checks the server holds what was entered.
     */
    @Test
    public void aNewAccountSetsUpItsProfileAndGoesOnToTheMainScreen() throws Exception {
        RegisterActivity register = open(loginHome(), R.id.local_register, RegisterActivity.class);
        register.findViewById(R.id.which_register_btn).performClick();
        type(register, R.id.email_edt, newEmail());
        type(register, R.id.pwd_edt, PASSWORD);
        register.findViewById(R.id.move_next_btn).performClick();
        UserInfoEditActivity edit = awaitNext(register, UserInfoEditActivity.class);
        // Runs 2.5 s of the main looper's delayed work before the editor is used, so the screen is
        // past what it schedules on opening.
        idle(2500);

        // The nickname editor is started for a result. handBack then delivers that result to the
        // profile editor, since Robolectric does not do so by itself.
        UserInfoNickActivity nick = open(edit, R.id.user_nick_layout, UserInfoNickActivity.class);
        ((EditText) nick.findViewById(R.id.my_nick)).setText("小明");
        // The toolbar's right button saves the name, which finishes the nickname screen with the
        // text as its result.
        nick.onToolbarRightClick(null);
        handBack(edit, nick);
        assertEquals("小明", text(edit, R.id.user_nick));

        edit.findViewById(R.id.user_sex_layout).performClick();
        // The gender picker is a dialog, so its buttons are found through the latest dialog's
        // window. rb_right followed by bottom_btn selects "male" and confirms it.
        View sexDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sexDialog.findViewById(R.id.rb_right).performClick();
        sexDialog.findViewById(R.id.bottom_btn).performClick();
        assertEquals(getString(R.string.male), text(edit, R.id.user_sex));

        SelectCityActivity cities = open(edit, R.id.user_city_layout, SelectCityActivity.class);
        // The city list is filled asynchronously, so the test waits for its adapter to hold at
        // least one row before tapping it.
        await(() -> cities.mCityListView.getAdapter() != null && cities.mCityListView.getAdapter().getCount() > 0);
        // Tapping row 0 picks the first city, which the next assertion expects to be 北京.
        cities.mCityListView.performItemClick(null, 0, 0);
        handBack(edit, cities);
        assertEquals("北京", text(edit, R.id.user_city));

        UserInfoSignEditActivity sign = open(edit, R.id.user_sign_layout, UserInfoSignEditActivity.class);
        ((EditText) sign.findViewById(R.id.et_edit)).setText("喜欢拍照");
        sign.onToolbarRightClick(null);
        handBack(edit, sign);

        // The declaration checkbox must be ticked for the profile to be sent, as
        // theProfileIsNotSentWithoutANameAGenderACityAndTheDeclaration shows with its last
        // refusal.
        edit.findViewById(R.id.user_info_law_checkbox).performClick();
        edit.findViewById(R.id.user_info_commit_btn).performClick();
        awaitNext(edit, MainActivity.class);
        User user = LoginManager.getInstance().getLoginUser();
        assertEquals("小明", user.getNickname());
        // After a full profile is sent the user's set-name flag is 1, while a refused profile
        // leaves it at 0.
        assertEquals(1, user.getSetName());
        // The server's home tab for the token is read back to confirm the nickname and signature
        // were stored there, not only kept locally.
        JSONObject home = post("/user/home/tabHome", "token=" + user.getToken()).getJSONObject("data").getJSONObject("masterUser").getJSONObject("user");
        assertEquals("小明", home.getString("nickname"));
        assertEquals("喜欢拍照", home.getString("description"));
    }

    /**
     * Picks an avatar through the gallery, hands the picked file back to the profile editor,
     * saves, and checks the server stored an avatar.
     */
    @Test
    public void theAvatarPickedInTheGalleryIsUploadedWithTheProfile() throws Exception {
        // Marks external storage as mounted, which the gallery and its output path rely on under
        // Robolectric.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = logInByEmail(newEmail(), "小红");
        UserInfoEditActivity edit = open(profilePage(main), R.id.view_profile_edit, UserInfoEditActivity.class);

        edit.findViewById(R.id.user_avator).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
        // The gallery is built from the exact intent the editor started, so it sees the editor's
        // requested output path.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).create().get();
        // what a pick in the gallery's album page hands on: the photo to edit
        gallery.startActivity(new Intent().putExtra("photo_path", photo(2400, 1800).getAbsolutePath()));
        // Starting the photo edit with a photo_path makes the gallery finish at once without
        // opening an editor, and the picked image goes to the output path.
        assertTrue(gallery.isFinishing());
        assertNull("the pick is not edited", shadowOf(gallery).getNextStartedActivity());
        // The output path comes from the editor's own intent. A file longer than 100 bytes shows
        // that image data was written, not just an empty file.
        File picked = new File(pick.getStringExtra(GalleryActivity.EXTRA_OUTPUT_PATH));
        assertTrue(picked.length() > 100);

        // Pausing before delivering the result and resuming after matches Android's order, where
        // onActivityResult arrives just before onResume.
        CONTROLLERS.get(edit).pause();
        shadowOf(edit).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        CONTROLLERS.get(edit).resume();
        edit.findViewById(R.id.user_info_commit_btn).performClick();
        // Finishing the editor marks the end of the upload and save, and only after that is the
        // server read back.
        await(edit::isFinishing);
        String token = LoginManager.getInstance().getLoginUser().getToken();
        String avatar = post("/user/home/tabHome", "token=" + token).getJSONObject("data").getJSONObject("masterUser")
                .getJSONObject("user").getString("avatar");
        // The avatar value from the server includes "avatar-", which marks an uploaded file and
        // not an empty field. The URL is part of the failure message.
        assertTrue(avatar, avatar.contains("avatar-"));
    }

    /**
     * A new user sees the interest picker over the main screen until a choice is sent.
     */
    @Test
    public void aNewUserPicksInterestsOverTheMainScreen() throws Exception {
        MainActivity main = logInByEmail(newEmail(), "小刚");
        View boot = main.findViewById(R.id.main_user_boot_container);
        assertEquals(View.VISIBLE, boot.getVisibility());
        // The interest labels load asynchronously, and findText only sees visible, non-empty text
        // views.
        await(() -> findText(boot, "美食") != null);

        findText(boot, "美食").performClick();
        boot.findViewById(R.id.user_boot_entry).performClick();

        // The picker hides itself once the server accepts the choice, and the user is then flagged
        // as having liked tags.
        await(() -> boot.getVisibility() == View.GONE);
        assertTrue(LoginManager.getInstance().getLoginUser().isLikeTags());
        JSONObject master = post("/user/home/tabHome", "token=" + LoginManager.getInstance().getLoginUser().getToken())
                .getJSONObject("data").getJSONObject("masterUser");
        assertTrue(master.toString(), master.toString().contains("美食"));
    }

    /**
     * Logs in with email and password and checks the stored account name and the saved session.
     */
    @Test
    public void logInByAccountMakesTheDeviceLoginAndOpensTheMainScreen() throws Exception {
        String email = newEmail();
        // The account has a nickname and a device login on the server, so this login counts as a
        // returning user and goes straight to the main screen.
        account(email, "小李");
        LoginActivity login = open(loginHome(), R.id.local_login, LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etLoginPwd, PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();

        awaitNext(login, MainActivity.class);
        User user = LoginManager.getInstance().getLoginUser();
        assertEquals("小李", user.getNickname());
        assertEquals(1, user.getSetName());
        // The login screen remembers the account it last logged in with under
        // "user_login_account".
        assertEquals(email, PreferenceUtil.getString("user_login_account"));
        // The saved "user" preference is a serialised user, checked here only for containing the
        // session token.
        assertTrue(PreferenceUtil.getString("user").contains(user.getToken()));
    }

    /**
     * A phone account with no nickname logs in but is sent to the profile editor instead of the
     * main screen.
     */
    @Test
    public void logInByPhoneWithoutANameOpensTheProfileEditor() throws Exception {
        String phone = phoneAccount();
        LoginActivity login = open(loginHome(), R.id.local_login, LoginActivity.class);
        type(login, R.id.etEmail, phone);
        type(login, R.id.etLoginPwd, PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();

        awaitNext(login, UserInfoEditActivity.class);
        assertEquals(phone, LoginManager.getInstance().getLoginUser().getMobile());
    }

    /**
     * Under Robolectric neither app is installed, so each button only shows a toast.
     */
    @Test
    public void weChatAndWeiboAnswerAsOnAPhoneWithoutTheirApps() throws Exception {
        LoginHomeActivity home = loginHome();
        home.findViewById(R.id.weixin_login).performClick();
        // A short idle lets the click's main-thread work post its toast.
        idle(100);
        assertEquals(getString(R.string.wx_not_supported), toast());
        home.findViewById(R.id.sina_login).performClick();
        idle(100);
        assertEquals(getString(R.string.login_failed_hint), toast());
        // No screen was started and no one is logged in after either attempt.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(LoginManager.getInstance().getLoginUser());
    }

    /**
     * Resets a phone account's password through an SMS code and checks the server accepts only the
     * new one.
     */
    @Test
    public void aForgottenPasswordIsResetByPhoneAndTheNewOneLogsIn() throws Exception {
        String phone = phoneAccount();
        LoginActivity login = open(loginHome(), R.id.local_login, LoginActivity.class);
        type(login, R.id.etEmail, phone);
        // The number typed on the login screen is carried to the find-password screen, as the next
        // assertion checks in its field.
        FindPasswordActivity find = open(login, R.id.tvForgotPwd, FindPasswordActivity.class);
        assertEquals(phone, ((ForkEditText) find.findViewById(R.id.fetEdit)).getActualEditTextView().getText().toString());
        find.findViewById(R.id.btn_start).performClick();
        PhoneVerifyActivity verify = awaitNext(find, PhoneVerifyActivity.class);
        type(verify, R.id.verify_phone_promo_user_input_edit, Sms.codeTo(phone));
        verify.findViewById(R.id.verify_phone_commit_btn).performClick();
        // After a correct code the flow goes to the new-password screen rather than logging
        // straight in.
        ModifyPasswordActivity modify = awaitNext(verify, ModifyPasswordActivity.class);

        type(modify, R.id.register_password_input_fet, "newpass1");
        modify.findViewById(R.id.register_next_btn).performClick();

        // Saving the new password logs the account in, and because it has no nickname the profile
        // editor opens.
        awaitNext(modify, UserInfoEditActivity.class);
        assertEquals(getString(R.string.modify_success), toast());
        assertEquals(200, post("/api/mobile/login", "mobile=" + phone + "&password=" + EncryptUtil.passwordMD5("newpass1")).getInt("status"));
        // The old password is now refused with status 10511.
        assertEquals(10511, post("/api/mobile/login", "mobile=" + phone + "&password=" + EncryptUtil.passwordMD5(PASSWORD)).getInt("status"));
    }

    /**
     * Binds a phone to an email account through account management and checks both the row and the
     * logged-in user.
     */
    @Test
    public void aPhoneIsBoundThroughItsSmsCodeFromAccountManagement() throws Exception {
        MainActivity main = logInByEmail(newEmail(), "小王");
        AccountManageActivity manage = open(profilePage(main), R.id.view_profile_account, AccountManageActivity.class);
        // rowValue reads the last visible text in the phone row, which is the bind prompt followed
        // by a " ›" marker.
        assertEquals(getString(R.string.click_to_bind) + " ›", rowValue(manage, R.id.renbenix_phone));

        BindPhoneActivity bind = open(manage, R.id.renbenix_phone, BindPhoneActivity.class);
        // The password field is hidden because this account already has a password.
        assertEquals("an account with a password is not asked for one", View.GONE, bind.mPwdEdt.getVisibility());
        String phone = newPhone();
        bind.mPhoneNumberEdt.setText(phone);
        bind.mSendBtn.performClick();
        PhoneVerifyActivity verify = awaitNext(bind, PhoneVerifyActivity.class);
        type(verify, R.id.verify_phone_promo_user_input_edit, Sms.codeTo(phone));
        verify.findViewById(R.id.verify_phone_commit_btn).performClick();
        // After the code is accepted the verify screen finishes, and its result goes back to the
        // bind screen, which then finishes too.
        await(verify::isFinishing);
        handBack(bind, verify);
        assertTrue(bind.isFinishing());

        // A pause and resume makes account management re-read the user, so the row now shows the
        // masked number.
        CONTROLLERS.get(manage).pause().resume();
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), rowValue(manage, R.id.renbenix_phone));
        assertEquals(phone, LoginManager.getInstance().getLoginUser().getMobile());
    }

    /**
     * Checks that a fresh start after logging out goes to login home again.
     */
    @Test
    public void afterLoggingOutALaterStartLandsOnLoginHome() throws Exception {
        logInByEmail(newEmail(), "小赵");
        // what the settings' log-out button does
        LoginManager.getInstance().logout();
        assertNull(PreferenceUtil.getString("user"));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3.3 s of the main looper covers the splash screen's delayed move to the next screen.
        idle(3300);
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An older login screen and main screen live in a separate package of the app and read their
     * user from CCPreferences.
     */
    @Test
    public void theOlderLoginGoesToTheOlderMainScreen() throws Exception {
        String email = newEmail();
        account(email, "老用户");
        loginHome();
        // The older login sends the app key from the manifest's meta-data, so it is set before the
        // login screen is built.
        appLoginKey();
        Activity login = Robolectric.buildActivity(us.renbenix.cc.user.controller.activity.CCLoginActivity.class).setup().get();
        ((ForkEditText) login.findViewById(R.id.id_login_fork_edit_text)).getActualEditTextView().setText(email);
        ((ForkEditText) login.findViewById(R.id.id_login_fork_edit_password_text)).getActualEditTextView().setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();

        // Only the intent is checked, since the older main screen itself is not built here.
        Intent next = awaitIntent(login);
        assertEquals("us.renbenix.cc.navigate.controller.CCNavigateActivity", next.getComponent().getClassName());
        // The older login stores the logged-in user in CCPreferences rather than in LoginManager.
        assertEquals(email, us.renbenix.cc.CCPreferences.getInstance().getCurUser().getEmail());
    }

    /** Edit info on the older main screen's me tab, after the older login: the newer editor saves as that user. */
    @Test
    public void theOlderMeTabsEditInfoSavesTheNickname() throws Exception {
        // a new process: the older preferences read this application's files, not an earlier test's
        java.lang.reflect.Constructor<us.renbenix.cc.CCPreferences> fresh = us.renbenix.cc.CCPreferences.class.getDeclaredConstructor();
        // The private constructor and the static "instance" field are reached by reflection.
        // Replacing the singleton before login means the older screens read fresh preferences.
        fresh.setAccessible(true);
        java.lang.reflect.Field instance = us.renbenix.cc.CCPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
        String email = newEmail();
        account(email, "老资料");
        loginHome();
        appLoginKey();
        Activity login = Robolectric.buildActivity(us.renbenix.cc.user.controller.activity.CCLoginActivity.class).setup().get();
        type(login, R.id.id_login_fork_edit_text, email);
        type(login, R.id.id_login_fork_edit_password_text, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // This time the older main screen is built from that intent, so its me tab's edit button
        // can be tapped.
        Activity main = awaitNext(login, us.renbenix.cc.navigate.controller.CCNavigateActivity.class);

        UserInfoEditActivity edit = open(main, R.id.id_master_edit_info, UserInfoEditActivity.class);
        UserInfoNickActivity nick = open(edit, R.id.user_nick_layout, UserInfoNickActivity.class);
        ((EditText) nick.findViewById(R.id.my_nick)).setText("新资料");
        nick.onToolbarRightClick(null);
        handBack(edit, nick);
        edit.findViewById(R.id.user_info_commit_btn).performClick();
        await(edit::isFinishing);

        // The token comes from the older preferences, which shows the editor saved for the user
        // that login stored there.
        String token = us.renbenix.cc.CCPreferences.getInstance().getCurUser().getToken();
        assertEquals("新资料", post("/user/home/tabHome", "token=" + token).getJSONObject("data")
                .getJSONObject("masterUser").getJSONObject("user").getString("nickname"));
    }

    // ---- the checks the screens make ---------------------------------------------------------

    @Test
    public void loginChecksTheAccountAndPasswordBeforeAnyRequest() throws Exception {
        // Each bad input is refused by the screen with a toast, before any request is sent.
        LoginActivity login = open(loginHome(), R.id.local_login, LoginActivity.class);
        login.onLoginWithAccount("", PASSWORD);
        assertEquals(getString(R.string.str_email_or_phone_empty), toast());
        // "12345" is neither an email nor a phone number, so the account itself is refused before
        // the password is checked.
        login.onLoginWithAccount("12345", PASSWORD);
        assertEquals(getString(R.string.str_login_account_invalid), toast());
        login.onLoginWithAccount("a@example.com", "");
        assertEquals(getString(R.string.password_empty_error), toast());
        login.onLoginWithAccount("a@example.com", "12345");
        assertEquals(getString(R.string.password_invalid), toast());
        // A request would have shown a progress dialog, and none was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The server's error status comes back as a localised toast for each case.
     */
    @Test
    public void aWrongPasswordOrUnknownAccountShowsTheServersAnswer() throws Exception {
        String email = newEmail();
        account(email, "小周");
        LoginActivity login = open(loginHome(), R.id.local_login, LoginActivity.class);
        login.onLoginWithAccount(email, "wrong12");
        // Error 10511 for a known account with a wrong password.
        await(() -> getString(R.string.status_errorcode10511).equals(toast()));
        assertNull(LoginManager.getInstance().getLoginUser());
        // a second try after the failure still reaches the server
        login.onLoginWithAccount("nobody" + System.nanoTime() + "@example.com", PASSWORD);
        // Error 10510 for an account made unique with nanoTime, which the server does not know.
        await(() -> getString(R.string.status_errorcode10510).equals(toast()));
    }

    /**
     * Registration checks its inputs in order: empty phone, invalid phone, short password, then a
     * password made of Chinese characters.
     */
    @Test
    public void registrationChecksThePhoneAndThePassword() throws Exception {
        RegisterActivity register = open(loginHome(), R.id.local_register, RegisterActivity.class);
        register.onRegisterBtnClick("", PASSWORD);
        assertEquals(getString(R.string.cc_phone_num_tip), toast());
        // A ten-digit number, one short of a mobile number, is refused as invalid.
        register.onRegisterBtnClick("2380013800", PASSWORD);
        assertEquals(getString(R.string.cc_phone_validate_tip), toast());
        register.onRegisterBtnClick(newPhone(), "12345");
        assertEquals(getString(R.string.cc_pwd_too_short), toast());
        register.onRegisterBtnClick(newPhone(), "密码密码密码");
        assertEquals(getString(R.string.cc_pwd_can_not_be_chinese), toast());
        // None of the refused inputs moved on to the verify screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /**
     * Checks that an empty or wrong code keeps the verify screen open and that the right code
     * still passes afterwards.
     */
    @Test
    public void aWrongSmsCodeKeepsTheVerifyScreenAndTheRightOneStillWorks() throws Exception {
        String phone = newPhone();
        RegisterActivity register = open(loginHome(), R.id.local_register, RegisterActivity.class);
        register.onRegisterBtnClick(phone, PASSWORD);
        PhoneVerifyActivity verify = awaitNext(register, PhoneVerifyActivity.class);

        // With the code field empty, the screen asks for a code without sending a request.
        verify.findViewById(R.id.verify_phone_commit_btn).performClick();
        assertEquals(getString(R.string.please_input_verify_code_hint), toast());
        String code = Sms.codeTo(phone);
        // The wrong code is picked so that it always differs from the real one: "111111" if the
        // real one is "000000", and "000000" otherwise.
        type(verify, R.id.verify_phone_promo_user_input_edit, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.verify_phone_commit_btn).performClick();
        await(() -> getString(R.string.status_errorcode10535).equals(toast()));
        assertNull(shadowOf(verify).getNextStartedActivity());

        // The real code is still accepted after a failed attempt.
        type(verify, R.id.verify_phone_promo_user_input_edit, code);
        verify.findViewById(R.id.verify_phone_commit_btn).performClick();
        awaitNext(verify, UserInfoEditActivity.class);
    }

    /**
     * The profile editor checks the name, gender, city and declaration in that order. Each is
     * filled in only after its refusal is seen.
     */
    @Test
    public void theProfileIsNotSentWithoutANameAGenderACityAndTheDeclaration() throws Exception {
        RegisterActivity register = open(loginHome(), R.id.local_register, RegisterActivity.class);
        register.findViewById(R.id.which_register_btn).performClick();
        register.onRegisterBtnClick(newEmail(), PASSWORD);
        UserInfoEditActivity edit = awaitNext(register, UserInfoEditActivity.class);
        // Runs 2.5 s of delayed main-thread work after the editor opens, before the first tap.
        idle(2500);
        View commit = edit.findViewById(R.id.user_info_commit_btn);

        commit.performClick();
        assertEquals(getString(R.string.toast_user_info_nick_empty), toast());
        ((TextView) edit.findViewById(R.id.user_nick)).setText("小孙");
        // The looper is advanced 1.1 s before each further tap on commit.
        idle(1100);
        commit.performClick();
        assertEquals(getString(R.string.toast_user_info_gender_empty), toast());
        edit.findViewById(R.id.user_sex_layout).performClick();
        View sexDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sexDialog.findViewById(R.id.rb_left).performClick();
        sexDialog.findViewById(R.id.bottom_btn).performClick();
        idle(1100);
        commit.performClick();
        assertEquals(getString(R.string.toast_user_info_addr_empty), toast());
        ((TextView) edit.findViewById(R.id.user_city)).setText("成都");
        idle(1100);
        commit.performClick();
        assertEquals(getString(R.string.action_sign_confirm), toast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        // Nothing was sent, so the user's set-name flag is still 0.
        assertEquals(0, LoginManager.getInstance().getLoginUser().getSetName());
    }

    /**
     * The editor is built directly with an old name as its extra. "13" is the counter it shows for
     * that name.
     */
    @Test
    public void theNicknameEditorRefusesAnEmptyOrTooLongName() {
        UserInfoNickActivity nick = Robolectric.buildActivity(UserInfoNickActivity.class,
                new Intent().putExtra("nick_name", "旧名")).setup().get();
        assertEquals("13", text(nick, R.id.tv_msg_num));
        nick.findViewById(R.id.img_clear_all_text).performClick();
        nick.onToolbarRightClick(null);
        // An empty name is refused with a toast and the screen stays open.
        assertEquals(getString(R.string.empty), toast());
        ((EditText) nick.findViewById(R.id.my_nick)).setText("一二三四五六七八九十一二三四五六");
        nick.onToolbarRightClick(null);
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.my_nick)).setText("新名");
        nick.onToolbarRightClick(null);
        assertTrue(nick.isFinishing());
        // A valid name finishes the screen with the name in the result's "data" extra.
        assertEquals("新名", shadowOf(nick).getResultIntent().getStringExtra("data"));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The launcher, on a later start without a login: the splash leads to login home. */
    private static LoginHomeActivity loginHome() {
        // The splash screen is not kept in CONTROLLERS. Its delayed move is run by idling 3.3 s,
        // and setUp's first_use flag sends it to login home.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails here if a previous test left a logged-in user, because the splash would then lead
        // elsewhere.
        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
        // Login home is built from the splash screen's intent but not registered with build, so
        // tearDown does not destroy it.
        return Robolectric.buildActivity(LoginHomeActivity.class, next).setup().get();
    }

    /** Logs in through the login screen with a named account and returns the main screen. */
    private static MainActivity logInByEmail(String email, String nickname) throws Exception {
        // The account is created on the server first, with a name, gender, city and an earlier
        // device login, so this login goes straight to the main screen.
        account(email, nickname);
        LoginActivity login = open(loginHome(), R.id.local_login, LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etLoginPwd, PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        return awaitNext(login, MainActivity.class);
    }

    /**
     * Tapping the profile tab and idling 0.5 s shows the profile page inside the same activity,
     * which is returned unchanged.
     */
    private static Activity profilePage(MainActivity main) {
        main.findViewById(R.id.main_tab_profile).performClick();
        idle(500);
        return main;
    }

    /** Taps the view and returns the screen that it opens. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        // The tap must start exactly one screen of the given class, or next fails its assertions.
        from.findViewById(viewId).performClick();
        return next(from, screen);
    }

    /**
     * Takes the next intent that from started, checks its target class, and builds that screen.
     * Nothing started gives an assertion naming the caller.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return build(screen, intent);
    }

    /** The screens started here, with their controllers, to pause and resume them as the system does. */
    private static final java.util.Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.HashMap<Activity, ActivityController<?>>();

    /**
     * setup runs create, start and resume. The controller is kept so tests can pause and resume
     * the screen and tearDown can destroy it.
     */
    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Used when the next screen starts only after a server answer. The one-slot array lets the
     * lambda keep the intent it found.
     */
    private static <T extends Activity> T awaitNext(final Activity from, Class<T> screen) throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The failure message includes the latest toast, which usually shows why a different
        // screen or none was reached.
        assertEquals(screen.getName() + " after " + toast(), screen.getName(), started[0].getComponent().getClassName());
        return build(screen, started[0]);
    }

    /**
     * Like awaitNext, but returns the intent without building the screen, for targets the test
     * does not build.
     */
    private static Intent awaitIntent(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The screen that was started for a result has finished: its result goes back. */
    private static void handBack(Activity caller, Activity done) {
        // The finished screen's own starting intent is handed back as the request, which is how
        // Robolectric matches the result to its caller.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * The app's ForkEditText wraps its input, so text is set on the inner EditText it exposes.
     */
    private static void type(Activity activity, int forkEditId, String text) {
        ((ForkEditText) activity.findViewById(forkEditId)).getActualEditTextView().setText(text);
    }

    /**
     * Reads a shown text, failing with a ClassCastException if the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text shown at the right of a row of account management (the last shown text). */
    private static String rowValue(Activity activity, int rowId) {
        // Collects visible, non-empty texts in the row in depth-first order and returns the last
        // one. For the phone row that is the value rather than the label, and null when nothing is
        // shown.
        java.util.List<TextView> shown = texts(activity.findViewById(rowId), new java.util.ArrayList<TextView>());
        return shown.isEmpty() ? null : shown.get(shown.size() - 1).getText().toString();
    }

    /**
     * Pre-order walk that skips a view and its whole subtree once it is not VISIBLE, so hidden
     * labels are never returned.
     */
    private static java.util.List<TextView> texts(View view, java.util.List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first visible text view whose text matches exactly, or null, so await can poll
     * it until lists have loaded.
     */
    private static View findText(View root, String text) {
        for (TextView t : texts(root, new java.util.ArrayList<TextView>())) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    /**
     * The app's toasts may use a custom layout with a toast_text view. When the toast has no view,
     * Robolectric's record of the plain toast text is used instead. Returns null before any toast.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle(long millis) {
        // Advances Robolectric's main looper clock and runs every task due within that time,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step. Past 10 s of real time the assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("not within 10 s", System.currentTimeMillis() < end);
            // The looper runs 50 ms of main-thread work, then the real 20 ms sleep gives the
            // server's and the app's background threads time to answer.
            idle(50);
            Thread.sleep(20);
        }
    }

    /** The older client sends the app's key from the manifest's meta-data with each request. */
    private static void appLoginKey() throws Exception {
        // The application's mutable package info is used so the added meta-data is seen by later
        // reads through the package manager.
        android.content.pm.PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest may declare no meta-data, so a Bundle is created before the key is put.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new android.os.Bundle();
        }
        info.applicationInfo.metaData.putString("app_login_key", "YOUR_APP_LOGIN_KEY");
    }

    /**
     * A solid blue image of the given size, saved as a JPEG at quality 90 to a temp file. The
     * avatar test uses 2400 by 1800.
     */
    private static File photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Added to the microsecond count so two numbers made within the same microsecond still differ.
     */
    private static int sequence;

    /**
     * nanoTime makes each address new within a run, so the server registers a fresh account each
     * time.
     */
    private static String newEmail() {
        return "account" + System.nanoTime() + "@example.com";
    }

    /**
     * Eleven digits starting with 139. For example, a nanoTime of 123456789012345 gives
     * 123456789012 microseconds, and with sequence 0, modulo 100000000 that is 56789012, so the
     * number is "13956789012".
     */
    private static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + sequence++) % 100000000L);
    }

    /** An account with a nickname, a gender and a city on the server stand-in, used before. */
    private static void account(String email, String nickname) throws Exception {
        // Registers by email with the MD5 password form the app sends and takes the session token
        // from the answer's data.
        String token = post("/api/user/register", "email=" + enc(email) + "&password=" + EncryptUtil.passwordMD5(PASSWORD))
                .getJSONObject("data").getString("token");
        // Sets a nickname, sex 1 and city 成都, all three of which the profile editor requires.
        // Values are URL-encoded because they are not ASCII.
        post("/user/info/update", "token=" + token + "&nickname=" + enc(nickname) + "&sex=1&addr=" + enc("成都"));
        // it has logged in on a device before, so its next login is not its first
        post("/user/device/login", "token=" + token);
    }

    /** A phone account without a nickname, registered and verified on the server stand-in. */
    private static String phoneAccount() throws Exception {
        // Registration sends an SMS code, which Sms has recorded by the time the verify post reads
        // it.
        String phone = newPhone();
        post("/api/mobile/register", "mobile=" + phone + "&password=" + EncryptUtil.passwordMD5(PASSWORD));
        post("/api/mobile/verify", "mobile=" + phone + "&verifyCode=" + Sms.codeTo(phone));
        return phone;
    }

    /**
     * Posts a UTF-8 form to the test server and parses the body as JSON. An error HTTP status
     * makes getInputStream throw, so callers see an exception rather than a JSON answer.
     */
    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Reads until end of stream in 4 KB chunks, so a body of any length is read whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    /**
     * Encodes values that may hold @, spaces or Chinese text for the form body.
     */
    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** The codes that the server stand-in writes to its log as its SMS gateway. */
    private static final class Sms extends PrintStream {
        /**
         * Matches a whole printed line, for example "SMS to 13900000001: 482913", taking the
         * number as group 1 and the code as group 2.
         */
        private static final Pattern LINE = Pattern.compile("^SMS to (\\d+): (\\w+)$");
        /**
         * Keeps only the latest code for each number. It is a concurrent map because the server
         * prints from its own threads while tests read.
         */
        private static final java.util.Map<String, String> LAST = new java.util.concurrent.ConcurrentHashMap<String, String>();

        /**
         * Autoflush is on, and all output still reaches the wrapped stream.
         */
        Sms(PrintStream out) {
            super(out, true);
        }

        /**
         * The check stops the wrapper being stacked each time setUp runs.
         */
        static void install() {
            if (!(System.out instanceof Sms)) {
                System.setOut(new Sms(System.out));
            }
        }

        /**
         * Fails the test if no code was printed for that number.
         */
        static String codeTo(String phone) {
            String code = LAST.get(phone);
            assertNotNull("no SMS to " + phone, code);
            return code;
        }

        /**
         * Only println(String) is inspected, so the server's SMS lines must be printed through
         * that call to be recorded.
         */
        @Override
        public void println(String line) {
            // String.valueOf turns a null line into "null", so matching does not throw.
            Matcher m = LINE.matcher(String.valueOf(line));
            if (m.find()) {
                LAST.put(m.group(1), m.group(2));
            }
            // The line is always passed on, whether or not it matched.
            super.println(line);
        }
    }

    /**
     * The picker starts with one interest already marked, and tapping another sends both.
     */
    @Test
    public void theInterestMarkedFromTheStartIsSentWithTheOnesTapped() throws Exception {
        // A new account, so its interest picker shows on the main screen.
        MainActivity main = logInByEmail(newEmail(), "小吴");
        View boot = main.findViewById(R.id.main_user_boot_container);
        await(() -> findText(boot, "美食") != null);

        // Only 美食 is tapped.
        findText(boot, "美食").performClick();
        boot.findViewById(R.id.user_boot_entry).performClick();

        // The picker hides once the server has accepted the choice.
        await(() -> boot.getVisibility() == View.GONE);
        JSONObject user = post("/user/home/tabHome", "token=" + LoginManager.getInstance().getLoginUser().getToken())
                .getJSONObject("data").getJSONObject("masterUser").getJSONObject("user");
        // the first one shows its mark from the start
        assertEquals("[\"旅行\",\"美食\"]", user.getJSONArray("likeTagNames").toString());
    }
}
