/*
 * Holds process-wide static state for an editing flow: a stack of open activities, a numeric pid,
 * a source code and an EXIF string that only survives while the source is the photo template.
 * Activities are pushed and removed as they come and go, and the last one pushed counts as
 * current. exit finishes every tracked activity from newest to oldest, clears the list, resets pid
 * and EXIF through dispose, and then kills the process.
 */
package us.renbenix;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class MixManager {
    private static long sPid;
    /**
     * Kept in insertion order, and add skips duplicates, so each activity appears at most once and
     * the newest sits at the end.
     */
    public final static List<Activity> ACTIVITIES = new ArrayList<Activity>();
    public static final boolean TEMPLATE = true;

    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_NAVIGATE = 2;
    public static final int SOURCE_ALBUM_COVER = 4;
    public static final int SOURCE_PHOTO_TEMPLATE = 8;
    public static final String FINISH_ACTION = "com.renbenix.edit.sdk.INTENT_FINISH";

    private static int sSource;
    private static String sEtagExif;


    public static long getPid() {
        return sPid;
    }

    public static void setPid(long pid) {
        sPid = pid;
    }

    public static void setSource(int source) {
        sSource = source;
        // Any source other than SOURCE_PHOTO_TEMPLATE drops the stored EXIF string, so set the
        // source before calling setEtagExif or the value can be wiped.
        if (SOURCE_PHOTO_TEMPLATE != sSource) {
            sEtagExif = null;
        }
    }

    public static int getSource() {
        return sSource;
    }

    public static String getEtagExif() {
        return sEtagExif;
    }

    public static void setEtagExif(String s) {
        sEtagExif = s;
    }

    public static void add(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static void remove(Activity activity) {
        // A null argument is ignored.
        if (activity != null && ACTIVITIES.contains(activity)) {
            ACTIVITIES.remove(activity);
        }
    }

    public static Activity getCurrentActivity() {
        // An empty stack gives null; otherwise the most recently added activity that has not been
        // removed is returned.
        if (ACTIVITIES == null || ACTIVITIES.isEmpty()) {
            return null;
        }
        return ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static void dispose() {
        sEtagExif = null;
        sPid = 0;
    }

    public static void exit() {
        if (!ACTIVITIES.isEmpty()) {
            int size = ACTIVITIES.size();
            // Walks from newest to oldest, skipping activities already finishing or, on API 17 and
            // later where isDestroyed exists, already destroyed.
            for (int i = size - 1; i >= 0; i--) {
                Activity activity = ACTIVITIES.get(i);
                if (!activity.isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    activity.finish();
                }
            }
        }
        ACTIVITIES.clear();
        dispose();
        // Kills the current process, so nothing after exit runs; the static state is reset just
        // before.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
