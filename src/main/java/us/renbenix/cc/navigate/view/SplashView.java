/*
 * Uses the same height-scaled layout as the navigation page, plus a third channel image centred
 * near the bottom edge. Construction reads design sizes from the same styleable. On each measure
 * pass the view height becomes a ratio against a 1280-pixel reference. The stored sizes are scaled
 * by that ratio, and all three children are measured at exactly those sizes before onLayout places
 * them. The top image is stacked above the bottom image, which sits a scaled distance above the
 * bottom edge, while the channel image is placed independently of both. No click handling is wired
 * to any child here.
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

public class SplashView extends LinearLayout {
    ImageView mTopImageView;
    ImageView mBottomImageView;
    ImageView mChannelImageView;

    /**
     * Reference height for every design size, including the fixed channel image sizes set in
     * restSize.
     */
    private static final int TARGET_SCREEN_HEIGHT = 1280;

    private int mTopImageW;
    private int mTopImageH;

    private int mBottomImageW;
    private int mBottomImageH;

    private int mChannelImageW;
    private int mChannelImageH;
    
    /**
     * Scaled distance from the view's bottom edge to the channel image's bottom edge.
     */
    private int mChannelImageMarginBottom;
    
    private int mGap;
    private int mBottom;

    private float mRatio = 1f;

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
     * Without attributes the stored sizes stay 0, so the top and bottom images measure to zero
     * size while the channel image still gets its constant-based scaled size.
     */
    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Reuses the navigation page styleable by position 0 to 8; a missing dimension reads as
        // -1.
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
        // All three ids must be present in the inflated layout, since onMeasure measures each
        // child unconditionally.
        mChannelImageView = (ImageView) findViewById(R.id.channel_image);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A 640-pixel tall view gives 0.5, halving every design size.
        mRatio = (height*1f)/(TARGET_SCREEN_HEIGHT);
        restSize();
        measureImage(mTopImageW,mTopImageH,mTopImageView);
        measureImage(mBottomImageW,mBottomImageH,mBottomImageView);
        measureImage(mChannelImageW,mChannelImageH,mChannelImageView);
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
        // Only used to locate the top image; the bottom image's values are recomputed after the
        // top frame has been saved.
        imageTop = height - mBottom - imageHeight;
        // the top image sits above the bottom image, separated by mGap
        imageHeight = mTopImageView.getMeasuredHeight();
        imageWidth = mTopImageView.getMeasuredWidth();
        imageTop = imageTop - mGap - imageHeight;
        imageLeft = (width - imageWidth)/2;
        int imageLeft2 = imageLeft;
        int imageWidth2 = imageWidth;
        int imageTop2 = imageTop;
        int imageHeight2 = imageHeight;
        imageHeight = mBottomImageView.getMeasuredHeight();
        imageWidth = mBottomImageView.getMeasuredWidth();
        imageTop = height - mBottom - imageHeight;
        if(alignmentRight){
            // Mirrors the centred top image's left inset from the right edge, so the bottom image
            // ends where the top image ends, then shortens its right side by 10; the next branch
            // shortens it by 26.
            imageLeft = width - imageWidth - imageLeft;
            imageRight = imageLeft + imageWidth -10;
        }else if(alignmentRightLittle){
            imageLeft = width - imageWidth - imageLeft;
            imageRight = imageLeft + imageWidth -26;
        }else{
            imageLeft = (width - imageWidth)/2;
            imageRight = imageLeft + imageWidth;
        }
        
        int imageHeight3 = mChannelImageView.getMeasuredHeight();
        // Positioned from the view's bottom edge on its own, without reference to where the other
        // two images were placed.
        int imageTop3 = height - mChannelImageMarginBottom - imageHeight3;
        int imageWidth3 = mChannelImageView.getMeasuredWidth();
        int imageLeft3 = (width - imageWidth3)/2;
        int imageRight3 = imageLeft3 + imageWidth3;

        mBottomImageView.layout(imageLeft,imageTop,imageRight,imageTop+imageHeight);
        mTopImageView.layout(imageLeft2,imageTop2,imageLeft2 + imageWidth2,imageTop2+imageHeight2);
        mChannelImageView.layout(imageLeft3, imageTop3, imageRight3, imageTop3+imageHeight3);
    }

    private void restSize() {
        mGap = (int) (mGapDefault*mRatio);
        mTopImageW = (int) (mTopImageWDefault*mRatio);
        mTopImageH = (int) (mTopImageHDefault* mRatio);
        mBottomImageW = (int) (mBottomImageWDefault* mRatio);
        mBottomImageH = (int) (mBottomImageHDefault* mRatio);
        mBottom = (int) (mBottomDefault* mRatio);
        
        // Unlike the other sizes, these come from constants rather than attributes: at a ratio of
        // 1.5 the channel image is 450 by 75 and sits 120 above the bottom.
        mChannelImageMarginBottom = (int)(80 * mRatio);
        mChannelImageW = (int)(300 * mRatio);
        mChannelImageH = (int)(50 * mRatio);
    }

    public void startAnimation() {
        // The tag marks the fade as done, so repeated calls do not restart it.
        if(mBottomImageView.getTag() == null){
            mBottomImageView.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0,1);
            animation.setDuration(800);
            mBottomImageView.startAnimation(animation);
            mBottomImageView.setTag(true);
        }
    }

    private void measureImage(int w, int h, ImageView imageView) {
        // EXACTLY sizes each child to the scaled values regardless of its drawable.
        int width = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(h,MeasureSpec.EXACTLY);
        imageView.measure(width,height);
    }

    public void setTopImage(int resource_id) {
        mTopImageView.setImageBitmap(BitmapUtils.getRGB565Bitmap(resource_id));
    }

    public void setImageBitmap(int resource_id){
        // Decoded as RGB565 and applied as this view's background rather than to a child.
        BitmapDrawable bd = new BitmapDrawable(getResources(),BitmapUtils.getRGB565Bitmap(resource_id));
        this.setBackgroundDrawable(bd);
    }
    
    public void setChannelImage(int resource_id) {
        // Loaded directly with setImageResource, unlike the top image, which goes through the
        // RGB565 decode.
        mChannelImageView.setImageResource(resource_id);
    }
    
    public void setChannelImageViewGone(){
        // The child is still measured and laid out here, since onMeasure and onLayout do not check
        // visibility.
        mChannelImageView.setVisibility(View.GONE);
    }

    public interface ClickJumpToLoginPage{
        void JumpLoginPage();
    }
}
