/*
 * Static helpers that build explicit intents for the gallery, crop, group and camera screens and
 * start them from the caller. Inputs travel as string-keyed extras ("photo_path", "output",
 * "ratio", "jump_type", "show_composite_position"), so the receiving activities must read the same
 * keys with matching types for the values to arrive.
 */
package us.renbenix.android.effect.group.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renbenix.edit.sdk.camera.CameraActivity;
import com.renbenix.edit.sdk.edit.PhotoCropActivity;
import com.renbenix.edit.sdk.gallery.GalleryActivity;

import us.renbenix.sdk.GroupActivity;

public class ActivityJumpController {

    public static final int BEAUTY_PHOTO_TYPE = 1;
    public static final int CREATE_COMPOSITE_TYPE = 2;
    public static final int START_SQUARE_FROM_BEAUTY_TYPE = 3;

    public static final String TAGS = "tags";

    public static void startGalleryForBeauty(Activity activity, int show_composite_position) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Unlike startGalleryForCreate, this intent carries no "jump_type" extra, only the
        // composite position.
        intent.putExtra("show_composite_position", show_composite_position);
        activity.startActivity(intent);
    }

    public static void startGalleryForCreate(Activity activity) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("jump_type", CREATE_COMPOSITE_TYPE);
        activity.startActivity(intent);
    }

    /**
     * ratio goes in as a float extra and output as a Parcelable Uri, so the crop screen has to
     * read them with the matching typed getters.
     */
    public static void startPhotoCrop(Context activity, String photoPath, float ratio, Uri output) {
        Intent intent = new Intent(activity, PhotoCropActivity.class);
        intent.putExtra("photo_path", photoPath);
        intent.putExtra("ratio", ratio);
        intent.putExtra("output", output);
        activity.startActivity(intent);
    }
    /**
     * Uses the same "photo_path" and "output" keys as the crop screen, so both screens can be fed
     * by the same caller values.
     */
    public static void startGroup(Activity activity, String photoPath, Uri output) {
        Intent intent = new Intent(activity, GroupActivity.class);
        intent.putExtra("photo_path", photoPath);
        intent.putExtra("output", output);
        activity.startActivity(intent);
    }

    /**
     * jumpType is forwarded unchecked; the *_TYPE constants above are the values this class
     * defines for it.
     */
    public static void startCamera(Activity activity, int jumpType) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("jump_type", jumpType);
        activity.startActivity(intent);
    }
}
