/*
 * Lays out two image children of a scaled splash-style page and fades in the bottom one on
 * request. At measure time the height ratio against a 1280-pixel design rescales the XML default
 * sizes. Layout then stacks both images from the bottom up. onFinishInflate must bind the two
 * children, by id, before measure or layout runs. A click on the bottom image goes to the
 * ClickJumpToLoginPage listener only when the clickAble attribute is set.
 */
package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.adapter.AnimatorAdapter;
import us.renbenix.cc.utils.BitmapUtil;

public class NavigatePageView extends LinearLayout implements View.OnClickListener{

    /**
     * Design height that all XML dimensions assume; the measured height divided by this gives
     * mRatio.
     */
    private static final int TARGET_SCREEN_HEIGHT = 1280;
    /**
     * Unscaled values read once from attributes; -1 when the attribute is absent, and restSize
     * derives every scaled field from them.
     */
    private int mBottomDefault;
    private int mTopImageHDefault;
    private int mTopImageWDefault;
    private int mBottomImageHDefault;
    private int mBottomImageWDefault;
    private int mGapDefault;

    private int mGap;
    private float mRatio = 1.0f;
    /**
     * top image size
     */
    private int mTopImageW;
    private int mTopImageH;
    ImageView mTopImageView;

    /**
     * bottom image size and position
     */
    private int mBottom;
    private int mBottomImageW;
    private int mBottomImageH;
    /**
     * Mutually exclusive layout modes checked in order: alignmentRight wins over
     * alignmentRightLittle, and with neither set the bottom image is centred.
     */
    private boolean alignmentRight = false;
    private boolean alignmentRightLittle = false;
    private boolean clickAble = false;
    ImageView mBottomImageView;

    private ClickJumpToLoginPage mListener;

    public NavigatePageView(Context context) {
        super(context);
    }

    public NavigatePageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigatePageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        // attribute indices of NavigatePageViewStyle
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigatePageViewStyle, defStyleAttr, 0);
        mBottomDefault = (int) typedArray.getDimension(0, -1);
        mTopImageHDefault = (int) typedArray.getDimension(1, -1);
        mTopImageWDefault = (int) typedArray.getDimension(2, -1);
        mBottomImageHDefault = (int) typedArray.getDimension(3, -1);
        mBottomImageWDefault = (int) typedArray.getDimension(4, -1);
        mGapDefault = (int) typedArray.getDimension(5, -1);
        alignmentRight = typedArray.getBoolean(6, false);
        alignmentRightLittle = typedArray.getBoolean(7, false);
        clickAble = typedArray.getBoolean(8, false);
        typedArray.recycle();
    }

    /**
     * Forces an exact size on a child so onLayout can read it back through getMeasuredWidth and
     * getMeasuredHeight.
     */
    private void measureImage(int width, int height, ImageView imageView){
        int wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        imageView.measure(wSpec, hSpec);
    }

    /**
     * Rescales each default by mRatio, truncating to int; e.g. height 640 gives ratio 0.5, so a
     * gap default of 40 becomes 20.
     */
    private void restSize(){
        mGap = (int) (mGapDefault * mRatio);
        mTopImageW = (int) (mTopImageWDefault * mRatio);
        mTopImageH = (int) (mTopImageHDefault * mRatio);

        mBottomImageW = (int) (mBottomImageWDefault * mRatio);
        mBottomImageH = (int) (mBottomImageHDefault * mRatio);
        mBottom = (int) (mBottomDefault * mRatio);
    }

    @Override
    public void onClick(View view){
        if(clickAble){
            // Requires setClickListener to have been called whenever clickAble is true.
            mListener.JumpLoginPage();
        }
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        mTopImageView = (ImageView)findViewById(R.id.iv_top);
        mBottomImageView = (ImageView)findViewById(R.id.iv_bottom);
        mBottomImageView.setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = r - l;
        int height = b - t;

        int bottomImageW = mBottomImageView.getMeasuredWidth();
        int bottomImageH = mBottomImageView.getMeasuredHeight();

        int bottomImageT = height - bottomImageH - mBottom;

        int topImageW = mTopImageView.getMeasuredWidth();
        int topImageH = mTopImageView.getMeasuredHeight();
        int topImageL = (width - topImageW)/2;
        int topImageT = (bottomImageT - topImageH - mGap);

        int bottomImageL ;
        int bottomImageR ;
        if (alignmentRight) {
            // Insets the bottom image from the right edge by the centred top image's left margin,
            // so their right edges line up, then trims the laid-out width by a fixed pixel amount.
            bottomImageL = width - bottomImageW - topImageL;
            bottomImageR = bottomImageL + bottomImageW - 10;
        } else if (alignmentRightLittle) {
            bottomImageL = width - bottomImageW - topImageL;
            bottomImageR = bottomImageL + bottomImageW - 26;
        } else {
            bottomImageL = (width - bottomImageW)/2;
            bottomImageR = bottomImageL + bottomImageW;
        }
        mBottomImageView.layout(bottomImageL, bottomImageT, bottomImageR, bottomImageT + bottomImageH);
        mTopImageView.layout(topImageL, topImageT, topImageL + topImageW, topImageT + topImageH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Only the height drives scaling, so widths shrink or grow with screen height rather than
        // screen width.
        mRatio = h * 1.0f / TARGET_SCREEN_HEIGHT;
        restSize();
        measureImage(mTopImageW, mTopImageH, mTopImageView);
        measureImage(mBottomImageW, mBottomImageH, mBottomImageView);
        // Takes the full spec sizes regardless of mode; the view always fills what its parent
        // offers.
        setMeasuredDimension(w, h);
    }

    public void setImageBitmap(int id) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), BitmapUtil.getRGB565Bitmap(id, getContext()));
        setBackgroundDrawable(bitmapDrawable);
    }

    public void setTopImage(int id) {
        mTopImageView.setImageBitmap(BitmapUtil.getRGB565Bitmap(id, getContext()));
    }

    public void setClickListener(ClickJumpToLoginPage listener){
        mListener = listener;
    }

    public interface ClickJumpToLoginPage{
        public void JumpLoginPage();
    }

    public void startAnimation() {
        // Runs only while the image is not visible, so repeated calls after the first fade do
        // nothing.
        if (mBottomImageView.getVisibility() != View.VISIBLE) {
            Animator alpha = ObjectAnimator.ofFloat(mBottomImageView, "alpha", 0f, 1f);
            alpha.setDuration(800);
            alpha.addListener(new AnimatorAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility flips at start so the fade from alpha 0 is what the user sees.
                    mBottomImageView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mBottomImageView.clearAnimation();
                }
            });
            alpha.start();
        }
    }

}
