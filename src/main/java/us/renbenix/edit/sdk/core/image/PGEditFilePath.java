/*
 * Describes an image stored as a file: it holds a path and an orientation, hands back the path as
 * the image, and packs the inherited format plus the orientation into a Bundle of parameters.
 */
package us.renbenix.edit.sdk.core.image;

import android.os.Bundle;

/**
 * sdk内部 图片文件形式的image data
 * <li>根据不同的camera 需要描述图片数据的orientation信息
 */
public class PGEditFilePath extends PGEditImage {
    private String mImagePath;
    /**
     * Stays 0 until setImageOrientation is called.
     */
    private int mOrientation;
    
    /**
     * 设置图片路径
     * @param imagePath
     */
    public void setImagePath(String imagePath){
        mImagePath = imagePath;
    }
    /**
     * 设置orientation
     * @param orientation
     */
    public void setImageOrientation(int orientation){
        mOrientation = orientation;
    }
    /**
     * 返回图片的orientation
     * @return
     */
    public int getImageOrientation(){
        return mOrientation;
    }
    /**
     * 返回图片路径
     * @return
     */
    public String getImagePath(){
        return mImagePath;
    }

	@Override
	public Object getImage() {
		// Returns the path string itself, not decoded pixels.
		return mImagePath;
	}

	@Override
	public Bundle getImageParams() {
		// A fresh Bundle is built on every call.
		Bundle bundle = new Bundle();
        bundle.putString("image_format", getFormat());
        bundle.putInt("orientation", mOrientation);
		return bundle;
	}


}
