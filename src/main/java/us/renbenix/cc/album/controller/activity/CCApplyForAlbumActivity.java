/*
 * Hosts CCApplyForFragment for one album: startMe puts the album under "arg_album" and starts this
 * activity for result, and onCreate reads the album back and places the fragment into the
 * apply_fragment_replace container.
 */
package us.renbenix.cc.album.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.fragment.CCApplyForFragment;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.widget.CCBaseFragmentActivity;

public class CCApplyForAlbumActivity extends CCBaseFragmentActivity
        implements CCApplyForFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ccapply_for_album);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // getSerializableExtra returns null when the extra is absent, and that null is passed to
        // newInstance.
        CCAlbum ccAlbum = (CCAlbum) getIntent().getSerializableExtra("arg_album");
        CCApplyForFragment ccApplyForFragment = CCApplyForFragment.newInstance(ccAlbum);
        ft.replace(R.id.apply_fragment_replace, ccApplyForFragment);
        ft.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * The caller's requestCode comes back in its onActivityResult.
     */
    public static void startMe(Activity activity, CCAlbum ccAlbum, int requestCode) {
        Intent intent = new Intent(activity, CCApplyForAlbumActivity.class);
        intent.putExtra("arg_album", ccAlbum);
        activity.startActivityForResult(intent, requestCode);
    }
}
