/*
 * Search header layout that exposes an input field, a clear image and a SearchTabLayout through
 * getters. The fields are filled by ButterKnife.inject in onFinishInflate, so the fields and the
 * getters return null until the layout's children are inflated.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;

public class SearchHeadView extends LinearLayout {

    @InjectView(R.id.location_search_view) public EditText mInputView;
    @InjectView(R.id.location_search_fork) public ImageView mForkView;
    @InjectView(R.id.search_tabs) public SearchTabLayout mTabs;

    public SearchHeadView(Context context) {
        super(context);
    }

    public SearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after super.onFinishInflate so the child views already exist when they are
        // looked up.
        ButterKnife.inject(this);
    }

    public EditText getSearchInputEdit() {
        return mInputView;
    }

    public ImageView getForkView() {
        return mForkView;
    }

    public SearchTabLayout getSearchTabLayout() {
        return mTabs;
    }
}
