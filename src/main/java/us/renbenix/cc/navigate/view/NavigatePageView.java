/*
 * Lays out two child images at sizes scaled to the view's height. The bottom image is anchored a
 * scaled distance above the bottom edge, and the top image is stacked above it. The constructor
 * reads design-time sizes from styled attributes. On each measure pass the height becomes a scale
 * ratio, restSize scales every stored size by it, and onLayout positions both children from the
 * measured results. The children are looked up in onFinishInflate, so the inflated layout must
 * contain them before the first measure. A click on the bottom image reaches the listener only
 * when the clickable attribute is set.
 */
package us.renbenix.cc.navigate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.BitmapUtils;

public class NavigatePageView extends LinearLayout implements View.OnClickListener{
    ImageView mTopImageView;
    ImageView mBottomImageView;
    private ClickJumpToLoginPage mListener;

    /**
     * Reference height the attribute sizes are designed for; a view exactly this tall draws them
     * unscaled.
     */
    private static final int TARGET_SCREEN_HEIGHT = 1280;

    private int mTopImageW;
    private int mTopImageH;
    private int mBottomImageW;
    private int mBottomImageH;
    private int mGap;
    private int mBottom;

    /**
     * Current height divided by the reference height, refreshed on every measure pass.
     */
    private float mRatio = 1f;

    /**
     * Unscaled attribute values; they stay fixed while the scaled fields above are recomputed from
     * them.
     */
    private int mBottomDefault;
    private int mTopImageHDefault;
    private int mTopImageWDefault;
    private int mBottomImageHDefault;
    private int mBottomImageWDefault;
    private int mGapDefault;
    private boolean alignmentRight = false;
    private boolean alignmentRightLittle = false;
    private boolean clickAble = false;

    /**
     * This constructor reads no attributes, so every design size stays 0 and both images measure
     * to zero size.
     */
    public NavigatePageView(Context context) {
        super(context);
    }

    public NavigatePageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public NavigatePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Attributes are read by position 0 to 8 in the styleable, so the order declared there
        // must match these indexes; a missing dimension falls back to -1.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NavigatePageViewStyle, defStyle, 0);
        mBottomDefault = (int) array.getDimension(0, -1 );
        mTopImageHDefault = (int) array.getDimension(1,-1);
        mTopImageWDefault = (int) array.getDimension(2,-1);

        mBottomImageHDefault = (int) array.getDimension(3,-1);
        mBottomImageWDefault = (int) array.getDimension(4,-1);
        mGapDefault = (int) array.getDimension(5,-1);
        alignmentRight = array.getBoolean(6,false);
        alignmentRightLittle = array.getBoolean(7,false);
        clickAble = array.getBoolean(8,false);
        array.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTopImageView = (ImageView) findViewById(R.id.top_image);
        mBottomImageView = (ImageView) findViewById(R.id.bottom_image);
        mBottomImageView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // For example, a 1920-pixel tall view gives a ratio of 1.5, so a 20-pixel design gap
        // becomes 30.
        mRatio = (height*1f)/(TARGET_SCREEN_HEIGHT);
        restSize();
        measureImage(mTopImageW,mTopImageH,mTopImageView);
        measureImage(mBottomImageW,mBottomImageH,mBottomImageView);
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r-l;
        int height = b-t;
        int imageHeight;
        int imageWidth;
        int imageTop;
        int imageLeft;
        int imageRight;
        imageHeight = mBottomImageView.getMeasuredHeight();
        imageWidth = mBottomImageView.getMeasuredWidth();
        // Computed only to find where the top image goes; the bottom image's values are reread
        // further down because the same locals are reused.
        imageTop = height - mBottom - imageHeight;
        // the top image sits above the bottom image, separated by mGap
        imageHeight = mTopImageView.getMeasuredHeight();
        imageWidth = mTopImageView.getMeasuredWidth();
        imageTop = imageTop - mGap - imageHeight;
        imageLeft = (width - imageWidth)/2;
        // Saves the top image's frame before the locals are overwritten for the bottom image.
        int imageLeft2 = imageLeft;
        int imageWidth2 = imageWidth;
        int imageTop2 = imageTop;
        int imageHeight2 = imageHeight;
        imageHeight = mBottomImageView.getMeasuredHeight();
        imageWidth = mBottomImageView.getMeasuredWidth();
        imageTop = height - mBottom - imageHeight;
        if(alignmentRight){
            // Mirrors the top image's centred left inset from the right edge, so the bottom image
            // ends where the top image ends, then pulls the right edge in. Example: width 1080 and
            // top width 600 give inset 240; bottom width 400 gives left 440 and right 830 instead
            // of 840.
            imageLeft = width - imageWidth - imageLeft;
            imageRight = imageLeft + imageWidth -10;
        }else if(alignmentRightLittle){
            imageLeft = width - imageWidth - imageLeft;
            imageRight = imageLeft + imageWidth -26;
        }else{
            imageLeft = (width - imageWidth)/2;
            imageRight = imageLeft + imageWidth;
        }
        mBottomImageView.layout(imageLeft,imageTop,imageRight,imageTop+imageHeight);
        mTopImageView.layout(imageLeft2,imageTop2,imageLeft2 + imageWidth2,imageTop2+imageHeight2);
    }

    /**
     * Each scaled value is truncated toward zero by the int cast.
     */
    private void restSize() {
        mGap = (int) (mGapDefault*mRatio);
        mTopImageW = (int) (mTopImageWDefault*mRatio);
        mTopImageH = (int) (mTopImageHDefault* mRatio);
        mBottomImageW = (int) (mBottomImageWDefault* mRatio);
        mBottomImageH = (int) (mBottomImageHDefault* mRatio);
        mBottom = (int) (mBottomDefault* mRatio);
    }

    public void startAnimation() {
        // The tag marks that the fade has already run, so later calls leave the image as it is.
        if(mBottomImageView.getTag() == null){
            mBottomImageView.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0,1);
            animation.setDuration(800);
            mBottomImageView.startAnimation(animation);
            mBottomImageView.setTag(true);
        }
    }

    private void measureImage(int w, int h, ImageView imageView) {
        // EXACTLY forces the child to the scaled size whatever the size of its drawable.
        int width = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(h,MeasureSpec.EXACTLY);
        imageView.measure(width,height);
    }

    public void setClickListener(ClickJumpToLoginPage l){
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the clickable attribute was true.
        if (clickAble){
            mListener.JumpLoginPage();
        }
    }

    public void setTopImage(int resource_id) {
        mTopImageView.setImageBitmap(BitmapUtils.getRGB565Bitmap(resource_id));
    }

    public void setImageBitmap(int resource_id){
        // Decodes the resource as an RGB565 bitmap and sets it as this view's own background, not
        // on either child.
        BitmapDrawable bd = new BitmapDrawable(getResources(),BitmapUtils.getRGB565Bitmap(resource_id));
        this.setBackgroundDrawable(bd);
    }

    public interface ClickJumpToLoginPage{
        void JumpLoginPage();
    }
}
