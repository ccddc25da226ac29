/*
 * Renders a camera picture, given as a file path or JPEG bytes, into a cropped, rotated and
 * resized image saved at the path its PictureInfo names. One of the setInputPictureInfo overloads
 * must be called first to store the source, listener and crop rectangle; rendererAction then loads
 * the image, trims the rectangle to the output aspect, runs adjustImage and make, and writes the
 * result. JPEG results pass through a temporary file so the source EXIF, with orientation reset to
 * 0, can be attached, while PNG input is written straight to the save path. The listener hears
 * success with the save path or fail.
 */
package us.renbenix.android.effect.group.sdk.androidsdk.model;

import android.content.Context;
import android.graphics.RectF;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.edit.sdk.camera.entity.PictureInfo;
import com.renbenix.edit.sdk.camera.util.Exif;
import com.renbenix.edit.sdk.camera.util.PGExifInfo;
import com.renbenix.edit.sdk.utils.ToolUtils;

import java.io.File;
import java.io.IOException;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;

public class CropRendererMethodForPictureInfo extends PGRendererMethod {

    private static final String TAG = CropRendererMethodForPictureInfo.class.getSimpleName();
    /**
     * Each overload sets one of mJpegPath and mJpegByte; rendererAction uses the bytes when
     * non-null and otherwise the path.
     */
    private String mJpegPath;
    private byte[] mJpegByte;
    private PictureInfo mPictureInfo;
    private Context mContext;
    private byte[] mExif;
    /**
     * Crop rectangle in fractions of the image, which is why rotated cases subtract edges from 1;
     * rendererAction may rebuild and trim it.
     */
    private PGRect mPGRect;

    private RendererActionListener mListener;

    public interface RendererActionListener {
        void success(String path, PictureInfo pictureInfo);

        void fail();
    }

    public CropRendererMethodForPictureInfo(Context context) {
        this.mContext = context;
    }

    public void setExif(byte[] exif) {
        this.mExif = exif;
    }

    /**
     * The path overload takes the cut rect unchanged, left/right as x and top/bottom as y;
     * picWidth and picHeight are computed only for the log line.
     */
    public void setInputPictureInfo(PictureInfo pictureInfo, String jpegPath, RendererActionListener rendererActionListener) {
        this.mPictureInfo = pictureInfo;
        RectF rectF = pictureInfo.getCutRect();
        float x_1 = rectF.left;
        float x_2 = rectF.right;
        float y_1 = rectF.top;
        float y_2 = rectF.bottom;
        mPGRect = new PGRect(x_1, y_1, x_2, y_2);
        GLogger.d(TAG, "pictureInfo rectF:" + rectF);
        GLogger.d(TAG, "pictureInfo size:" + pictureInfo.getPicSize());
        float picWidth = pictureInfo.getPicSize().getMinLength();
        float picHeight = 0;
        if(y_1 == 0) {
            picHeight = Math.abs(pictureInfo.getPicSize().getWidth() * x_2 - pictureInfo.getPicSize().getWidth() * x_1);
        } else {
            picHeight = Math.abs(pictureInfo.getPicSize().getWidth() * y_2 - pictureInfo.getPicSize().getWidth() * y_1);
        }
        GLogger.d(TAG, "pictureInfo should be:" + picWidth + "x" + picHeight);
        this.mJpegPath = jpegPath;
        this.mListener = rendererActionListener;
    }

