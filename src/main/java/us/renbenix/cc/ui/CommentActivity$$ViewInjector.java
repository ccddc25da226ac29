/*
 * Binds CommentActivity's pager, comment input and send view from their layout ids, with
 * ButterKnife's findRequiredView failing if any of them is absent, and clears the same three
 * fields again in reset.
 */
package us.renbenix.cc.ui;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.ControlScrollViewPager;

public class CommentActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CommentActivity target, Object source) {
        target.mViewPager = (ControlScrollViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mCommentEditText = (EditText) finder.findRequiredView(source, R.id.tv_comment, "field 'mCommentEditText'");
        target.mCommentSend = (TextView) finder.findRequiredView(source, R.id.tv_send, "field 'mCommentSend'");
    }

    /**
     * Only these references are dropped; listeners already set on the views are left as they are.
     */
    public static void reset(CommentActivity target) {
        target.mViewPager = null;
        target.mCommentEditText = null;
        target.mCommentSend = null;
    }
}
