/*
 * Hosts the album page states under a top bar with a title, a back button and an album button.
 * onCreate stores jump_type in the static sType and finds the top bar views before calling
 * super.onCreate. It then either restores the saved state stack or opens an AlbumPage for the
 * folder of the camera photo path. Back finishes the activity; the album button opens AlbumSetPage
 * with the launching intent's data and extras. The instance is added to MixManager on create and
 * removed on destroy.
 */
package com.renbenix.edit.sdk.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.util.GAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import us.renbenix.MixManager;

/**
 * 图库Activity
 */
public class GalleryActivity extends RootActivity implements View.OnClickListener {

	public static final String TAG = "MainActivity";

	private static boolean sIsEnterSelectPage = false;
	public static int sType;
	public static int sShowCompositePosition;

	private View mBack;
	private View mAlbum;
	private TextView mTitle;

	public static void launch(Context context) {
		Intent intent = new Intent(context, GalleryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		TCAgent.setReportUncaughtExceptions(true);

		setContentView(R.layout.composite_sdk_album_main);

		// Defaults to 1 when the caller sends no jump_type.
		sType = getIntent().getIntExtra("jump_type", 1);
		mTitle = (TextView) findViewById(R.id.top_bar_title);
		mBack = findViewById(R.id.top_bar_back);
		mAlbum = findViewById(R.id.top_bar_album);

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			getStateManager().restoreFromState(savedInstanceState);
		} else {
			String cameraPhotoPath = GAdapter.getSystemPhotoPath();
			// Keeps the part before the last separator, lowercases it and uses its hashCode as the
			// album path id; a path with no separator makes substring throw.
			String root = cameraPhotoPath.substring(0,cameraPhotoPath.lastIndexOf(File.separator)).toLowerCase();
			int ret =  root.hashCode();
			Bundle data = new Bundle();
			data.putInt("media-type", 1003);
			data.putString("media-path-id", String.valueOf(ret));
			data.putString("media-name", "Camera");
			startAlbumPageState(data);
		}

		mBack.setOnClickListener(this);
		mAlbum.setOnClickListener(this);
		MixManager.add(this);
	}

	protected void startAlbumPageState(Bundle data) {
		getStateManager().startState(AlbumPage.class, data);
	}
	protected void startAlbumSetPageState(Bundle data) {
		getStateManager().startState(AlbumSetPage.class, data);
	}
	@Override
	protected void onStart() {
		super.onStart();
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
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MixManager.remove(this);

	}

	@Override
	public void setTitleText(String title) {
		mTitle.setText(title);
	}

	@Override
	public void toggleAlbumSetEntry(boolean isEnable) {
		if (isEnable) {
			mAlbum.setVisibility(View.VISIBLE);
		} else {
			mAlbum.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (mBack == v) {
			finish();
		} else if (mAlbum == v) {
			// The intent's data and extras are nested under URI and EXTRAS, and is_from_camera
			// defaults to false.
			Bundle data = new Bundle();
			if (getIntent().getData() != null) {
				data.putParcelable("URI", getIntent().getData());
			}

			Bundle b = getIntent().getExtras();
			if (b != null) {
				data.putBundle("EXTRAS", b);
			}
			data.putInt("media-type", 1001);
			data.putString("media-path-id", "path-set");
			data.putBoolean("is_from_camera", getIntent().getBooleanExtra("is_from_camera", false));
			startAlbumSetPageState(data);
		}
	}
}