    public void setInputPictureInfo(PictureInfo pictureInfo, byte[] jpegByte, RendererActionListener rendererActionListener) {
        this.mPictureInfo = pictureInfo;
        RectF rectF = pictureInfo.getCutRect();
        // Any remainder outside 0, 90, 180 and 270, such as 45 or a negative value, falls through
        // the switch and keeps left/right as x and top/bottom as y.
        int operation = mPictureInfo.getRotateOrientation() % 360;

        float x_1 = rectF.left;
        float x_2 = rectF.right;
        float y_1 = rectF.top;
        float y_2 = rectF.bottom;

        // At 0 and 180 the axes swap, with 180 also mirroring x as 1 minus the edge; at 90 and 270
        // x stays left/right and y is mirrored for the front camera at 90 and the back camera at
        // 270. Example: rotation 180 with top 0.2 and bottom 0.6 gives x_1 0.4 and x_2 0.8.
        switch (operation) {
            case 0:
                x_1 = rectF.top;
                x_2 = rectF.bottom;
                y_1 = rectF.left;
                y_2 = rectF.right;
                break;
            case 90:
                x_1 = rectF.left;
                x_2 = rectF.right;
                if(mPictureInfo.isFront()) {
                    y_1 = 1 - rectF.bottom;
                    y_2 = 1 - rectF.top;
                } else {
                    y_1 = rectF.top;
                    y_2 = rectF.bottom;
                }
                break;
            case 180:
                x_1 = 1 - rectF.bottom;
                x_2 = 1 - rectF.top;
                y_1 = rectF.left;
                y_2 = rectF.right;
                break;
            case 270:
                x_1 = rectF.left;
                x_2 = rectF.right;
                if(mPictureInfo.isFront()) {
                    y_1 = rectF.top;
                    y_2 = rectF.bottom;
                } else {
                    y_1 = 1 - rectF.bottom;
                    y_2 = 1 - rectF.top;
                }
                break;
        }

        mPGRect = new PGRect(x_1, y_1, x_2, y_2);
        GLogger.d(TAG, "pictureInfo rectF:" + rectF);
        GLogger.d(TAG, "pictureInfo size:" + pictureInfo.getPicSize());
        float picWidth = pictureInfo.getPicSize().getMinLength();
        float picHeight = 0;
        if(y_1 == 0) {
            picHeight = Math.abs(pictureInfo.getPicSize().getWidth() * x_2 - pictureInfo.getPicSize().getWidth() * x_1);
        } else {
            picHeight = Math.abs(pictureInfo.getPicSize().getWidth() * y_2 - pictureInfo.getPicSize().getWidth() * y_1);
        }

        this.mJpegByte = jpegByte;
        this.mListener = rendererActionListener;
    }

