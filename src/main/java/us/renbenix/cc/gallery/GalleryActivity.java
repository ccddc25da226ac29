/*
 * Entry activity that chooses the first page from the launch intent and routes puzzle results back
 * into itself. With no saved state, the view-changed action opens PhotoPage on the C360 album, the
 * pick-one action starts no page, and any other action opens AlbumSetPage in normal mode; with
 * saved state, the state manager's stack is restored instead. A finished puzzle relaunches this
 * activity with the view-changed action and finishes the current one, and every activity result
 * resets the mode to normal.
 */
package us.renbenix.cc.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.uitl.Log;

public class GalleryActivity extends RootActivity {

    /**
     * Actions compared case-insensitively in onCreate.
     */
    public static final String INTENT_ACTION_VIEW_CHANGED_PHOTO = "com.renbenix.camera360.gallery.view_photo";
    public static final String INTENT_ACTION_PICK_ONE_PHOTO = "com.renbenix.camera360.gallery.pick_one_photo";
    /**
     * Request codes for the puzzle screens, and the result codes onActivityResult checks them
     * against.
     */
    public static final int REQUEST_CODE_PUZZLE_PIC = 1000;
    public static final int REQUEST_CODE_PUZZLE_TMP = 1001;
    public static final int RESULT_CODE_PUZZLE_CANCEL = 2000;
    public static final int RESULT_CODE_PUZZLE_FINISHED = 2001;

    public static final String TAG = "GalleryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.album_main);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            getStateManager().restoreFromState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            String action = intent.getAction();
            Log.i(TAG, "------------------------GalleryActivity action:" + action);
            // This branch sets no mode and starts no page.
            if (INTENT_ACTION_PICK_ONE_PHOTO.equalsIgnoreCase(action)) {

            } else if (INTENT_ACTION_VIEW_CHANGED_PHOTO.equalsIgnoreCase(action)) {
                getDataManager().setActivityMode(DataManager.ALBUM_MODE_VIEW_ChANGED_PHOTO);
                // index-hint defaults to 0 when the intent lacks it.
                int index = intent.getIntExtra("index-hint", 0);
                startViewPuzzledPhoto(index);
            } else {
                Log.i(TAG, "------------------------正常进入 action");
                getDataManager().setActivityMode(DataManager.ALBUM_MODE_NORMAL);
                startDefaultPage(this);
            }
        }
        // The fullscreen flag is added on every creation, whether restored or not.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Opens PhotoPage on the C360 album at the given index, marked as the only page in the stack.
     */
    private void startViewPuzzledPhoto(int index) {
        Bundle data = new Bundle();
        data.putInt("index-hint", index);
        data.putBoolean("only-page-in-stack", true);
        data.putInt("media-type", DataManager.MEDIA_TYPE_C360_ALBUM);
        data.putString("media-path-id", "path-c360");
        getStateManager().startState(PhotoPage.class, data);
    }

    /**
     * Static and taking any RootActivity; it starts AlbumSetPage on that activity's state manager
     * with the album-set type and id.
     */
    public static void startDefaultPage(RootActivity rootActivity) {
        Bundle d = new Bundle();
        d.putInt("media-type", DataManager.MEDIA_TYPE_ALBUM_SET);
        d.putString("media-path-id", "path-set");
        rootActivity.getStateManager().startState(AlbumSetPage.class, d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PUZZLE_PIC:
                if (resultCode == RESULT_CODE_PUZZLE_FINISHED) {
                    puzzleFinished();
                }
                break;
            case REQUEST_CODE_PUZZLE_TMP:
                if (resultCode == RESULT_CODE_PUZZLE_CANCEL) {
                } else if (resultCode == RESULT_CODE_PUZZLE_FINISHED) {
                    puzzleFinished();
                }
                break;
        }

        // Runs whatever the request and result codes are, so the mode is always normal afterwards.
        getDataManager().setActivityMode(DataManager.ALBUM_MODE_NORMAL);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The relaunch carries no index-hint, so the new instance opens the C360 album in PhotoPage at
     * index 0; this instance then finishes.
     */
    private void puzzleFinished() {
        Intent it = new Intent(this, GalleryActivity.class);
        it.setAction(INTENT_ACTION_VIEW_CHANGED_PHOTO);
        startActivity(it);
        finish();
    }
}
