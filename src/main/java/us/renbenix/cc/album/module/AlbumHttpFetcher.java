/*
 * Fetches album lists from the server for AlbumDataAccessor. Results are delivered only through
 * the callback, and the method itself returns null. params must be (oid, sp, refresh). With
 * refresh, the user's index page is loaded, and its album list is returned with the master user
 * and relation as extra values. Without it, the next page of albums after cursor sp is loaded, and
 * the API's return values are forwarded unchanged.
 */
package us.renbenix.cc.album.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.comment.CCIndex;

public class AlbumHttpFetcher extends HttpFetcher<CCAlbum> {

	public AlbumHttpFetcher(Context context) {
		super(context);
	}

	@Override
	public List<CCAlbum> getData(final CCApiCallback<List<CCAlbum>> callback, Object ... params) {

        // params[2] must be a non-null Boolean, because unboxing null throws.
        boolean refresh = (Boolean)params[2];

        // 当refresh = true的时候获取的是对方的主页信息, 需要先获取对方主页的相册再获取对方主页的一些内容
        if(refresh) {
            String oid = (String)params[0];
            CCUserApi.index(oid, new CCApiCallback<CCIndex>() {
                @Override
                public void onResponse(CCIndex ccIndex, Object... objects) {
                    // The extra return values are the master user and then the relation, not a
                    // Bundle. Callers must not read a cursor from them.
                    callback.onResponse(ccIndex.getAlbumList(), ccIndex.getMasterUser(), ccIndex.getRelation());
                }

                @Override
                public void onError(String s) {
                    callback.onError(s);
                }
            });
        } else {
            String oid = (String)params[0];
            String sp = null;
            // A null sp requests the first page.
            if(params[1] != null) {
                sp = (String) params[1];
            }

            CCUserApi.moreAlbum(oid, sp, new CCApiCallback<List<CCAlbum>>() {
                @Override
                public void onResponse(List<CCAlbum> ccAlbums, Object... objects) {
                    callback.onResponse(ccAlbums,objects);
                }

                @Override
                public void onError(String s) {
                    callback.onError(s);
                }
            });
        }

		return null;
	}
}
