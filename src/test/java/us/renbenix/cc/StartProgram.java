package us.renbenix.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start command (README): Robolectric creates the application from the manifest, starts what the
 * program needs from stubs/, launches the launcher activity (or -Dstart.activity with -Dstart.extras
 * "k=v,k=v"), runs the main looper for -Dstart.seconds, following the activities that the app starts
 * and finishes, then does the -Dstart.steps, comma-separated: "swipe" pages the shown pager on
 * ("swipe:<view id name>" the shown pager with that id),
 * "tap:<view id name>" clicks the shown view ("touch:<view id name>" taps it with a finger, for a view that
 * reads gestures), "text:<text>" clicks the shown view with that text,
 * "type:<view id name>=<text>" types into the shown field (${sms} stands for the last code that the
 * server stand-in sent by SMS), "item:<n>" clicks the n-th shown row of the shown list, "scroll:<n>" brings
 * its n-th row into view, "net:off"/"net:on" takes the device's network away or brings it back, "back" presses
 * back, "wait:<seconds>" runs the looper longer. Then it prints the foreground activity and its visible
 * texts and saves a screenshot
 * of each activity that was in front under target/start/. Like a device, the program keeps its
 * preferences from one run to the next (target/start/appdata; -Dstart.fresh=true starts anew).
 * The host's own entry of a push: -Dstart.push=<payload JSON> launches no activity but delivers the
 * payload as the GeTui SDK does (a broadcast to the manifest's PushGeTuiReceiver, extras action
 * 10001 and the payload's bytes), runs the services that the app starts as the system would,
 * prints each notification posted (NOTIFICATION>) and opens the last one. -Dstart.zone=<time zone>
 * sets the device's zone (pushes show from 9:00 to 22:00 local time). -Dstart.alogin=<email>:<password>
 * first makes that account on the server stand-in (with a nickname and picked interests) and logs in
 * through the older generation's account API, keeping the user as its login screen does
 * (CCUserApi.login, CCUserUtil.createIntent). -Dstart.account=<email or phone>:<password> first
 * makes an account on the server stand-in, as one made earlier and used on a device before.
 * -Dstart.seed=<class> names a test class (a Callable) that first puts what other people did on the
 * server stand-in, through its API (e.g. us.renbenix.cc.ui.AlbumSeed: accounts); the step
 * "seed:<class>" does the same while the app runs. -Dstart.seed=true puts ServerData.seed's users
 * and photos there instead.
 * -Dstart.draw=true draws the screen at each turn of the looper, as a device's frames do, so that
 * smooth scrolls (a banner pager turning by itself) and animations move on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {us.renbenix.cc.ui.EditJobsTest.DeviceCamera.class, us.renbenix.cc.ui.EditJobsTest.DeviceMediaScanner.class})
public class StartProgram {

    private static final File APP_DATA = new File("target/start/appdata/shared_prefs");

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<View> surfaces = new HashSet<>();

