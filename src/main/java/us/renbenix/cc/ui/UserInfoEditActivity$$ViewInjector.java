/*
 * Fills ten view fields of the profile editor from the source, then gives each of six ids a
 * listener that passes the tapped view to click, which can tell them apart by id. Reset nulls the
 * ten fields but leaves those listeners on the views.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

/**
 * Binds the profile editor's views and sends the taps on its rows, avatar and commit button to
 * click.
 */
public class UserInfoEditActivity$$ViewInjector {
    /**
     * Ids whose taps go to target.click; user_avator and user_info_commit_btn are also bound to
     * fields above, so each of those two is looked up twice.
     */
    private static final int[] CLICKED = {R.id.user_nick_layout, R.id.user_sex_layout, R.id.user_city_layout,
            R.id.user_sign_layout, R.id.user_avator, R.id.user_info_commit_btn};

    public static void inject(Finder finder, final UserInfoEditActivity target, Object source) {
        target.mUserAvator = (ImageView) finder.findRequiredView(source, R.id.user_avator, "field 'mUserAvator'");
        target.mUserHeaderBg = (ImageView) finder.findRequiredView(source, R.id.user_header_background, "field 'mUserHeaderBg'");
        target.mUserNickName = (TextView) finder.findRequiredView(source, R.id.user_nick, "field 'mUserNickName'");
        target.mUserSex = (TextView) finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
        target.mUserCity = (TextView) finder.findRequiredView(source, R.id.user_city, "field 'mUserCity'");
        target.mUserSign = (TextView) finder.findRequiredView(source, R.id.user_sign, "field 'mUserSign'");
        target.mCommit = (TextView) finder.findRequiredView(source, R.id.user_info_commit_btn, "field 'mCommit'");
        target.mLawDeclare = (TextView) finder.findRequiredView(source, R.id.user_info_law_declare, "field 'mLawDeclare'");
        target.mLawCheckBox = (CheckBox) finder.findRequiredView(source, R.id.user_info_law_checkbox, "field 'mLawCheckBox'");
        target.mLawLayout = (RelativeLayout) finder.findRequiredView(source, R.id.user_info_law, "field 'mLawLayout'");
        // Each id gets its own listener object; findRequiredView throws, naming "method 'click'",
        // if any of these ids is absent from the layout.
        for (int id : CLICKED) {
            // The explicit View type argument keeps the result a plain View, as only
            // setOnClickListener is needed.
            finder.<View>findRequiredView(source, id, "method 'click'").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // target is final so this anonymous class can capture it; every tap reaches
                    // the instance that was injected.
                    target.click(view);
                }
            });
        }
    }

    /**
     * Only the fields are cleared; the listeners set in inject still hold target through their
     * captured reference.
     */
    public static void reset(UserInfoEditActivity target) {
        target.mUserAvator = null;
        target.mUserHeaderBg = null;
        target.mUserNickName = null;
        target.mUserSex = null;
        target.mUserCity = null;
        target.mUserSign = null;
        target.mCommit = null;
        target.mLawDeclare = null;
        target.mLawCheckBox = null;
        target.mLawLayout = null;
    }
}
