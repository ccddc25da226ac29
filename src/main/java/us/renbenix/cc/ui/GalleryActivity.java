package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.helper.UIHelper;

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

    /** The long side, in pixels, of an image picked into the caller's file. */
    private static final int PICKED_SIZE = 1080;

    /**
     * Picks one image for the caller, which gets it in the given file: a pick is not edited, the
     * photo is written there (scaled down to PICKED_SIZE) and the gallery closes without a result
     * code, and the caller takes the file up when it resumes.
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
     * With an output file, the photo that a pick hands on to the editor or the crop screen goes
     * into that file instead; the other screens (the camera slot) open as usual.
     */
    @Override
    public void startActivity(Intent intent) {
        String outputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        String picked = intent.getStringExtra("photo_path");
        if (TextUtils.isEmpty(outputPath) || TextUtils.isEmpty(picked)) {
            super.startActivity(intent);
            return;
        }
        if (writePicked(picked, new File(outputPath))) {
            finish();
        } else {
            UIHelper.shortToast(R.string.composite_sdk_photo_not_supported);
        }
    }

    /** Writes the photo at path, scaled down to PICKED_SIZE, to the file as a jpg. */
    static boolean writePicked(String path, File to) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= PICKED_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        to.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Shows the photos anew, such as after the camera saved some.
     */
    public void refresh() {
        recreate();
    }
}