    @Test
    public void start() throws Exception {
        SmsLog.install();
        TestServer.ensureStarted();
        String seed = System.getProperty("start.seed", "");
        if (seed.equals("true")) {
            ServerData.seed();
        } else if (!seed.isEmpty()) {
            ((java.util.concurrent.Callable<?>) Class.forName(seed).getDeclaredConstructor().newInstance()).call();
        }
        if (Boolean.getBoolean("start.fresh")) {
            deleteSaved();
        }
        restorePreferences();
        if (!System.getProperty("start.zone", "").isEmpty()) {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(System.getProperty("start.zone")));
        }
        if (!System.getProperty("start.alogin", "").isEmpty()) {
            olderLogin(System.getProperty("start.alogin"));
        }
        deviceLocation();
        // as on a device, the storage card is in, with room on it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // and it has a back camera and a media store (the job tests' stand-ins)
        Robolectric.setupContentProvider(com.renbenix.intent.PhotoJobsTest.MediaProvider.class, "media");
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        if (!System.getProperty("start.account", "").isEmpty()) {
            account(System.getProperty("start.account"));
        }
        Intent intent = System.getProperty("start.push", "").isEmpty() ? launchIntent() : push(System.getProperty("start.push"));
        stack.add(launch(intent));
        run(1000L * Integer.getInteger("start.seconds", 5));
        for (String step : System.getProperty("start.steps", "").split(",")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("STEP> " + step.trim());
            doStep(top(), step.trim());
            run(1500);
            printToasts();
        }
        Activity top = top();
        System.out.println("FOREGROUND> " + top.getClass().getName());
        View decor = top.getWindow().getDecorView();
        for (String text : visibleTexts(decor, new ArrayList<String>())) {
            System.out.println("TEXT> " + text);
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            for (String text : visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<String>())) {
                System.out.println("DIALOG> " + text);
            }
        }
        screenshot(top);
        savePreferences();
    }

    /** The GeTui action that the manifest gives PushGeTuiReceiver. */
    private static final String GETUI_ACTION = "com.igexin.sdk.action.us.renbenix.cc";

    private final List<Object> services = new ArrayList<>();

    /** Delivers a push as GeTui does and returns the intent of the last notification that it posts. */
    private Intent push(String json) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // no screen of the app is shown: its process runs in the background
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        app.sendBroadcast(new Intent(GETUI_ACTION).putExtra("action", 10001).putExtra("payload", json.getBytes("UTF-8")));
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 5);
        List<android.app.Notification> shown = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("SERVICE> " + started.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(started.getComponent().getClassName());
                services.add(Robolectric.buildService(cls, started).create().startCommand(0, services.size() + 1).get());
            }
            for (android.app.Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
                if (!shown.contains(n)) {
                    shown.add(n);
                    System.out.println("NOTIFICATION> " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                            + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                }
            }
        }
        for (int i = shown.size() - 1; i >= 0; i--) {
            Intent opened = Shadows.shadowOf(shown.get(i).contentIntent).getSavedIntent();
            if (opened.getComponent() != null) {
                System.out.println("OPEN> " + opened.getComponent().getClassName());
                return opened;
            }
        }
        throw new AssertionError("no notification opens a screen");
    }

    /**
     * -Dstart.account=<email or phone>:<password>: an account that was made on the server stand-in
     * before (by email, or by phone with its SMS code) and used on a device; an email account has a
     * nickname, a phone account none.
     */
    private static void account(String account) throws Exception {
        int colon = account.indexOf(':');
        String name = account.substring(0, colon);
        String password = enc(us.renbenix.cc.utils.EncryptUtil.passwordMD5(account.substring(colon + 1)));
        org.json.JSONObject made;
        if (name.contains("@")) {
            made = new org.json.JSONObject(serverPost("/api/user/register", "email=" + enc(name) + "&password=" + password));
        } else {
            serverPost("/api/mobile/register", "mobile=" + name + "&password=" + password);
            made = new org.json.JSONObject(serverPost("/api/mobile/verify", "mobile=" + name + "&verifyCode=" + SmsLog.lastCode()));
        }
        String token = made.getJSONObject("data").getString("token");
        if (name.contains("@")) {
            serverPost("/user/info/update", "token=" + enc(token) + "&nickname=" + enc(name.substring(0, name.indexOf('@'))));
        }
        serverPost("/user/device/login", "token=" + enc(token));
        System.out.println("ACCOUNT> " + name);
    }

    /** Logs in as the older generation's login screen does. */
    private static void olderLogin(String account) throws Exception {
        int colon = account.indexOf(':');
        String email = account.substring(0, colon);
        org.json.JSONObject made = new org.json.JSONObject(serverPost("/api/user/register", "email=" + enc(email)
                + "&password=" + enc(us.renbenix.cc.utils.EncryptUtil.passwordMD5(account.substring(colon + 1)))));
        if (made.optJSONObject("data") != null) {
            String token = made.getJSONObject("data").getString("token");
            serverPost("/user/info/update", "token=" + enc(token) + "&nickname=" + enc(email.substring(0, email.indexOf('@'))));
            serverPost("/user/bootUser/postData", "token=" + enc(token) + "&keyStr=travel");
        }
        final us.renbenix.cc.sdk.model.user.CCUser[] user = new us.renbenix.cc.sdk.model.user.CCUser[1];
        final String[] failed = new String[1];
        us.renbenix.cc.sdk.api.user.CCUserApi.login(account.substring(0, colon),
                us.renbenix.cc.utils.EncryptUtil.passwordMD5(account.substring(colon + 1)),
                new us.renbenix.cc.sdk.api.CCApiCallback<us.renbenix.cc.sdk.model.user.CCUser>() {
                    @Override
                    public void onResponse(us.renbenix.cc.sdk.model.user.CCUser data, Object... params) {
                        user[0] = data;
                    }

                    @Override
                    public void onError(String error) {
                        failed[0] = error;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (user[0] == null && failed[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        System.out.println("ALOGIN> " + (user[0] != null ? user[0].getNickname() : failed[0]));
        if (user[0] != null) {
            us.renbenix.cc.user.utils.CCUserUtil.createIntent(user[0], 0);
        }
    }

    private static String serverPost(String path, String form) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(TestServer.ensureStarted() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        try (java.io.InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static String enc(String value) throws Exception {
        return java.net.URLEncoder.encode(value, "UTF-8");
    }

    private int toastsShown;

    /** Prints the toasts shown since the last call (TOAST>). */
    private void printToasts() {
        List<android.widget.Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            android.widget.Toast toast = toasts.get(toastsShown);
            System.out.println("TOAST> " + (toast.getView() != null
                    ? String.join(" ", visibleTexts(toast.getView(), new ArrayList<String>()))
                    : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for the given time, following the activities that are started and
     * finished; the one that leaves the front is shot first.
     */
    private void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Activity top = top();
            if (Boolean.getBoolean("start.draw")) frame(top);
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("START> " + next.getComponent().getClassName());
                screenshot(top);
                stack.get(stack.size() - 1).pause().stop(); // as on a device, the screen below stops
                stack.add(launch(next));
            } else if (next != null) {
                System.out.println("INTENT> " + next + " " + next.getDataString()); // for another app
            }
            SurfaceView preview = find(top().getWindow().getDecorView(), SurfaceView.class);
            if (preview != null && surfaces.add(preview)) {
                // the system makes the preview surface of a shown SurfaceView
                org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = ((org.robolectric.shadows.ShadowSurfaceView) Shadows.shadowOf(preview)).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, 0, preview.getWidth(), preview.getHeight());
                }
            }
            while (stack.size() > 1 && top().isFinishing()) {
                Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1).restart();
                try {
                    Shadows.shadowOf(back.get()).receiveResult(done.getIntent(),
                            Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code: no result to hand back
                }
                back.resume();
            }
        }
    }

    private void doStep(Activity activity, String step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // as on a device, a dialog left showing goes with its activity's window when that is destroyed
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
        if (dialog != null && dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isDestroyed())) {
            decor = dialog.getWindow().getDecorView();
        }
                if (step.equals("swipe") || step.startsWith("swipe:")) {
            ViewPager pager = step.equals("swipe") ? find(decor, ViewPager.class)
                    : (ViewPager) findShown(decor, idOf(activity, step.substring(6)));
            if (pager != null) pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("net:off") || step.equals("net:on")) {
            // the device's wifi goes away or comes back, and the system tells the apps
            boolean on = step.equals("net:on");
            android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            Shadows.shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    on ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                    android.net.ConnectivityManager.TYPE_WIFI, 0, on, on));
            Shadows.shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
            activity.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (step.startsWith("seed:")) {
            ((java.util.concurrent.Callable<?>) Class.forName(step.substring(5)).getDeclaredConstructor().newInstance()).call();
        } else if (step.startsWith("wait:")) {
            run((long) (1000 * Double.parseDouble(step.substring(5))));
        } else if (step.startsWith("tap:")) {
            View view = findShown(decor, idOf(activity, step.substring(4)));
            if (view == null) System.out.println("STEP> no shown view " + step.substring(4));
            if (view != null && !view.isClickable()) touch(view); // a view that reads its touches itself
            else if (view != null) view.performClick();
        } else if (step.startsWith("touch:")) {
            // a finger's tap, for views that read gestures rather than clicks
            View view = findShown(decor, idOf(activity, step.substring(6)));
            if (view == null) System.out.println("STEP> no shown view " + step.substring(6));
            else touch(view);
        } else if (step.startsWith("text:")) {
            View view = findText(decor, step.substring(5));
            if (view == null) System.out.println("STEP> no shown text " + step.substring(5));
            while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view != null) view.performClick();
        } else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            View view = findShown(decor, idOf(activity, step.substring(5, eq)));
            String text = step.substring(eq + 1).replace("${sms}", SmsLog.lastCode());
            if (view != null && !(view instanceof TextView)) view = find(view, android.widget.EditText.class);
            if (view instanceof TextView) ((TextView) view).setText(text);
            else System.out.println("STEP> no shown field " + step.substring(5, eq));
        } else if (step.startsWith("open:")) {
            openFrom(activity, step.substring(5).replace("${server}", TestServer.ensureStarted()));
        } else if (step.startsWith("key:")) {
            // a key of the device (key:MENU), pressed and let go
            int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(4));
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
        } else if (step.startsWith("scroll:")) {
            int n = Integer.parseInt(step.substring(7));
            AdapterView<?> list = find(decor, AdapterView.class);
            RecyclerView recycler = find(decor, RecyclerView.class);
            if (list != null) list.setSelection(n);
            else if (recycler != null) recycler.scrollToPosition(n);
            else System.out.println("STEP> no shown list");
        } else if (step.startsWith("item:")) {
            int n = Integer.parseInt(step.substring(5));
            AdapterView<?> list = find(decor, AdapterView.class);
            RecyclerView recycler = find(decor, RecyclerView.class);
            if (list != null) {
                View row = list.getChildAt(n - list.getFirstVisiblePosition());
                if (row != null && row.hasOnClickListeners()) row.performClick();
                else list.performItemClick(row, n, list.getItemIdAtPosition(n));
            } else if (recycler != null && recycler.getChildAt(n) != null) {
                recycler.getChildAt(n).performClick();
            } else {
                System.out.println("STEP> no shown row " + n);
            }
        }
    }

    /**
     * "open:<activity class>?<key>=<value>&...": the shown screen starts that activity, as a screen
     * that is not in the build yet would hand on to it (a value "long:5" or "int:5" is put as that
     * type, any other as text).
     */
    private static void openFrom(Activity activity, String target) {
        int q = target.indexOf('?');
        Intent intent = new Intent().setClassName(activity, q < 0 ? target : target.substring(0, q));
        for (String pair : q < 0 ? new String[0] : target.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (value.startsWith("long:")) intent.putExtra(key, Long.parseLong(value.substring(5)));
            else if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else intent.putExtra(key, value);
        }
        activity.startActivity(intent);
    }

    /** -Dstart.location=<lat>,<lon>: the device's last known position (its GPS fix). */
    private static void deviceLocation() {
        String at = System.getProperty("start.location", "");
        if (at.isEmpty()) return;
        String[] latLon = at.split(",");
        android.location.LocationManager manager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLon[0].trim()));
        fix.setLongitude(Double.parseDouble(latLon[1].trim()));
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    /** A finger put down on the view and lifted at once. */
    private static void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static int idOf(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static View findText(View view, String text) {
        if (!view.isShown() || !onScreen(view)) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Reads the codes that the server stand-in writes to its log as the stand-in for an SMS gateway. */
    private static final class SmsLog extends java.io.PrintStream {
        private static String last = "";

        SmsLog(java.io.PrintStream out) {
            super(out, true);
        }

        static void install() {
            if (!(System.out instanceof SmsLog)) System.setOut(new SmsLog(System.out));
        }

        static String lastCode() {
            return last;
        }

        @Override
        public void println(String line) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^SMS to .*: (\\w+)$").matcher(String.valueOf(line));
            if (m.find()) last = m.group(1);
            super.println(line);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown() && onScreen(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with the id that shows on screen (a pager shows only its current page's views). */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown() && onScreen(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int width = view.getRootView().getWidth();
        return at[0] + view.getWidth() > 0 && at[0] < width;
    }

    private Bitmap mFrame;

    /** Draws the screen once, as a device draws its frames: scrolls and animations move on. */
    private void frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (mFrame == null || mFrame.getWidth() != decor.getWidth() || mFrame.getHeight() != decor.getHeight()) {
            mFrame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(mFrame));
    }

    private static void screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        File shot = new File("target/start/" + activity.getClass().getSimpleName() + ".png");
        shot.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT> " + shot.getAbsolutePath());
    }

    private static void deleteSaved() {
        File[] files = APP_DATA.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** Puts the preferences kept by an earlier run back, through the app's own preference files. */
    private static void restorePreferences() throws Exception {
        File[] files = APP_DATA.listFiles();
        if (files == null) return;
        Context app = RuntimeEnvironment.getApplication();
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".xml")) continue;
            SharedPreferences.Editor editor = app.getSharedPreferences(name.substring(0, name.length() - 4),
                    Context.MODE_PRIVATE).edit();
            Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            for (Node n = map.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                String key = e.getAttribute("name");
                String value = e.getAttribute("value");
                switch (e.getTagName()) {
                    case "string": editor.putString(key, e.getTextContent()); break;
                    case "boolean": editor.putBoolean(key, Boolean.parseBoolean(value)); break;
                    case "int": editor.putInt(key, Integer.parseInt(value)); break;
                    case "long": editor.putLong(key, Long.parseLong(value)); break;
                    case "float": editor.putFloat(key, Float.parseFloat(value)); break;
                    case "set":
                        Set<String> set = new HashSet<>();
                        for (Node s = e.getFirstChild(); s != null; s = s.getNextSibling()) {
                            if (s instanceof Element) set.add(s.getTextContent());
                        }
                        editor.putStringSet(key, set);
                        break;
                    default: break;
                }
            }
            editor.commit();
        }
    }

    private static void savePreferences() throws Exception {
        ShadowLooper.idleMainLooper();
        File dir = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        File[] files = dir.listFiles();
        if (files == null) return;
        deleteSaved();
        APP_DATA.mkdirs();
        for (File file : files) {
            if (file.getName().endsWith(".xml")) {
                Files.copy(file.toPath(), new File(APP_DATA, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static Intent launchIntent() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
            intent = main;
        } else {
            intent = new Intent();
        }
        if (!System.getProperty("start.send", "").isEmpty()) {
            // another app sends a photo (-Dstart.send=<file>): the activity that the manifest gives ACTION_SEND
            intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM,
                    android.net.Uri.fromFile(new File(System.getProperty("start.send"))));
            name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        }
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static List<String> visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), out);
        }
        return out;
    }
}
