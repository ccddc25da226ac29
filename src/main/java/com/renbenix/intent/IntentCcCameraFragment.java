/*
 * Camera fragment that hands a captured photo to the group editing activity together with the
 * launching activity's extras. Instead of opening the gallery it closes, and it makes sure the
 * composite SDK's data is initialised before cropping.
 */
package com.renbenix.intent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.renbenix.edit.sdk.camera.CcCameraFragment;

import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;
import us.renbenix.sdk.GroupActivity;

public class IntentCcCameraFragment extends CcCameraFragment {

    @Override
    protected void startEdit(String path, long photoTakenTime) {
        Intent intent = new Intent(getActivity(), GroupActivity.class);

        intent.putExtra("photo_path", path);
        intent.putExtra("is_from_other_app", true);
        intent.putExtra("photo_taken_time", photoTakenTime);
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            // Caller extras are added last, so a caller key that matches one of the three above
            // overwrites it.
            intent.putExtras(b);
        }

        getActivity().startActivity(intent);
    }

    public void onGalleryEnterClick(){
        // The gallery entry only finishes the host activity.
        getActivity().finish();
    }

    protected void doCrop(final byte[] exifData, final byte[] data, final int orientationRotate) {

        // 在进行裁剪前对数据资源进行异步初始化
        final SharedPreferences sp = getActivity().getSharedPreferences("PG_EDIT_SDK_DATA_INIT", 0);
        // The flag is read using the lowercased preference file name as its key. When it is false,
        // cropping waits for initData to call back; otherwise it runs at once.
        boolean isClockFilterInit = sp.getBoolean("PG_EDIT_SDK_DATA_INIT".toLowerCase(), false);
        if (!isClockFilterInit) {
            PGCompositeSDKApi.initData(getActivity(), new PGCompositeSDKApi.InitDataCallback() {
                @Override
                public void onInitStart() {

                }

                @Override
                public void onInitFinish() {
                    // The qualified super call runs the base crop rather than this override, so
                    // the init check is not repeated.
                    IntentCcCameraFragment.super.doCrop(exifData, data, orientationRotate);
                }
            });
        } else {
            super.doCrop(exifData, data, orientationRotate);
        }
    }
}
