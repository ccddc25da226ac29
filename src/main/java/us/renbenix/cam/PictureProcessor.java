/*
 * Post-processes one captured JPEG on its own thread and passes the results to the request's
 * CameraConfig. The constructor compares the picture size with the app heap limit to decide
 * whether correction may happen in memory. run() then builds a Matrix from the camera facing, the
 * device profile and either the request rotation or the EXIF orientation, applies it to a decoded
 * bitmap if one was built, and saves a Bitmap and/or JPEG bytes as the request flags ask.
 */
package us.renbenix.cam;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import us.renbenix.cam.index.ExifReader;

public class PictureProcessor extends Thread {

    private byte[] data;
    private int cameraId;
    private CaptureRequest request = null;
    /**
     * When false, run() skips all mirror and rotation correction, and the bytes go to the config
     * unchanged.
     */
    private boolean inMemory = true;

    PictureProcessor(Context context, byte[] data, int cameraId, CaptureRequest request) {
        this.data = data;
        this.cameraId = cameraId;
        this.request = request;

        // Ratio of JPEG size to heap limit: a 4 MB picture against a 64 MB heap gives 0.0625,
        // which passes if the config's threshold is above that.
        float heapUsage = (float) data.length / (float) getHeapLimit(context);
        inMemory = heapUsage < this.request.config.maxPictureCleanupHeapUsage();
    }

    @TargetApi(11)
    private static int getHeapLimit(Context ctxt) {
        ActivityManager mgr = (ActivityManager) ctxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        int heapSizeMegs = mgr.getMemoryClass();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if ((ctxt.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                heapSizeMegs = mgr.getLargeMemoryClass();
            }
        }

        // Converts megabytes to bytes, for example 64 becomes 67108864.
        return (heapSizeMegs * 1024 * 1024);
    }

    private Matrix flipHorizontal(Matrix matrix) {
        Matrix flip = new Matrix();
        //左右翻转的矩阵
        float widthFlip[] = {-1f, 0, 0, 0, 1f, 0, 0, 0, 1f};

        flip.setValues(widthFlip);
        matrix.postConcat(flip);
        return matrix;
    }

    private Matrix rotate(Matrix matrix, int value) {
        // preRotate places the rotation before any flip already in the matrix, so points are
        // rotated first and mirrored second.
        matrix.preRotate(value);
        return matrix;
    }

    private Matrix flipVertical(Matrix matrix) {
        Matrix flip = new Matrix();
        float widthFlip[] = {-1f, 0, 0, 0, 1f, 0, 0, 0, 1f};
        flip.setValues(widthFlip);
        // Scaling y by -1 first and then post-concatenating the x flip negates both axes, which
        // has the same effect as a 180-degree turn.
        matrix.preScale(1f, -1f);
        matrix.postConcat(flip);
        return matrix;
    }

    @Override
    public void run() {
        Bitmap picture = null;
        Matrix matrix = null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        if (inMemory) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera only: a flip-device profile with a request rotation of 90 or 270
                // gets the vertical variant, and otherwise mirroring follows isMirrored().
                if (this.request.config.getDeviceProfile().isFrontFlipDevice()
                        && (request.rotation == 90 || request.rotation == 270)) {
                    matrix = flipVertical(new Matrix());
                } else if (request.isMirrored()) {
                    matrix = flipHorizontal(new Matrix());
                }
            }

            try {
                int orient = 0;

                // rotation comes either from the request or from the EXIF orientation tag
                if (this.request.config.getDeviceProfile()
                        .usesSensorOrientation()) {
                    orient = this.request.rotation;
                } else {
                    ExifReader reader = new ExifReader();

                    reader.read(data);
                    Integer orientation = reader.getTagInt(ExifReader.TAG_ORIENTATION);

                    // A missing tag means no rotation; values other than the four handled ones
                    // fall back to the profile default, and a default of -1 falls back to the
                    // request rotation.
                    if (orientation == null) {
                        orient = 0;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        orient = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        orient = 270;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        orient = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                        orient = 0;
                    } else {
                        orient = this.request.config.getDeviceProfile().getDefaultOrientation();

                        if (orient == -1) {
                            orient = this.request.rotation;
                        }
                    }
                }

                // Zero adds nothing, so an unrotated back-camera shot leaves matrix null and skips
                // the decode and transform below.
                if (orient > 0) {
                    matrix = rotate(matrix == null ? new Matrix() : matrix, orient);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //数据修复
            if (matrix != null) {
                // Makes a filtered, transformed copy; the source is recycled right away, so only
                // one full-size bitmap stays alive.
                Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
                picture = Bitmap.createBitmap(source,
                        0,
                        0,
                        source.getWidth(),
                        source.getHeight(),
                        matrix,
                        true);
                source.recycle();
            }
        }

        if (this.request.saveBitmap) {
            //强制解码bitmap
            if (picture == null) {
                picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            this.request.config.saveImage(this.request, picture);
        }

        if (this.request.saveJpeg) {
            // matrix is non-null only when the in-memory branch built picture, so picture is
            // non-null here; re-encoding at quality 100 replaces data, so the saved JPEG carries
            // the correction.
            if (matrix != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                picture.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                data = baos.toByteArray();

                try {
                    baos.close();
                } catch (IOException e) {
                    Log.e("CWAC-Camera", "Exception in closing a BAOS???", e);
                }
            }
            this.request.config.saveImage(this.request, data);//保存jpeg图片
        }

        // Asks the VM to reclaim the large byte arrays and bitmaps this run leaves behind.
        System.gc();
    }
}
