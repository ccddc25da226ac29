/*
 * Shows three stacked cards that react while the top card is dragged: the two cards behind it
 * shift down and widen, and the top card scales up. After injection the layout registers itself as
 * cardView3's drag listener, and both drag callbacks pass their position to setAnimate.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;

public class AnimatedReRelativeLayout extends RelativeLayout
        implements DragCardView.ViewDragListener {

    @InjectView(R.id.hot_card_2)
    public CardView cardView1;

    @InjectView(R.id.hot_card)
    public CardView cardView2;

    @InjectView(R.id.hot_card_3)
    public DragCardView cardView3;

    public AnimatedReRelativeLayout(Context context) {
        super(context);
    }

    public AnimatedReRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedReRelativeLayout(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Needs cardView3 injected by the line before.
        cardView3.setOnDragListener(this);
    }

    /**
     * Example: a position of 700 moves cardView1 down 70 px at scaleX 1.1, cardView2 down 140 px
     * at 1.2, and scales cardView3 to 1.25 on both axes.
     */
    public void setAnimate(float dragPosition) {
        cardView1.setTranslationY(dragPosition / 10);
        cardView1.setScaleX(dragPosition / 7000 + 1);

        cardView2.setTranslationY(dragPosition / 5);
        cardView2.setScaleX(dragPosition / 3500 + 1);

        cardView3.setScaleX(dragPosition / 2800 + 1);
        cardView3.setScaleY(dragPosition / 2800 + 1);

    }

    public void onViewDrag(float dragPosition) {
        setAnimate(dragPosition);
    }

    /**
     * Uses the same mapping; a position of 0 gives no translation and a scale of 1.
     */
    public void onReSet(float dragPosition) {
        setAnimate(dragPosition);
    }

}
