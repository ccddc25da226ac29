/*
 * Opens the profile of the user who sent the like at the tapped grid position, using the position
 * as an index into the adapter's data list.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.AdapterView;

import us.renbenix.cc.bean.Like;

class UserLikesItemClickListener implements AdapterView.OnItemClickListener {

    final UserLikesActivity activity;

    UserLikesItemClickListener ( final UserLikesActivity activity){
        this.activity = activity;

    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuestUserInfoActivity.launch(activity, activity.mAdapter.getData().get(position).getSender().getUser());
    }
}
