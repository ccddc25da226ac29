/*
 * Crop activity for photos shared by other apps. It resolves the photo's file path from the intent
 * and initialises the composite SDK's data before cropping if the stored flag is unset. Afterwards
 * it hands the chosen file to the group editing activity and closes itself.
 */
package com.renbenix.intent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.renbenix.edit.sdk.edit.PhotoCropActivity;

import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;
import us.renbenix.sdk.GroupActivity;

public class IntentPhotoCropActivity extends PhotoCropActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

    /**
     * Starts from the photo_path extra, but any URI replaces it: the URI comes from the intent
     * data, or else from EXTRA_STREAM. A file URI gives its path, and any other scheme is looked
     * up in the media store's DATA column. That lookup yields null when the query returns no
     * cursor, the column is missing or there are no rows.
     */
    protected String getPhotoPath() {
        String path = getIntent().getStringExtra("photo_path");
        Uri uri = getIntent().getData();

        if (null == uri && getIntent().getExtras() != null) {
            uri = (Uri) getIntent().getExtras().getParcelable(Intent.EXTRA_STREAM);
        }

        if (uri != null) {
            if (!uri.getScheme().toLowerCase().startsWith("file")) {
                String[] projection = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null,
                        null);
                path = null;
                if (cursor != null) {
                    try {
                        int columnIndex = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (columnIndex != -1 && cursor.moveToFirst()) {
                            path = cursor.getString(columnIndex);
                        }
                    } finally {
                        // The cursor is closed in finally, so an exception while reading still
                        // releases it.
                        cursor.close();
                    }
                }
            } else {
                path = uri.getPath();
            }
        }
        return path;
    }

    protected void startEdit(String filePath) {

        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("is_from_other_app", true);
        intent.putExtra("photo_taken_time", System.currentTimeMillis());
        //加入外部intent的extras
        if(this.getIntent().getExtras() != null){
            intent.putExtras(this.getIntent().getExtras());
        }
        // These are put after the caller's extras, so the chosen file always wins over a
        // photo_path the caller sent.
        intent.putExtra("photo_path", filePath);
        intent.putExtra("original_photo_path", filePath);

        startActivity(intent);
        // Finishing removes the crop screen once the editor has been started.
        finish();
    }

    @Override
    protected void doCrop(final int mode) {
        // 在进行裁剪前对数据资源进行异步初始化
        final SharedPreferences sp = getSharedPreferences("PG_EDIT_SDK_DATA_INIT", 0);
        // This is the same lowercased-name flag check as in the camera fragment. While the flag is
        // false, the crop is deferred to the onInitFinish callback.
        boolean isClockFilterInit = sp.getBoolean("PG_EDIT_SDK_DATA_INIT".toLowerCase(), false);
        if (!isClockFilterInit) {
            PGCompositeSDKApi.initData(this, new PGCompositeSDKApi.InitDataCallback() {
                @Override
                public void onInitStart() {
                }

                @Override
                public void onInitFinish() {
                    IntentPhotoCropActivity.super.doCrop(mode);
                }
            });
        } else {
            super.doCrop(mode);
        }
    }
}
