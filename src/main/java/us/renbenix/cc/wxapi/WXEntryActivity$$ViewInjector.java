/*
 * Binds the share screen's views to its activity. It finds the container layout and the title text
 * by id and stores them in the activity's public fields. It then sends clicks from the close
 * button and the four share buttons to the activity's single onClick, which tells them apart by
 * view id. reset nulls the two fields but leaves the click listeners attached.
 */
package us.renbenix.cc.wxapi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class WXEntryActivity$$ViewInjector {
    /**
     * The text passed to each findRequiredView call only names the field or method in the error
     * raised when the layout has no view with that id.
     */
    public static void inject(Finder finder, final us.renbenix.cc.wxapi.WXEntryActivity target, Object source) {
        target.mLayout = (LinearLayout) finder.findRequiredView(source, R.id.main_ll, "field \'mLayout\'");
        target.mShareTitle = (TextView) finder.findRequiredView(source, R.id.share_title, "field \'mShareTitle\'");
        ((View) finder.findRequiredView(source, R.id.main_close, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.share_weibo, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.share_weixin, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.share_friend, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.share_qq, "method \'onClick\'")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target.onClick(view);
            }
        });
    }

    public static void reset(us.renbenix.cc.wxapi.WXEntryActivity target) {
        target.mLayout = null;
        target.mShareTitle = null;
    }
}
