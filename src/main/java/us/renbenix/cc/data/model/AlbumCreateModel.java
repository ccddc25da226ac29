/*
 * Provides album creation by passing the name, description, cover, privacy, password and photo
 * list unchanged to BaseModel's implementation.
 */
package us.renbenix.cc.data.model;

import rx.Observable;

import us.renbenix.cc.bean.Album;

public class AlbumCreateModel extends BaseModel {

    @Override
    public Observable<Album> createAlbum(String registerName, String description, String cover, String privacy, String password, String[] photos) {
        return super.createAlbum(registerName, description, cover, privacy, password, photos);
    }
}
