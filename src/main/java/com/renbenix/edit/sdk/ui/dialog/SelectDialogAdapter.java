/*
 * Adapter for the SelectDialog rows. Each string becomes a row with a fixed height from a
 * dimension resource, a selected icon on the chosen index, and a separate background for the last
 * row. setContext must be called before rows are built, because it supplies the inflater context
 * and the row layout params. setList must be called before getCount.
 */
package com.renbenix.edit.sdk.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

import java.util.List;

public class SelectDialogAdapter extends BaseAdapter {

    /**
     * Holder for a row's subviews, kept in the row's tag so recycled rows skip findViewById.
     */
    private static class DialogSelectItemViews {
        public TextView compositeBackground;
        public View selectedIcon;
    }
    private List<String> mList;
    private Context mContext;
    /**
     * -1 matches no position, so no row shows the icon.
     */
    private int mSelected = -1;
    private AbsListView.LayoutParams mLayoutParams;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    public void setSelection(int selection) {
        mSelected = selection;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DialogSelectItemViews itemViews;
        if (convertView == null) {
            // Inflated with no parent, so the row's layout params are set explicitly just below.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.composite_sdk_dialog_select_item, null);

            itemViews = new DialogSelectItemViews();
            itemViews.compositeBackground = (TextView) convertView.findViewById(R.id.dialog_item_title);
            itemViews.selectedIcon = convertView.findViewById(R.id.dialog_item_selected);
            convertView.setLayoutParams(mLayoutParams);
            convertView.setTag(itemViews);
        }
        // The last item uses the bottom background; set on every bind since views are recycled
        if (position < mList.size() - 1) {
            convertView.setBackgroundResource(R.drawable.composite_sdk_dialog_select);
        } else if (position == mList.size() - 1) {
            convertView.setBackgroundResource(
                    R.drawable.composite_sdk_dialog_select_bottom);
        }
        String bean = mList.get(position);
        // Read from the tag for both new and recycled rows.
        itemViews = (DialogSelectItemViews) convertView.getTag();
        itemViews.compositeBackground.setText(bean);
        // Example: with mSelected 2, only the third row shows the icon. Both branches set
        // visibility, because a recycled row may still show the icon from an earlier position.
        if (position == mSelected) {
            itemViews.selectedIcon.setVisibility(View.VISIBLE);

        } else {
            itemViews.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void setContext(Context context) {
        mContext = context;
        // The item height dimension is rounded to whole pixels, e.g. 48.4 px becomes 48; every row
        // then uses full width and this height.
        mLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                Math.round(mContext.getResources().getDimension(R.dimen.dialog_select_item_height)));
    }

    /**
     * Returns the same list reference that was passed to setList.
     */
    public List<String> getList() {
        return mList;
    }

}
