/*
 * Hosts an upload screen that stacks a cover image, two backdrop colour views, a scrolling card,
 * an album list, a top bar and a progress overlay, and moves the card and image by drawing offsets
 * rather than by relayout. Offsets live in fields: a drag distance set by touch, plus card and
 * image animation distances driven by three Scrollers that computeScroll reads on each frame. A
 * downward drag is intercepted only when the card is at its top; on release the card either
 * springs back or, past a threshold, runs an expand animation that centres the image.
 * exeCuteFirstEnterAnimation scrolls both offsets from their maxima back to zero. onFinishInflate
 * must run before measuring, since onMeasure, onLayout and drawing use the views it finds.
 */
package us.renbenix.cc.photo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Scroller;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.BroadCastUtil;
import us.renbenix.cc.widget.CCScrollView;

public class CCPhotoUploadView extends FrameLayout {

    /**
     * Durations in milliseconds: DURATION drives the expand scroll and image scale-down, DURATION1
     * the album list slide and the longest spring-back, DURATION2 the top bar fade-out, DURATION3
     * the entry scroll and fades, and DURATION4 the image scale-up on entry.
     */
    private static final int DURATION = 800;
    private static final int DURATION1 = 300;
    private static final int DURATION2 = 400;
    private static final int DURATION3 = 1100;
    private static final int DURATION4 = 1300;
    // cover image view
    private CCPhotoUploadCoverImageView mImageView;
    // card view
    private CCScrollView mCardView;
    /**
     * Both colour views are measured full width and are translated together with the image;
     * mColor1View sits just above the image and mColor2View starts at the image's visible bottom
     * edge.
     */
    private View mColor1View, mColor2View;
    // the gallery view
    private View mAlbumList;
    private View mTopBarView;
    // the view to show while waiting for upload response
    private View mProgressView;
    /**
     * How far the card's nominal top sits above the middle of the image; it is also part of the
     * drag threshold mCardMaxMoveDistance.
     */
    private int mOverImgTopDistance = 0;
    /**
     * Current drag offset of the card in pixels, clamped in onTouchEvent to plus or minus
     * mCardMaxMoveDistance and returned to 0 by mScroller1.
     */
    private int mMoveDistance = 0;
    /**
     * Largest extra offset the image group gets from dragging; init adds the corner-radius
     * dimension to it only after mCardMaxMoveDistance has been computed from the smaller value.
     */
    private int mImgDistance = 0;
    // used to animate the views to reach the right position
    private Scroller mScroller;
    // used to support touch move of card
    private int mLastDownY;
    /**
     * Minimum downward finger travel, in pixels, before a gesture counts as a drag.
     */
    private int mTouchSlop;
    /**
     * Set in onInterceptTouchEvent once a downward move passes the slop, and required by
     * onTouchEvent before it moves the card; cleared when a scroller settles at the expanded
     * position or back at 0.
     */
    private boolean mIsBeingDragged = false;
    /**
     * Spring-back scroller: only its X value is used, as mMoveDistance.
     */
    private Scroller mScroller1;
    // ratio between finger movement and card movement
    private float mMoveRatio = 0.3f;
    // used to help animate the first duration of card
    private int mCardFirstAnimationDistance = -1;
    /**
     * Card translation at the start of the entry animation, height minus the card's nominal top,
     * so the card starts pushed down by its visible span; set in onLayout when bounds change.
     */
    private int mCardFirstAnimationMaxDistance = -1;

    /**
     * Image group offset that centres the image: with height 1000, image height 400 and visible
     * height 200, the image top is -200, the maximum is 700 - 200 = 500, and -200 + 500 = 300 =
     * (1000 - 400) / 2.
     */
    private int mImgFirstAnimationDistance = -1;
    private int mImgFirstAnimationMaxDistance = -1;
    /**
     * Entry animation scroller: X is the card offset and Y the image offset, both running from
     * their maxima down to 0.
     */
    private Scroller mScroller2;
    /**
     * Drag distance the card must reach on release to trigger the expand animation instead of
     * springing back.
     */
    private int mCardMaxMoveDistance;
    /**
     * Image offset at the end of the expand animation; mMoveDistance stays at its maximum then,
     * adding mImgDistance, so the total is the centred offset. Equality of
     * mImgFirstAnimationDistance with this value is used throughout as the expanded-state test.
     */
    private int mMaxImgAnimationDistance;

