package us.renbenix.cc.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserFollower;

/* TEMP: to be written for real from its callers (placeholder so that the start compiles). */
public class UserFollowersListAdapter extends BaseAdapter {

    public interface IOperationListener {
        void onFollowClick(CCUserFollower follower);

        void onUserClick(CCUser user);
    }

    private final List<CCUserFollower> mBeans = new ArrayList<CCUserFollower>();
    private IOperationListener mListener;

    public void setOnFollowClickListener(IOperationListener listener) { mListener = listener; }

    public void setBeans(List<CCUserFollower> beans) { mBeans.clear(); if (beans != null) mBeans.addAll(beans); }

    public void addBeans(List<CCUserFollower> beans) { if (beans != null) mBeans.addAll(beans); }

    @Override
    public int getCount() { return mBeans.size(); }

    @Override
    public Object getItem(int position) { return mBeans.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(String.valueOf(mBeans.get(position)));
        return view;
    }
}
