/*
 * Binds the nickname screen's views for ButterKnife. inject looks up the edit text and counter by
 * id and hooks the clear button to the activity's click method, and reset drops the two view
 * references.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class UserInfoNickActivity$$ViewInjector {
    public static void inject(Finder finder, final UserInfoNickActivity target, Object source) {
        target.mEditText = (EditText) finder.findRequiredView(source, R.id.my_nick, "field 'mEditText'");
        target.mTextNum = (TextView) finder.findRequiredView(source, R.id.tv_msg_num, "field 'mTextNum'");
        // The clear button is not stored on the activity; it is fetched here only to attach a
        // listener that forwards the tap to click.
        finder.<View>findRequiredView(source, R.id.img_clear_all_text, "method 'click'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.click(view);
                    }
                });
    }

    public static void reset(UserInfoNickActivity target) {
        target.mEditText = null;
        target.mTextNum = null;
    }
}