    private float mImgReqRatio = 1.0f / 1.5f;
    private float mImageLargeRatio = 2.0f;
    /**
     * Fraction of the image height visible at rest; onLayout places the image so only its bottom
     * part shows.
     */
    private float mImageShowRatio = 0.5f;

    /**
     * Filled in onLayout with the card's nominal bounds from its side margins, y1 and its measured
     * height.
     */
    private Rect mCardRect = new Rect();

    /**
     * True until the image's animation ends; while true, a layout with changed bounds puts the
     * card and image offsets at their maxima so they start displaced for the entry animation.
     */
    private boolean mIsFirstAnimation = true;

    public CCPhotoUploadView(Context context) {
        super(context);
        init();
    }

    public CCPhotoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCPhotoUploadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Without children drawing order enabled, getChildDrawingOrder would not be consulted and
        // the fixed stacking would be lost.
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
        Context context = getContext();
        mScroller = new Scroller(context);
        mScroller1 = new Scroller(context);
        mScroller2 = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mOverImgTopDistance = (int) (getResources().getDimension(R.dimen.dimen_over_img));
        mImgDistance = (int) (getResources().getDimension(R.dimen.dimen_img_distance));
        int witdhImgDis = (int) (getResources().getDimension(R.dimen.cc_card_corner_radius_X_4));
        // The threshold is taken before mImgDistance grows by the corner dimension, so the card's
        // limit and the image's drag range differ by that amount.
        mCardMaxMoveDistance = mOverImgTopDistance + mImgDistance;
        mImgDistance += witdhImgDis;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts and lookups require the inflated layout to contain these ids with these view
        // types; every child except the image and the card starts invisible.
        mImageView = (CCPhotoUploadCoverImageView) findViewById(R.id.id_upload_img);
        mCardView = (CCScrollView) findViewById(R.id.id_upload_card);
        mColor1View = findViewById(R.id.id_upload_color1);
        mColor2View = findViewById(R.id.id_upload_color2);
        mColor1View.setVisibility(View.INVISIBLE);
        mColor2View.setVisibility(View.INVISIBLE);
        mAlbumList = findViewById(R.id.id_upload_photo_album_list_container);
        mAlbumList.setVisibility(View.INVISIBLE);
        mTopBarView = findViewById(R.id.id_upload_top_bar);
        mTopBarView.setVisibility(View.INVISIBLE);
        mProgressView = findViewById(R.id.id_upload_photo_non_block_dialog_parent);
        mProgressView.setVisibility(View.INVISIBLE);

        // Consuming every touch keeps views underneath from reacting while the progress overlay is
        // shown.
        mProgressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The image's own animation shows the colour views when it starts and, when it ends,
        // clears the first-animation flag and sends the broadcast.
        mImageView.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mColor1View.setVisibility(View.VISIBLE);
                mColor2View.setVisibility(View.VISIBLE);
                // set animate flag
                mIsFirstAnimation = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //set animation flag
                mIsFirstAnimation = false;
                BroadCastUtil.sendBroadCastToMix();

            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int imageH = mImageView.getMeasuredHeight();
        // The colour views fill the height below the image's visible part: with h 1000, image
        // height 400 and ratio 0.5, each is 800 tall, so mColor2View, starting at 200, reaches the
        // bottom.
        int color1Height = (int) (h - imageH * mImageShowRatio);
        int color1W = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int color1H = MeasureSpec.makeMeasureSpec(color1Height, MeasureSpec.EXACTLY);
        mColor1View.measure(color1W, color1H);
        mColor2View.measure(color1W, color1H);

