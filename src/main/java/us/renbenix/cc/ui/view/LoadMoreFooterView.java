/*
 * Footer view with three display states: a blank spacer, a tappable load-more text, and a loading
 * progress layout. Each state is shown by one of the show methods, which also hides the other
 * parts. The constructors inflate the footer layout into this view and then bind the child fields,
 * so those fields are ready before any other method is called.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;

public class LoadMoreFooterView extends RelativeLayout {


    public LoadMoreFooterView(Context context) {
        super(context);
        initView();
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.xlistview_footer, this);
        // Binding must follow inflation, because the views it looks up exist only once the layout
        // has been added.
        ButterKnife.inject(this);
    }

    @InjectView(R.id.xlistview_footer_blank)
    public View mFooterBlank;

    @InjectView(R.id.xlistview_footer_line)
    public View mFooterLine;

    @InjectView(R.id.xlistview_footer_text)
    public TextView mFooterText;

    @InjectView(R.id.xlistview_footer_pb)
    public RelativeLayout mFooterPb;

    public boolean isLoadStatus() {
        // True after showLoadMore or showLoading and false after showBlank, since showBlank leaves
        // both the text and the progress gone.
        return !(mFooterPb.getVisibility() == View.GONE && mFooterText.getVisibility() == View.GONE);
    }

    public void setOnTextClickListener(OnClickListener l) {
        mFooterText.setOnClickListener(l);
    }

    public void showBlank(boolean isShowLine) {
        mFooterBlank.setVisibility(View.VISIBLE);
        // Only the blank state can hide the divider line; the other two states always show it.
        mFooterLine.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        mFooterText.setVisibility(View.GONE);
        mFooterPb.setVisibility(View.GONE);
    }

    public void showLoadMore() {
        mFooterLine.setVisibility(View.VISIBLE);
        mFooterBlank.setVisibility(View.GONE);
        mFooterText.setVisibility(View.VISIBLE);
        mFooterPb.setVisibility(View.GONE);
    }

    public void showLoading() {
        mFooterLine.setVisibility(View.VISIBLE);
        mFooterBlank.setVisibility(View.GONE);
        mFooterText.setVisibility(View.GONE);
        mFooterPb.setVisibility(View.VISIBLE);
    }


}