    @Override
    public void rendererAction() {
        // Image slot 0 is cleared so nothing from an earlier run is left behind before the new
        // image is loaded into it.
        this.renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        this.clearImage(0);

        boolean mIsJpgFile = true;

        if (mJpegByte == null) {
            // A path ending in .png is loaded as PNG and later saved as PNG; any other path tries
            // the JPEG loader and falls back to the PNG loader but is still saved as JPEG.
            if (this.mJpegPath.toLowerCase().endsWith(".png")) {
                mIsJpgFile = false;
                if (!this.setSupportImageFromPNGPath(0, this.mJpegPath)) {
                    if (this.mListener != null) {
                        this.mListener.fail();
                    }
                    GLogger.w(TAG, "setImageFromJPEG fail");
                    return;
                }
            } else if (!this.setImageFromPath(0, this.mJpegPath)) {
                if(!this.setSupportImageFromPNGPath(0, this.mJpegPath)) {
                    if (this.mListener != null) {
                        this.mListener.fail();
                    }
                    GLogger.w(TAG, "setImageFromJPEG fail");
                    return;
                }
            }
        } else {
            if (!this.setImageFromJPEG(0, this.mJpegByte)) {
                if (this.mListener != null) {
                    this.mListener.fail();
                }
                GLogger.w(TAG, "setImageFromJPEG fail");
                return;
            }
        }
        // Each SDK step below reports fail and returns on its first failure, so success is called
        // at most once and only after the output file is written.
        if (!this.setEffect("Effect=Normal")) {
            if (this.mListener != null) {
                this.mListener.fail();
            }
            GLogger.w(TAG, "set effect fail");
            return;
        } else {
            // The crop size sets the output short side; zero means no resizing target, handled
            // where ratio is chosen.
            int picLength = mPictureInfo.getCropSize(); //输出短边的尺寸

            int width = mPictureInfo.getPicSize().getWidth(); //拍摄得到的原始数据的宽 未旋转
            int height = mPictureInfo.getPicSize().getHeight();

            // Portrait raw data is swapped to landscape, and the rect is rebuilt from the original
            // cut rect as left, top, right, bottom, replacing any remapping the byte overload
            // applied.
            if(width < height) { //高比宽大
                width = mPictureInfo.getPicSize().getHeight();
                height = mPictureInfo.getPicSize().getWidth();

                RectF cutRect = mPictureInfo.getCutRect();
                float x_1 = cutRect.top;
                float x_2 = cutRect.bottom;
                float y_1 = cutRect.left;
                float y_2 = cutRect.right;
                mPGRect = new PGRect(y_1, x_1, y_2, x_2);
            }

            // 设置裁剪区域
            float w = Math.abs(mPGRect.getX_2() - mPGRect.getX_1());
            float h = Math.abs(mPGRect.getY_2() - mPGRect.getY_1());

            if(w > h) {
                w = Math.abs(mPGRect.getY_2() - mPGRect.getY_1());
                h = Math.abs(mPGRect.getX_2() - mPGRect.getX_1());
            }

            w = width * w;
            h = height * h;
            // Example: raw 4000x3000 with x extent 0.5 and y extent 1.0 gives w 2000 and h 3000;
            // temp is 2000/3000, about 0.667, and since the y extent is larger Y_2 becomes Y_1
            // plus 0.667.
            if (w != h) {//如果切图的比例不一致
                float temp = w / height;
                if (mPGRect.getX_2() - mPGRect.getX_1() > mPGRect.getY_2() - mPGRect.getY_1()) {
                    mPGRect.setX_2(mPGRect.getX_1() + temp);
                } else {
                    mPGRect.setY_2(mPGRect.getY_1() + temp);
                }
            }
            // With a crop size of 0 the output length is the raw long side; otherwise it is the
            // crop size times long side over short side, so 4000x3000 with 1080 gives 1440.
            float ratio = width;

            if (picLength != 0) {
                ratio = (float)height / (float)width;
                if (height < width) {
                    ratio = (float)width / (float)height;
                }
                //比例 乘以 短边的数值就是输出截图的长度
                ratio = picLength * ratio;
            }

            //采集的水平方向的数据 数据旋转的时候需要旋转画布
            boolean isNW = mPictureInfo.getRotateOrientation() % 180 != 0;

            boolean result = this.adjustImage(0, isNW, mPictureInfo.getRotateOrientation(), mPGRect, false, false, Math.round(ratio), true);

            if (!result) {
                if (this.mListener != null) {
                    this.mListener.fail();
                }
                GLogger.w(TAG, "crop is fail");
                return;
            } else {
                result = this.make();
                if (!result) {
                    if (this.mListener != null) {
                        this.mListener.fail();
                    }
                    GLogger.w(TAG, "make fail");
                    return;
                } else {
                    // JPEG output goes to a "tmp_crop" cache file first so EXIF can be merged into
                    // the final file; its parent folder is created if missing.
                    String tempPath = ToolUtils.getCompositeDiskCachePath(mContext, "tmp_crop");
                    File tempFile = new File(tempPath);
                    File dir = tempFile.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    if (mIsJpgFile) {
                        // Write failures are logged and reported through fail().
                        if (this.getMakedImage2JpegFile(tempPath, 95)) {
                        } else {
                            GLogger.w(TAG, "getMakedImage2JpegFile fail:" + mPictureInfo.getFileSavePath());
                            new File(tempPath).delete();
                            if (this.mListener != null) {
                                this.mListener.fail();
                            }
                            return;
                        }
                    } else {
                        // PNG output goes straight to the save path with no temporary file and no
                        // EXIF.
                        if (!this.getMakedImage2PngFile(mPictureInfo.getFileSavePath(), true)) {
                            GLogger.w(TAG, "getMakedImage2PngFile fail:" + mPictureInfo.getFileSavePath());
                            if (this.mListener != null) {
                                this.mListener.fail();
                            }
                            return;
                        }
                    }

                    // EXIF is re-read from the source and its orientation set to 0 because
                    // adjustImage already rotated the pixels; if that throws IOException the
                    // temporary JPEG is copied without EXIF, and fail is reported only if that
                    // copy also fails.
                    if (mIsJpgFile) {
                        try {
                            byte[] mExif = null;
                            if(mJpegByte == null) {
                                mExif = Exif.getExifData(mJpegPath);
                            } else {
                                mExif = Exif.getExifData(mJpegByte);
                            }
                            PGExifInfo pgExifInfo = new PGExifInfo(mExif);
                            pgExifInfo.setOrientation(0);
                            Exif.exifToJpegFile(tempPath, mPictureInfo.getFileSavePath(), pgExifInfo.getExifData());
                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                FileUtils.copySingleFile(tempPath, mPictureInfo.getFileSavePath());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                new File(tempPath).delete();
                                if (this.mListener != null) {
                                    this.mListener.fail();
                                }
                                return;
                            }
                        }
                    }

                    // Removes the temporary JPEG; on the PNG path nothing was written there, so
                    // the exists check skips the delete.
                    File temp = new File(tempPath);
                    if(temp.exists()) {
                        temp.delete();
                    }

                    if (this.mListener != null) {
                        this.mListener.success(mPictureInfo.getFileSavePath(), mPictureInfo);
                    }
                }
            }
        }
    }
}