        // calculate the children draw order
        resetIndex();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt == mImageView) {
                mImageIndex = i;
            } else if (childAt == mColor1View) {
                mColor1Index = i;
            } else if (childAt == mColor2View) {
                mColor2Index = i;
            } else if (childAt == mCardView) {
                mCardIndex = i;
            } else if (childAt == mAlbumList) {
                mAlbumListIndex = i;
            } else if (childAt == mTopBarView) {
                mTitleBarIndex = i;
            } else if (childAt == mProgressView) {
                mProgressIndex = i;
            }

        }
    }

    /**
     * Child positions found in onMeasure and returned by getChildDrawingOrder.
     */
    private int mImageIndex;
    private int mColor1Index;
    private int mColor2Index;
    private int mCardIndex;
    private int mTitleBarIndex;
    private int mAlbumListIndex;
    private int mProgressIndex;

    private void resetIndex() {
        mImageIndex = -1;
        mColor1Index = -1;
        mColor2Index = -1;
        mCardIndex = -1;
        mTitleBarIndex = -1;
        mAlbumListIndex = -1;
        mProgressIndex = -1;
    }

    /**
     * Ignoring the request means a child such as the scrolling card cannot stop this view from
     * intercepting a downward drag.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // do nothing here
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int imageW = mImageView.getMeasuredWidth();
        int imageH = mImageView.getMeasuredHeight();
        int imageShowHeight = (int) (imageH * mImageShowRatio);
        int y = imageShowHeight - imageH;
        // Offsets are recomputed only when bounds change, so a relayout mid-animation does not
        // reset the animation state.
        if (changed) {
            mMaxImgAnimationDistance = (height + imageH) / 2 - imageShowHeight - mImgDistance;

            mImgFirstAnimationMaxDistance = (height + imageH) / 2 - imageShowHeight;
            if (mIsFirstAnimation) {
                mImgFirstAnimationDistance = mImgFirstAnimationMaxDistance;
            } else {
                mImgFirstAnimationDistance = 0;
            }
        }
        mImageView.layout((width - imageW) / 2, y, (width + imageW) / 2, imageH + y);

        int cardHeight = mCardView.getMeasuredHeight();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCardView.getLayoutParams();
        int leftMargin = layoutParams.leftMargin;
        int rightMargin = layoutParams.rightMargin;
        // Card's nominal top: with image height 400 and an overlap of 40 it is 160, above the
        // image's visible bottom at 200.
        int y1 = imageH / 2 - mOverImgTopDistance;
        if (changed) {
            mCardFirstAnimationMaxDistance = height - y1;
            if (mIsFirstAnimation) {
                mCardFirstAnimationDistance = mCardFirstAnimationMaxDistance;
            } else {
                mCardFirstAnimationDistance = 0;
            }
        }
        // move the card view to appropriate show position
        mCardView.layout(0, 0, width, height);
        mCardRect.set(leftMargin, y1, width - rightMargin, y1 + cardHeight);

        // layout the color1 view to show while dragging
        int color1W = mColor1View.getMeasuredWidth();
        int color1H = mColor1View.getMeasuredHeight();
        // Placing mColor1View directly above the image fills the gap that opens at the top when
        // the image group is translated down.
        int color1Y = y - color1H;
        mColor1View.layout((width - color1W) / 2, color1Y, (width + color1W) / 2, color1Y
                + color1H);
        // layout the color2 view to show while dragging
        int color2W = mColor2View.getMeasuredWidth();
        int color2H = mColor2View.getMeasuredHeight();
        int color2Y = imageShowHeight;
        mColor2View.layout((width - color2W) / 2, color2Y, (width + color2W) / 2, color2Y + color2H);

        // layout the gallery list view
        mAlbumList.layout(0, 0, width, height);

        // layout the top bar view
        int titleBarHeight = mTopBarView.getMeasuredHeight();
        mTopBarView.layout(0, 0, width, titleBarHeight);

        mProgressView.layout(0, 0, width, height);

    }

    // used to control the animation of card
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            mImgFirstAnimationDistance = mScroller.getCurrY();
            mCardFirstAnimationDistance = mScroller.getCurrX();
            // Reaching the expanded position ends the drag so later touches follow the
            // expanded-state rules.
            if (mImgFirstAnimationDistance == mMaxImgAnimationDistance) {
                // set the dragging flag to false
                mIsBeingDragged = false;
            }

            postInvalidate();
        }
        if (mScroller2.computeScrollOffset()) {
            mCardFirstAnimationDistance = mScroller2.getCurrX();
            mImgFirstAnimationDistance = mScroller2.getCurrY();

            postInvalidate();
        }
        if (mScroller1.computeScrollOffset()) {
            mMoveDistance = mScroller1.getCurrX();
            // Returning to 0 ends the drag so a new gesture can be intercepted.
            if (mMoveDistance == 0) {
                // set the dragging flag to false
                mIsBeingDragged = false;
            }
            postInvalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    @Override
    protected void onDraw(Canvas canvas) {
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The fixed order needs all seven managed children; with fewer, the default order is used.
        if (childCount < 7) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // Back to front: image, both colour views, card, top bar, album list and progress overlay,
        // so the overlay always draws on top.
        if (i == 0) {
            return mImageIndex;
        }
        if (i == 1) {
            return mColor1Index;
        }
        if (i == 2) {
            return mColor2Index;
        }
        if (i == 3) {
            return mCardIndex;
        }
        if (i == 4) {
            return mTitleBarIndex;
        }
        if (i == 5) {
            return mAlbumListIndex;
        }
        if (i == 6) {
            return mProgressIndex;
        }

        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = false;
        if (child == mCardView) {
            // The card moves by the full drag plus its animation offset.
            int childOffset = mMoveDistance + mCardFirstAnimationDistance;
            canvas.translate(0, childOffset);
            ret = super.drawChild(canvas, child, drawingTime);
            canvas.translate(0, -childOffset);
        } else if (child == mImageView || child == mColor1View || child == mColor2View) {
            int deltaMax = mImgDistance;
            // The image group follows the drag proportionally: with a threshold of 300,
            // mImgDistance of 120 and a drag of 150, it moves 60; an upward drag clamps to 0, so
            // the image only moves down.
            int childOffsetDelta = (int) ((1.0f * mMoveDistance / mCardMaxMoveDistance) * deltaMax);
            childOffsetDelta = Math.max(0, Math.min(childOffsetDelta, deltaMax));
            int childOffset = childOffsetDelta + mImgFirstAnimationDistance;
            canvas.translate(0, childOffset);
            ret = super.drawChild(canvas, child, drawingTime);
            // The translation is undone so the next child is drawn in unshifted coordinates.
            canvas.translate(0, -childOffset);
        } else {
            ret = super.drawChild(canvas, child, drawingTime);
        }

        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Routing priority: a visible progress overlay gets every event, then a visible album
        // list, which receives nothing while it is sliding; otherwise normal dispatch runs.
        if (mProgressView.getVisibility() == View.VISIBLE) {
            return mProgressView.dispatchTouchEvent(ev);
        } else if (mAlbumList.getVisibility() == VISIBLE) {
            if (mIsListAnimation) {
                return true;
            } else {
                return mAlbumList.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // When the card can still scroll up, nothing is intercepted and the card scrolls its own
        // content.
        if (!canCardScrollUp()) {
            if (!mIsBeingDragged && mScroller.isFinished() &&
                    mImgFirstAnimationDistance != mMaxImgAnimationDistance && mScroller1.isFinished() && mScroller2.isFinished()) {
                final int action = ev.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mIsBeingDragged = false;
                    mLastDownY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int y = (int) ev.getY();
                    final int x = (int) ev.getX();
                    final int diff = y - mLastDownY;

                    // Only downward moves beyond the slop start a drag.
                    if (diff > 0 && Math.abs(diff) > mTouchSlop) {
                        mIsBeingDragged = true;
                        // Resetting the baseline makes the card start moving from this point
                        // instead of jumping by the slop already travelled.
                        mLastDownY = y;
                    }
                    break;
                default:
                    break;
                }
                ret = mIsBeingDragged;
            } else {
                ret = true;
            }
        }

        return ret;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while the entry animation runs; the method always returns true so
        // the gesture stays with this view.
        if (mScroller2.isFinished()) {
            final int action = event.getAction();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = (int) event.getY();
                break;
            default:
                break;
            }
            boolean canScrollAyDy = mScroller.isFinished() &&
                    mIsBeingDragged && mScroller1.isFinished();
            if (canScrollAyDy) {
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float y = event.getY();
                    // Finger travel is scaled down: a 100 pixel move shifts the card 30 pixels.
                    int moveY = (int) (mMoveRatio * (y - mLastDownY));
                    mMoveDistance += moveY;
                    mMoveDistance = Math.max(-mCardMaxMoveDistance, Math.min(mMoveDistance,
                            mCardMaxMoveDistance));
                    mLastDownY = (int) y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mLastDownY = 0;
                    // Because of the clamp, reaching the threshold means equality; the card and
                    // image then scroll to their expanded positions while the top bar fades out.
                    if (mMoveDistance >= mCardMaxMoveDistance) {
                        // start animation
                        mScroller.startScroll(0, 0, mCardFirstAnimationMaxDistance,
                                mMaxImgAnimationDistance, DURATION);
                        mImageView.startScaleDownAnimation(DURATION);
                        hideTopBarView(DURATION2, 0.5f, 0f);
                        // keep color view to visible status
                        mColor1View.setVisibility(View.VISIBLE);
                        mColor2View.setVisibility(View.VISIBLE);

                        invalidate();

                    } else {
                        // Spring-back time is proportional to the distance: a drag of 150 out of
                        // 300 gives 150 ms.
                        int duration = (int) (1.0f * Math.abs(mMoveDistance) / mCardMaxMoveDistance * DURATION1);
                        mScroller1.startScroll(mMoveDistance, 0, 0 - mMoveDistance, 0, duration);
                        invalidate();
                    }
                    break;
                default:
                    break;
                }
            } else {
                // In the expanded state, lifting the finger runs the entry animation, returning
                // card and image to rest.
                boolean canAnimateY = mScroller.isFinished() &&
                        mImgFirstAnimationDistance == mMaxImgAnimationDistance && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP);
                if (canAnimateY) {
                    resetView();
                }
            }
        }

        return true;
    }

    private void resetView() {
        exeCuteFirstEnterAnimation();

    }

    /**
     * Fades the view between the given alphas and makes it visible at the start, leaving it
     * visible afterwards.
     */
    private void showColorView(final View view, int duration, float alphaFrom, float alphaTo) {
        Animation alphaAnimFadeIn = new AlphaAnimation(alphaFrom, alphaTo);
        alphaAnimFadeIn.setDuration(duration);
        alphaAnimFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimFadeIn);
    }

    /**
     * The view is visible while fading and set invisible when the fade ends.
     */
    private void hideViewWithAlpha(final View view, int duration, float alphaFrom, float alphaTo) {
        Animation alphaAnimFadeIn = new AlphaAnimation(alphaFrom, alphaTo);
        alphaAnimFadeIn.setDuration(duration);
        alphaAnimFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        view.startAnimation(alphaAnimFadeIn);
    }

    /**
     * True while the album list slides; dispatchTouchEvent swallows events during that time.
     */
    private boolean mIsListAnimation;

    /**
     * Show or hide the gallery view
     *
     * @param animFadeIn true to show the gallery view, false to hide it
     * @param needAnimation whether to animate the change
     */
    public void showAlbumList(boolean animFadeIn, boolean needAnimation) {
        // The slide distance is the list's current height, so before it has been laid out the list
        // fades without moving.
        int animH = mAlbumList.getHeight();
        if (needAnimation) {
            if (animFadeIn) {
                AnimationSet animationSet = new AnimationSet(true);
                Animation translate = new TranslateAnimation(
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, animH, Animation.ABSOLUTE, 0);
                Animation alpha = new AlphaAnimation(0.2f, 1.0f);
                animationSet.setDuration(DURATION1);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mAlbumList.setVisibility(View.VISIBLE);
                        mIsListAnimation = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIsListAnimation = false;
                    }
                });
                animationSet.addAnimation(translate);
                animationSet.addAnimation(alpha);
                mAlbumList.startAnimation(animationSet);
            } else {
                AnimationSet animationSet = new AnimationSet(true);
                Animation translate = new TranslateAnimation(
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, animH);
                Animation alpha = new AlphaAnimation(1.0f, 0.2f);
                animationSet.setDuration(DURATION1);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mIsListAnimation = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIsListAnimation = false;
                        mAlbumList.setVisibility(View.INVISIBLE);
                    }
                });
                animationSet.addAnimation(translate);
                animationSet.addAnimation(alpha);
                mAlbumList.startAnimation(animationSet);

            }
        } else {
            if (animFadeIn) {
                mAlbumList.setVisibility(View.VISIBLE);

            } else {
                mAlbumList.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Back key priority: blocked while the overlay shows, closes the album list, collapses the
     * expanded state, or, during the entry animation, broadcasts and returns false.
     */
    public boolean onKeyDownAlias(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mProgressView.getVisibility() == View.VISIBLE) {
                // do nothing here
                return true;
            } else if (mAlbumList.getVisibility() == VISIBLE) {
                showAlbumList(false, true);

                return true;
            } else if (mImgFirstAnimationDistance == mMaxImgAnimationDistance) {
                resetView();
                return true;
            } else if (!mScroller2.isFinished()) {
                BroadCastUtil.sendBroadCastToMix();
                return false;
            } else {
                return super.onKeyUp(keyCode, event);
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    public void showProgressDialog(boolean needShow) {
        if (needShow) {
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            mProgressView.setVisibility(View.INVISIBLE);

        }
    }

    public void exeCuteFirstEnterAnimation() {
        // The drag part is cleared at the same moment the image offset jumps to its maximum, so
        // for an expanded view the image's total offset stays the same when the scroll starts.
        mMoveDistance = 0;
        int finalDistanceImg = mImgFirstAnimationMaxDistance;
        int finalDistanceCard = mCardFirstAnimationMaxDistance;
        // Both offsets run from their maxima to 0 over DURATION3, returning the card and image to
        // their rest positions.
        mScroller2.startScroll(finalDistanceCard, finalDistanceImg,
                -finalDistanceCard, -finalDistanceImg,
                DURATION3);
        mImageView.startScaleUpAnimation(DURATION4);
        showTopBarView(DURATION3, 0f, 1f);
        // Both colour views are set invisible when the DURATION3 fade ends.
        hideViewWithAlpha(mColor1View, DURATION3, 1f, 1f);
        hideViewWithAlpha(mColor2View, DURATION3, 0f, 0f);

        invalidate();

    }

    /**
     * Fades the top bar between the given alphas, keeping it visible during the fade and invisible
     * after.
     */
    private void hideTopBarView(int duration, float alphaFrom,
            float alphaTo) {
        Animation alphaAnimFadeIn = new AlphaAnimation(alphaFrom, alphaTo);
        alphaAnimFadeIn.setDuration(duration);
        alphaAnimFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTopBarView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopBarView.setVisibility(View.INVISIBLE);
            }
        });
        mTopBarView.startAnimation(alphaAnimFadeIn);
    }

    /**
     * Fades the top bar in and leaves it visible after the animation.
     */
    private void showTopBarView(int duration, float alphaFrom,
                                float alphaTo) {
        Animation alphaAnimFadeIn = new AlphaAnimation(alphaFrom, alphaTo);
        alphaAnimFadeIn.setDuration(duration);
        alphaAnimFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTopBarView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mTopBarView.startAnimation(alphaAnimFadeIn);
    }

    /**
     * Before Ice Cream Sandwich a positive scrollY stands for content above; later versions ask
     * ViewCompat whether the card can scroll up.
     */
    private boolean canCardScrollUp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return mCardView.getScrollY() > 0;
        } else {
            return ViewCompat.canScrollVertically(mCardView, -1);
        }
    }
    
    
}
