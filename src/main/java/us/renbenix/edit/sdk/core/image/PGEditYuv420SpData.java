package us.renbenix.edit.sdk.core.image;

import android.os.Bundle;

/**
 * <li>sdk内部 yuv420sp data
 */
public class PGEditYuv420SpData extends PGEditImage {
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mBoundWidth;
    private int mBoundHeight;
    
    private byte[] mYuv420SpData;
    
    /**
     * <li>前置摄像头是否开启镜像</li>
     * <li> mMirror = 1 镜像</li>
     * <li> mMirror = 0 不用镜像</li> 
     */
    private int mMirror;
    
    /**
     * 设置显示宽度
     * @param displayWidth
     */
    public void setDisplayWidth(int displayWidth){
        mDisplayWidth = displayWidth;
    }
    /**
     * 设置显示高度
     * @param displayHeight
     */
    public void setDisplayHeight(int displayHeight){
        mDisplayHeight = displayHeight;
    }
    /**
     * 返回显示宽度
     * @return
     */
    public int getDisplayWidth(){
        return mDisplayWidth;
    }
    
    /**
     * 返回显示高度
     * @return
     */
    public int getDisplayHeight(){
        return mDisplayHeight;
    }
    
    
    /**
     * 设置原始宽度
     * @param boundWidth
     */
    public void setBoundWidth(int boundWidth){
        mBoundWidth = boundWidth;
    }
    /**
     * 设置原始高度
     * @param boundHeight
     */
    public void setBoundHeight(int boundHeight){
        mBoundHeight = boundHeight;
    }
    /**
     * 返回原始数据的WIDTH
     * @return
     */
    public int getBoundWidth(){
        return mBoundWidth;
    }
    
    /**
     * 返回原始数据的HEIGHT
     * @return
     */
    public int getBoundHeight(){
        return mBoundHeight;
    }
    /**
     * 设置image数据
     * @param data
     */
    public void setImageData(byte[] data){
        // Only the reference is kept, not a copy, so later writes to the caller's array change
        // what getImage returns.
        mYuv420SpData = data;
    }
    
    /**
     * 设置是否开启镜像。
     * @param mirror 1 镜像； 0 不用镜像
     */
    public void setMirror(int mirror) {
        // Any int is stored as given; only 1 and 0 have a stated meaning.
        mMirror = mirror;
    }
	@Override
	public Object getImage() {
		return mYuv420SpData;
	}



	@Override
	public Bundle getImageParams() {
		Bundle bundle = new Bundle();
        bundle.putString("image_format", getFormat());
        // Only format and mirror go into the bundle; display and bound sizes are reachable only
        // through their getters. Mirror is 0, no mirror, until setMirror is called.
        bundle.putInt("mirror", mMirror);
		return bundle;
	}


}
