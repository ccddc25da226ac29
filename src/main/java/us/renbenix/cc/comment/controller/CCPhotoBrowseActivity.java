/*
 * Full-screen viewer for one image URL passed in the intent under KEY_PHOTO_URL. ImageLoader draws
 * the image into a zoomable PhotoView, and a tap on the image closes the screen. The menu key
 * opens a menu whose save item copies the cached image file into the public DCIM folder. The save
 * then registers the copy with the media store.
 */
package us.renbenix.cc.comment.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.edit.sdk.camera.save.Storage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCBaseFragmentActivity;
import us.renbenix.cc.widget.CCMenu;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.menu.CCCancelMenuItem;
import us.renbenix.cc.widget.menu.CCMenuManager;
import us.renbenix.cc.widget.menu.CCSavePhotoMenuItem;

public class CCPhotoBrowseActivity extends CCBaseFragmentActivity {

    public static final String KEY_PHOTO_URL = "key_photo_url";
    private PhotoViewAttacher mAttacher;
    private String mUrl ;
    /**
     * Resolved once when the activity object is built, and used as the folder that saved photos go
     * to.
     */
    private final String mPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getAbsolutePath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccphoto_browse);
        PhotoView iv = (PhotoView) findViewById(R.id.cc_photo_browse_iv);
        mUrl = getIntent().getStringExtra(KEY_PHOTO_URL);
        assert (mUrl != null);
        ImageLoader.getInstance().displayImage(mUrl, iv);
        mAttacher = new PhotoViewAttacher(iv);
        // Tapping anywhere on the image closes the viewer.
        mAttacher.setOnViewTapListener((view, v, v2) -> finish());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows the menu but still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMenu(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showMenu(Context context) {

        final CCMenu menu = new CCMenu(context);
        List<CCMenu.CCMenuItem> list = CCMenuManager.initPhotoBrowse(context);
        menu.setData(list);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CCMenu.CCMenuItem menuItem = (CCMenu.CCMenuItem) adapterView.getItemAtPosition(i);
                if(menuItem instanceof CCSavePhotoMenuItem){
                    // Reads the file ImageLoader already cached for this URL instead of
                    // downloading it again.
                    File file = ImageLoader.getInstance().getDiskCache().get(mUrl);
                    String dst = null;
                    try {
                        // The copy keeps the cache file's name with ".jpg" added, so saving the
                        // same URL twice writes to the same path.
                        dst = mPath + "/" + file.getName() + ".jpg";
                        FileUtils.copySingleFile(file.getAbsolutePath(), dst);
                        new CCToast(CCPhotoBrowseActivity.this,getString(R.string.common_tip_photo_save_success), null).show();
                        // Registers the copy with the media store, using the current time and the
                        // size of the cache file. The toast above is shown before this step runs.
                        Storage.addImage(getContentResolver(), "", dst, System.currentTimeMillis(), null, 0, file.length());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }else if(menuItem instanceof CCCancelMenuItem){

                }
            }
        });
        menu.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the attacher that was set up in onCreate.
        mAttacher.cleanup();
    }
}
