/*
 * Deferred task that opens AlbumActivity for the held album's id from the given search-result
 * activity when a handler runs it.
 */
package us.renbenix.cc.ui;

import us.renbenix.cc.bean.Album;

class AlbumJumpRunnable implements Runnable{
    private Album mAlbum;
    final SearchAlbumResultActivity activity;

    public AlbumJumpRunnable(SearchAlbumResultActivity searchAlbumResultActivity, Album album) {
        this.activity = searchAlbumResultActivity;
        mAlbum = album;
    }

    @Override
    public void run() {
        AlbumActivity.launch(activity, mAlbum.getAid());
    }
}
