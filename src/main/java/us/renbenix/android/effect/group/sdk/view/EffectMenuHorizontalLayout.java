/*
 * A row of effect entries inflated from a layout, with single selection and spacing worked out
 * when it is built. init hides entries by tag when the screen is narrow or a stored shader check
 * failed. It then makes this layout the click handler of every child and sets their padding.
 * onClick moves the selected state to the tapped entry and forwards the click to the listener from
 * setTextClickListener. clickFirst replays that path for a child picked by position.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.utils.ToolUtils;

public class EffectMenuHorizontalLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout menuLayout;
    private OnClickListener textClickListener;
    private View selectedView;

    public EffectMenuHorizontalLayout(Context context) {
        super(context);
        init(context);
    }

    public EffectMenuHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setTextClickListener(OnClickListener clickListener) {
        this.textClickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // Only one entry is selected at a time: the previous one is cleared before the new one is
        // marked.
        if(selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;

        if(textClickListener != null) {
            textClickListener.onClick(view);
        }
    }

    public void clickFirst(int index) {
        // Goes through onClick so selection and the forwarded listener behave exactly as for a
        // real tap.
        onClick(menuLayout.getChildAt(index));
    }

    /**
     * Only replaces the reference without touching selected states; the next onClick deselects
     * this view.
     */
    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.composite_sdk_effects_horizontal_layout, this, true);
        menuLayout = (LinearLayout)findViewById(R.id.layout);
        //根据屏幕宽度隐藏移轴
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        View lomoView;
        if(metrics.widthPixels < 480) {//屏幕宽度小于480时
            lomoView = menuLayout.findViewWithTag("tiltshift");
            lomoView.setVisibility(View.GONE);
        }

        //着色器检查未通过时 不显示 discoloration 和 colors
        SharedPreferences preferences = context.getSharedPreferences("PG_EDIT_SDK_DATA_INIT", Context.MODE_PRIVATE);
        // Defaults to true, so a missing preference keeps both entries visible.
        boolean isCanUseDiscolor = preferences.getBoolean("PG_EDIT_SDK_SHADER_CHECK_RESULT", true);
        if(!isCanUseDiscolor) {
            View discoloration = menuLayout.findViewWithTag("discoloration");
            View colors = menuLayout.findViewWithTag("colors");
            discoloration.setVisibility(View.GONE);
            colors.setVisibility(View.GONE);
        }

        //统计可见菜单项的总宽度和数量
        int width = 0;
        int showNum = 0;
        // Every child gets the click listener, hidden ones too, but only visible children add to
        // the width total and the count.
        for(int i = 0; i < menuLayout.getChildCount(); i++) {
            View childView = menuLayout.getChildAt(i);
            if(childView.getVisibility() == View.VISIBLE) {
                width += ToolUtils.getViewWidth(childView);
                ++showNum;
            }
            menuLayout.getChildAt(i).setOnClickListener(this);
        }

        //屏幕放得下时平均分配间距，否则使用固定间距
        float effectmenusMarginLeft = getResources().getDimension(R.dimen.composite_sdk_effectmenus_margin_left);
        // Space needed with the fixed margin: total item width plus one margin in each of showNum
        // + 1 gaps. For example, 600 px of items, 5 visible and a 20 px margin need 720 px.
        int showWidth = Math.round(width + (showNum + 1) * effectmenusMarginLeft);
        if(metrics.widthPixels > showWidth) {
            // For example, a 1080 px screen with 600 px of items and 5 visible gives round(480 /
            // 6) = 80, set as left padding on every child.
            int margin = Math.round((float)(metrics.widthPixels - width) / (showNum + 1));
            for(int i = 0; i < menuLayout.getChildCount(); i++) {
                View childView = menuLayout.getChildAt(i);
                childView.setPadding(margin, childView.getPaddingTop(), childView.getPaddingRight(), childView.getPaddingBottom());
            }
        } else {
            // The row does not fit. Walking backwards, the first visible child found is the last
            // one, and it alone gets a right padding equal to the margin; the others keep their
            // right padding.
            boolean isSetRightMargin = false;
            for(int i = menuLayout.getChildCount() - 1; i >= 0; i--) {
                View childView = menuLayout.getChildAt(i);
                if(childView.getVisibility() == VISIBLE) {
                    int rightPadding = childView.getPaddingRight();
                    if(!isSetRightMargin) {
                        isSetRightMargin = true;
                        rightPadding = Math.round(effectmenusMarginLeft);
                    }
                    childView.setPadding(Math.round(effectmenusMarginLeft), childView.getPaddingTop(),
                            rightPadding, childView.getPaddingBottom());
                }
            }
        }


    }


}
