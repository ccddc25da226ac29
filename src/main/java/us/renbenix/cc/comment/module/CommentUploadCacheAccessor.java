/*
 * Upload cache accessor for comment tasks, backed by a CommentUploadDBProvider built from the
 * given context.
 */
package us.renbenix.cc.comment.module;

import android.content.Context;

import us.renbenix.cc.common.dataaccess.cache.UploadCacheAccessor;

public class CommentUploadCacheAccessor extends UploadCacheAccessor {

    public CommentUploadCacheAccessor(Context context) {
        super(new CommentUploadDBProvider(context));
    }
}
