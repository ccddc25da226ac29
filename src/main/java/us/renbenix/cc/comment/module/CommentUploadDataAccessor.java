/*
 * Upload data accessor for comment tasks, wired to a CommentUploadCacheAccessor with null as the
 * second superclass argument.
 */
package us.renbenix.cc.comment.module;

import android.content.Context;

import us.renbenix.cc.common.dataaccess.accesser.UploadDataAccessor;

public class CommentUploadDataAccessor extends UploadDataAccessor {
    public CommentUploadDataAccessor(Context context) {
        super(new CommentUploadCacheAccessor(context), null);
    }
}
