/*
 * Hosts the notification list: onCreate sets the layout, sets the toolbar's back icon and title,
 * and puts a new CCNotificationFragment into the container. startMe opens the screen from any
 * Context.
 */
package us.renbenix.cc.msg.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import us.renbenix.cc.R;
import us.renbenix.cc.msg.controller.fragment.CCNotificationFragment;
import us.renbenix.cc.ui.BaseActivity;

/**
 * 通知列表 Activity
 *
 */
public class NotificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_notification_activity);
        initToolbar();

        // replace, not add, so when onCreate runs again the restored fragment is swapped for a
        // fresh one instead of being stacked under it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        CCNotificationFragment ntfFragment = new CCNotificationFragment();
        ft.replace(R.id.id_notification_fragment_container, ntfFragment);
        ft.commit();
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.notification);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }
}
