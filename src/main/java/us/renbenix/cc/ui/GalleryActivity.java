package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The newer screens' entry to the edit SDK's gallery: the same screen, opened with the jump type
 * that it reads ("jump_type") and the caller's data (the album, the file for the picked image,
 * the photo to edit again).
 */
public class GalleryActivity extends com.renbenix.edit.sdk.gallery.GalleryActivity {

    public static final String EXTRA_JUMP_TYPE = "jump_type";
    public static final String EXTRA_ALBUM_ID = "album_id";
    public static final String EXTRA_OUTPUT_PATH = "output_path";
    public static final String EXTRA_PHOTO_ID = "photo_id";
    public static final String EXTRA_EXIF = "exif";

    /**
     * Picks photos for an album.
     */
    public static void launch(Context context, int type, long albumId) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(EXTRA_JUMP_TYPE, type);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    /**
     * Picks one image for the caller, which gets it in the given file.
     */
    public static void launch(Activity activity, String outputPath, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_JUMP_TYPE, requestCode);
        intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edits a published photo again with the effects that it was made with.
     */
    public static void launch(Context context, long pid, String exif) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(EXTRA_PHOTO_ID, pid);
        intent.putExtra(EXTRA_EXIF, exif);
        context.startActivity(intent);
    }

    /**
     * Shows the photos anew, such as after the camera saved some.
     */
    public void refresh() {
        recreate();
    }
}
