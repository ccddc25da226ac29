/*
 * Saves the edited photo. saveBigPhoto picks a destination from the activity's intent, renders the
 * current edit at the given display size through PGEditCoreApi, and in the render callback copies
 * the bitmap, burns in the container's watermark and writes it to a cache file as PNG or JPEG. The
 * cache file is then copied to the destination, with the source photo's EXIF for JPEG, streamed
 * into a content uri when one was given, and registered with the gallery. Failures reach
 * SaveCallback on the UI thread, and so does success while the activity is not finishing.
 */
package us.renbenix.android.effect.group.sdk.group;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.edit.sdk.camera.entity.PictureInfo;
import com.renbenix.edit.sdk.camera.util.Exif;
import com.renbenix.edit.sdk.camera.util.PGExifInfo;
import com.renbenix.edit.sdk.utils.ImageManager;
import com.renbenix.edit.sdk.utils.ToolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import us.renbenix.android.effect.group.sdk.view.ComparePGGLSurfaceView;
import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.PGWatermarkEffect;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;

public class PhotoSaveController {

    /**
     * photoPath decides the format, a .png ending giving PNG and anything else JPEG, and supplies
     * the EXIF for JPEG. showWidth and showHeight set both the render size and the size the
     * watermark is laid out against.
     */
    public static void saveBigPhoto(final Activity activity, final String photoPath, final ComparePGGLSurfaceView container, PGEditCoreApi apiHelper, final SaveCallback saveCallback, final int showWidth, final int showHeight) {
        final PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setTakenTime(System.currentTimeMillis());
        // A fixed cache file name, so every save writes through this same temporary file before
        // the copy to the destination.
        final String tempPath = ToolUtils.getCompositeDiskCachePath(activity.getApplicationContext(), "tmp_save");
        Bundle myExtras = activity.getIntent().getExtras();
        // Save-path priority: the caller's EXTRA_OUTPUT uri. If extras exist without it,
        // photoPath. With no extras at all, a generated path. A content uri has no file path: the
        // photo is saved at a generated path and then copied into the uri.
        Uri contentUri = null;
        if (myExtras != null) {
            Uri mSaveUri = myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
            if (null != mSaveUri && ContentResolver.SCHEME_CONTENT.equals(mSaveUri.getScheme())) {
                contentUri = mSaveUri;
                pictureInfo.generateAndSetFileSavePath();
            } else if (null != mSaveUri) {
                pictureInfo.setFileSavePath(mSaveUri.getPath());
            } else {
                pictureInfo.setFileSavePath(photoPath);
            }
        } else {
            pictureInfo.generateAndSetFileSavePath();
        }

        String savePath = pictureInfo.getFileSavePath();
        // Only generated paths get a png ending, while paths the caller supplied are kept. The
        // regex swaps a trailing jpg, so /dir/a.jpg becomes /dir/a.png, and a path not ending in
        // jpg is left unchanged.
        final boolean isPng = photoPath.endsWith(".png");
        if (isPng && (myExtras == null || contentUri != null)) {
            savePath = savePath.replaceAll("jpg$", "png");
        }
        // Final copies so the anonymous callback can capture them.
        final String finalSavePath = savePath;
        final Uri outputUri = contentUri;
        apiHelper.renderScreen(showWidth, showHeight, new EditCallback() {

            @Override
            public void onEditFinish(int resultCode, Object data) {

                if (null != data) {
                    Bitmap bitmap = (Bitmap) data;
                    // A mutable ARGB_8888 copy lets the watermark be drawn without writing into
                    // the bitmap the render returned; this copy is also what the container shows
                    // after success.
                    final Bitmap tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // Four bytes per ARGB_8888 pixel, so a 1080 by 1920 bitmap gives 8,294,400;
                    // this estimate goes with each failure reported after a successful render.
                    final long dataSize = tempBitmap.getWidth() * tempBitmap.getHeight() * 4;

                    // The watermark is serialized against the show size, the same size the render
                    // used, then drawn onto the copy.
                    WaterMarkTemplate waterMark = container.getWaterMarkView().getWaterMark();
                    String json = WaterMarkTemplate.toJson(waterMark, showWidth, showHeight);
                    PGWatermarkEffect.addWaterMark(tempBitmap, json);

                    boolean reuslt = true;
                    File tempFile = new File(tempPath);
                    // If the directory still cannot be made, FileOutputStream throws
                    // FileNotFoundException and reuslt becomes false.
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    if (isPng) {
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(tempPath);
                            // PNG is lossless, so Android ignores the quality value here.
                            tempBitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            reuslt = false;
                        } finally {
                            FileUtils.close(out);
                        }
                    } else {
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(tempPath);
                            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            reuslt = false;
                        } finally {
                            FileUtils.close(out);
                        }
                    }
                    // A failed write goes to the callback on the UI thread with the destination
                    // path and the byte estimate; nothing is copied.
                    if (!reuslt) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != saveCallback) {
                                    saveCallback.onSaveFailed(finalSavePath, dataSize);
                                }
                            }
                        });
                    } else {
                        // fromFile is the destination, not a source; only its parent directory is
                        // prepared here.
                        final File fromFile = new File(finalSavePath);
                        if (!fromFile.getParentFile().exists()) {
                            fromFile.getParentFile().mkdirs();
                        }
                        // Stays 0 for the gallery entry, matching the EXIF orientation cleared
                        // below.
                        int orientation = 0;
                        String mimeType = "image/jpeg";
                        if (isPng) {
                            mimeType = "image/png";
                            try {
                                // PNG output is copied byte for byte, with no EXIF.
                                FileUtils.copySingleFile(tempPath, finalSavePath);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != saveCallback) {
                                            saveCallback.onSaveFailed(finalSavePath, dataSize);
                                        }
                                    }
                                });
                                return;
                            }
                        } else {
                            try {
                                // Reads EXIF from the source photo, sets its orientation to 0 and
                                // writes the cache JPEG plus that EXIF to the destination. Any
                                // exception falls back to a plain copy; only a failed copy aborts
                                // the save.
                                byte[] exifByteArray = Exif.getExifData(photoPath);
                                PGExifInfo exifInfo = new PGExifInfo(exifByteArray);
                                exifInfo.setOrientation(0);
                                Exif.exifToJpegFile(tempPath, finalSavePath, exifInfo.getExifData());
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    FileUtils.copySingleFile(tempPath, finalSavePath);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != saveCallback) {
                                                saveCallback.onSaveFailed(finalSavePath, dataSize);
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                        // With a content uri, the finished file is streamed into the caller's uri;
                        // if that fails the save is reported failed and no gallery entry is made,
                        // though the file stays at the generated path.
                        if (outputUri != null) {
                            InputStream in = null;
                            OutputStream out = null;
                            try {
                                in = new FileInputStream(finalSavePath);
                                out = activity.getContentResolver().openOutputStream(outputUri);
                                FileUtils.copyStream(in, out);
                            } catch (IOException e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != saveCallback) {
                                            saveCallback.onSaveFailed(finalSavePath, dataSize);
                                        }
                                    }
                                });
                                return;
                            } finally {
                                FileUtils.close(in);
                                FileUtils.close(out);
                            }
                        }
                        // 保存到相册
                        saveGallery(activity, finalSavePath, pictureInfo, orientation, mimeType);
                        // The container is updated only when saveCallback is set: the watermark
                        // view is hidden, since the mark is now inside the shown bitmap, the copy
                        // becomes the compare photo and the GL surface is hidden, all before
                        // onSaveFinished.
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != saveCallback) {
                                        container.getWaterMarkView().setVisibility(View.INVISIBLE);
                                        container.setComparePhoto(tempBitmap);
                                        container.hidePGGLSurfaceView();
                                        saveCallback.onSaveFinished(finalSavePath);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // A null render result fails with a size of 0.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != saveCallback) {
                                saveCallback.onSaveFailed(finalSavePath, 0);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Inserts the file into the media store through ImageManager; when that returns no uri and the
     * file exists, a media scanner broadcast with its file uri asks the system to index it
     * instead.
     */
    private static void saveGallery(Activity activity, String savePath, PictureInfo pictureInfo, int orientation,
                                    String mimeType) {
        Uri uriRet = ImageManager.addImage(activity.getApplicationContext().getContentResolver(),
                savePath, pictureInfo.getTakenTime(), mimeType, orientation, new File(savePath), null);
        if (uriRet == null) {
            Intent broadcastIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            File glRenderFile = new File(savePath);
            if (glRenderFile.exists()) {
                Uri contentUri = Uri.fromFile(glRenderFile);
                broadcastIntent.setData(contentUri);
                activity.getApplicationContext().sendBroadcast(broadcastIntent);
            }

        }
    }

    /**
     * Builds five characters from 0-9 and A-Z: nextInt(36) gives 0 to 35, where 0 to 9 append as
     * digits and 10 to 35 map to A through Z, so 10 gives A and 35 gives Z. That allows 36^5 =
     * 60,466,176 names, so two calls can still collide.
     */
    public static String getCompositeName() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            int num = random.nextInt(36);
            if (num >= 0 && num <= 9) {
                sb.append(num);
            } else {
                sb.append((char) ('A' + (num - 10)));
            }
        }
        return sb.toString();
    }

    /**
     * onSaveFailed gets the intended destination and the byte estimate of the rendered bitmap, or
     * 0 when the render returned nothing; onSaveFinished gets the destination path.
     */
    public interface SaveCallback {
        void onSaveFailed(String path, long memExntriyCount);

        void onSaveFinished(String path);
    }
}
