/*
 * Hosts a CCPersonalFragment2 that shows a user's personal page in one of two modes. In MODE_HOST
 * the user is the current one from CCPreferences; in MODE_GUEST it is the user serialized into the
 * intent. onCreate resolves the mode and user, copies both into the fragment's arguments under the
 * same keys, and swaps the fragment into the container. jumpIn does not open this activity; it
 * forwards to CCGuestUserInfoActivity.
 */
package us.renbenix.cc.user.controller.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.controller.fragment.CCPersonalFragment2;
import us.renbenix.cc.widget.CCBaseFragmentActivity;

public class CCPersonalActivity extends CCBaseFragmentActivity implements CCPersonalFragment2.OnFragmentInteractionListener {

    private static final String TAG = CCPersonalActivity.class.getName();

    public static final int REQUEST_CODE = 2;

    public static final int MODE_GUEST = 0;

    public static final int MODE_HOST = 1;

    public static final String PARAM_MODE = "mode";

    public static final String PARAM_USER = "user";

    /**
     * A null user makes this a no-op, and nothing is started.
     */
    public static void jumpIn(final Context context, CCUser user) {

        if (user != null) {
            CCGuestUserInfoActivity.jumpIn(context, user);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_activity);

        // A missing mode extra falls back to MODE_GUEST. If PARAM_USER is also absent, the
        // fragment receives a null user.
        int curMode = getIntent().getIntExtra(PARAM_MODE, MODE_GUEST);

        CCUser user;
        if (curMode == MODE_HOST) {
            user = CCPreferences.getInstance().getCurUser();
        } else {
            user = (CCUser) getIntent().getSerializableExtra(PARAM_USER);
        }
        CCPersonalFragment2 ccPersonalFragment = new CCPersonalFragment2();
        Bundle args = new Bundle();
        args.putInt(PARAM_MODE, curMode);
        args.putSerializable(PARAM_USER, user);
        ccPersonalFragment.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace is used rather than add, so each onCreate, including after recreation, installs
        // a fresh fragment in the container.
        ft.replace(R.id.personal_fragment_container, ccPersonalFragment);
        ft.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
