/*
 * Relative layout that scales and shifts two background cards while its top DragCardView is pulled
 * down or springs back, using the drag offset it receives as a ViewDragListener.
 */
package us.renbenix.cc.im.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;

public class AnimatedReRelativeLayout extends RelativeLayout implements DragCardView.ViewDragListener {
    @InjectView(R.id.drag_card_view_first)
    public CardView cardView1;
    @InjectView(R.id.drag_card_view_second)
    public CardView cardView2;
    @InjectView(R.id.drag_card_view_top)
    public DragCardView cardView3;

    public AnimatedReRelativeLayout(Context context) {
        super(context);
    }

    public AnimatedReRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedReRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come before registering the listener, since cardView3 is null until
        // inject assigns it.
        ButterKnife.inject(this);
        cardView3.setOnDragListener(this);
    }

    @Override
    public void onViewDrag(float offset) {
        setAnimate(offset);
    }

    @Override
    public void onReSet(float offset) {
        setAnimate(offset);
    }

    /**
     * Deeper cards move and grow more: at the largest offset DragCardView sends, 210, cardView1
     * moves 21 and scales 1.03, cardView2 moves 42 and scales 1.06, and cardView3 scales to 1.075
     * on both axes.
     */
    public void setAnimate(float offset) {
        cardView1.setTranslationY(offset / 10);
        cardView1.setScaleX(offset / 7000 + 1);
        cardView2.setTranslationY(offset / 5);
        cardView2.setScaleX(offset / 3500 + 1);
        cardView3.setScaleX((offset ) / 2800 + 1);
        cardView3.setScaleY((offset ) / 2800 + 1);
    }
}
