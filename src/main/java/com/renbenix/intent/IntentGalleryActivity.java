/*
 * Gallery activity for launches from other apps. onCreate reads the jump type and camera-entry
 * flag and pushes pid, source type and etag into MixManager before the base setup runs. The album
 * page state it opens receives the intent's data URI, all of its extras and the camera flag, and
 * the album set state is replaced by the intent variant. MixManager.exit is called once the
 * activity is destroyed.
 */
package com.renbenix.intent;

import android.content.Intent;
import android.os.Bundle;

import com.renbenix.edit.sdk.gallery.GalleryActivity;

import us.renbenix.MixManager;

public class IntentGalleryActivity extends GalleryActivity {

    /**
     * Holds one of the TYPE_JUMP constants, or 0 when the intent has no jump_type extra.
     */
    protected int mJumpType;
    /**
     * 来源于用户操作
     */
    public static final int TYPE_JUMP_FROM_USER_EDIT = 1;
    /**
     * 来源于相机图标
     */
    public static final int TYPE_JUMP_FROM_CAMERA_ICON = 2;

    public static final String KEY_JUMP_TYPE = "jump_type";

    private boolean mIsStartFromCamera;

    @Override
    protected void startAlbumPageState(Bundle d) {
        if (this.getIntent().getData() != null) {
            d.putParcelable("URI", this.getIntent().getData());
        }
        //加入外部intent的extras
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras != null){
            d.putBundle("EXTRAS", extras);
        }

        d.putBoolean("is_from_camera", mIsStartFromCamera);


        getStateManager().startState(IntentAlbumPage.class, d);
    }

    @Override
    protected void startAlbumSetPageState(Bundle d) {
        getStateManager().startState(IntentAlbumSetPage.class, d);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mIsStartFromCamera = intent.getBooleanExtra("is_from_camera", false);
        mJumpType = intent.getIntExtra(KEY_JUMP_TYPE, 0);
        MixManager.setPid(intent.getLongExtra("pid", 0L));
        MixManager.setSource(intent.getIntExtra("type", MixManager.SOURCE_NAVIGATE));
        MixManager.setEtagExif(intent.getStringExtra("etag"));

        // The fields are set before super.onCreate, so they are already filled if the base setup
        // starts a page state.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MixManager.exit();
    }

    public int getJumpType() {
        return mJumpType;
    }

}
