/*
 * A settings row with a left title, optional right text, an optional checkbox and a divider, each
 * filled or toggled through small setters. The views are bound by ButterKnife in onFinishInflate.
 * Every setter uses its view without a null check, so none may be called before inflation
 * completes.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;

public class SettingItemView extends LinearLayout {

    @InjectView(R.id.item_tv_left) TextView mItemLeftTv;
    @InjectView(R.id.item_tv_right) TextView mItemRightTv;
    @InjectView(R.id.item_body_checkbox) CheckBox mCheckBox;
    @InjectView(R.id.divide_view) View mDividerView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void setItemLeftTitle(int resouceId) {
        mItemLeftTv.setText(resouceId);
    }

    public void setRightText(String text) {
        mItemRightTv.setText(text);
    }

    public void showRightTextViewStatus(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so a hidden view gives up its space in the row.
        if (isShow) {
            mItemRightTv.setVisibility(VISIBLE);
        } else {
            mItemRightTv.setVisibility(GONE);
        }
    }

    public void showDividerViewStatus(boolean isShow) {
        if (isShow) {
            mDividerView.setVisibility(VISIBLE);
        } else {
            mDividerView.setVisibility(GONE);
        }
    }

    public void showCheckBoxStatus(boolean isShow) {
        if (isShow) {
            mCheckBox.setVisibility(VISIBLE);
        } else {
            mCheckBox.setVisibility(GONE);
        }
    }

    public void setCheckBoxStatus(boolean isChecked) {
        // A change of checked state fires any listener registered through
        // setOnCheckedChangeListener, so set the initial state before attaching one to avoid a
        // spurious callback.
        mCheckBox.setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);

    }
}
