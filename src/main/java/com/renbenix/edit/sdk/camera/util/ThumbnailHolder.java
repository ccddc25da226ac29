/*
 * Holds the thumbnail bitmap for the most recent photo. resume loads it from a file named
 * last_thumb in the app's files directory when that file exists, and otherwise asks
 * CameraModuleUtil for the newest image through the content resolver. pause drops the reference,
 * and updateBitmap replaces it directly.
 */
package com.renbenix.edit.sdk.camera.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 类 名 称：ThumbnailHolder <br>
 */
public class ThumbnailHolder {

	private Bitmap mThumbnailBitmap;
	
	/**
	 * 构造一个ThumbnailHolder
	 */
	public ThumbnailHolder() {
		mThumbnailBitmap = null;
	}

	/**
	 * 获取缩略图
	 * @return
	 */
	public Bitmap getThumbnailBitmap() {
		return mThumbnailBitmap;
	}

	/**
	 * 更新缩略图
	 * @param bitmap
	 */
	public void updateBitmap(Bitmap bitmap) {
		mThumbnailBitmap = bitmap;
	}

	public void resume(Context context) {
		// 对于Edit 程序，获取自己生成的缩略图
		File iThumbFile = new File(context.getFilesDir(), "last_thumb");
		if (iThumbFile.exists()) { // 若存在我们应用生成的缩略图，则设置该缩略图
			mThumbnailBitmap = CameraModuleUtil.getLastThumbnail(iThumbFile);
		} else { // 否则，获取系统中最新照片
			mThumbnailBitmap = CameraModuleUtil.getLastThumbnail(context.getContentResolver());
		}
	}

	/**
	 * Only clears the held bitmap; the context argument is not read.
	 */
	public void pause(Context context) {
		mThumbnailBitmap = null;
	}
}
