/*
 * A title bar with a left image button, a right image button, an optional right text button and a
 * title text. A setter called before onFinishInflate stores its value in a field, and
 * onFinishInflate applies it; after inflation most setters change the views directly.
 * animateZoomIn shrinks the bar and title and fades out and disables the buttons, and
 * animateZoomOut reverses this. The stored drawable ids decide which buttons the zoom-out brings
 * back.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

public class CCMenuBar extends RelativeLayout {
	private ImageButton mLeftBtn;
	private ImageButton mRightBtn;
	private TextView mTextTitle;
	private TextView mRightTextBtn;
	
	private int mLeftBtnDrawableId;
	private int mRightBtnDrawableId;

	private int mTextId;
	private CharSequence mText;
	/**
	 * Default title color, applied in onFinishInflate unless setTextColor ran first.
	 */
	private int mColor = 0xCC363B3D;
	
	private View.OnClickListener mLeftBtnClickListener;
	private View.OnClickListener mRightBtnClickListener;

	public CCMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor this is skipped, so the views stay null and the setters only store
		// values.
		if (!isInEditMode()) {
			mLeftBtn = (ImageButton) findViewById(R.id.menu_left_btn);
			if (mLeftBtnDrawableId != 0) {
				mLeftBtn.setImageResource(mLeftBtnDrawableId);
				mLeftBtn.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the button's space, so the views laid out
				// around it keep their place.
				mLeftBtn.setVisibility(View.INVISIBLE);
			}
			if (mLeftBtnClickListener != null) {
				mLeftBtn.setOnClickListener(mLeftBtnClickListener);
			}
			
			mRightBtn = (ImageButton) findViewById(R.id.menu_right_btn);

			if (mRightBtnDrawableId != 0) {
				mRightBtn.setImageResource(mRightBtnDrawableId);
				mRightBtn.setVisibility(View.VISIBLE);
			} else {
				mRightBtn.setVisibility(View.INVISIBLE);
			}
			
			// The text button may be absent from the layout, hence the null checks; it shares the
			// right button's listener.
			mRightTextBtn = (TextView)findViewById(R.id.menu_right_text_btn);
			
			if (mRightBtnClickListener != null) {
				mRightBtn.setOnClickListener(mRightBtnClickListener);
				if (mRightTextBtn != null) {
					mRightTextBtn.setOnClickListener(mRightBtnClickListener);
				}
			}
			
			mTextTitle = (TextView) findViewById(R.id.menu_text_title);
			// A string resource id wins over stored text; with neither, the title is hidden but
			// keeps its space.
			if (mTextId != 0) {
				mTextTitle.setText(mTextId);
				mTextTitle.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(mText)) {
				mTextTitle.setText(mText);
				mTextTitle.setVisibility(View.VISIBLE);
			} else {
				mTextTitle.setVisibility(View.INVISIBLE);
			}
			// The stored color is applied even when the title is hidden.
			mTextTitle.setTextColor(mColor);
		}
	}
	
	/**
	 * The id is kept in both branches; animateZoomOut checks it before it re-enables the left
	 * button.
	 */
	public CCMenuBar setLeftBtnDrawable(int drawableId) {
		if (mLeftBtn != null) {
			mLeftBtnDrawableId = drawableId;
			if (drawableId != 0) {
				mLeftBtn.setImageResource(drawableId);
				mLeftBtn.setVisibility(View.VISIBLE);
			} else {
				mLeftBtn.setVisibility(View.INVISIBLE);
			}
		} else {
			mLeftBtnDrawableId = drawableId;
		}
		return this;
	}

	/**
	 * The id is stored even after inflation because the zoom animations read it. Passing 0 hides
	 * the button and clears the stored id.
	 */
	public CCMenuBar setRightBtnDrawable(int drawableId) {
		if (mRightBtn != null) {
			if(drawableId != 0) {
				mRightBtnDrawableId = drawableId;
				mRightBtn.setImageResource(drawableId);
				mRightBtn.setVisibility(View.VISIBLE);
			}else {
				mRightBtnDrawableId = drawableId;
				mRightBtn.setVisibility(View.INVISIBLE); 
			}
		} else {
			mRightBtnDrawableId = drawableId;
		}
		return this;
	}
	
	/**
	 * Has no effect before inflation, because the view is still null.
	 */
	public CCMenuBar showRightTextBtn() {
		if (mRightTextBtn != null) {
			mRightTextBtn.setVisibility(View.VISIBLE); 
		}
		return this;
	}
	
	public CCMenuBar setRightTextBtn(int textId) {
		if (mRightTextBtn != null) {
			mRightTextBtn.setText(textId);
		}
		return this;
	}

	/**
	 * After inflation the id is applied to the view but not stored, so mTextId only matters before
	 * onFinishInflate.
	 */
	public CCMenuBar setText(int stringId) {
		if (mTextTitle != null) {
			if (stringId != 0) {
				mTextTitle.setText(stringId);
				mTextTitle.setVisibility(View.VISIBLE);
			} else {
				mTextTitle.setVisibility(View.INVISIBLE);
			}
		} else {
			mTextId = stringId;
		}
		return this;
	}
	
	/**
	 * GONE, unlike the INVISIBLE used by the other title setters, also frees the title's layout
	 * space.
	 */
	public CCMenuBar setTitleViewGone(boolean hide) {
		if(mTextTitle != null) {
			if(hide) {
				mTextTitle.setVisibility(View.GONE);
			}else {
				mTextTitle.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	/**
	 * Null or empty text hides the title but leaves the previous text on the view.
	 */
	public CCMenuBar setText(CharSequence text) {
		if (mTextTitle != null) {
			if (TextUtils.isEmpty(text)) {
				mTextTitle.setVisibility(View.INVISIBLE);
			} else {
				mTextTitle.setText(text);
				mTextTitle.setVisibility(View.VISIBLE);
			}
		} else {
			mText = text;
		}
		return this;
	}

	public CCMenuBar setTextColor(int color) {
		if (mTextTitle != null) {
			mTextTitle.setTextColor(color);
		} else {
			mColor = color;
		}
		return this;
	}
	
	/**
	 * Has no effect before inflation; the color list is not stored for later.
	 */
	public CCMenuBar setTextColorStateList(ColorStateList color) {
		if (mTextTitle != null) {
			mTextTitle.setTextColor(color);
		} 
		return this;
	}
	
	/**
	 * Needs inflation to have finished, since mTextTitle is used without a null check; the icon
	 * goes left of the title with title_drawable_padding between them.
	 */
	public CCMenuBar setTitleLeftIcon(int id) {
		mTextTitle.setCompoundDrawablesWithIntrinsicBounds(id,0,0,0);
		mTextTitle.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.title_drawable_padding));
		return this;
	}
	
	public CCMenuBar clearTitleLeftIcon() {
		mTextTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		return this;
	}
	
	/**
	 * Like the icon setters, this needs the title view to exist already.
	 */
	public void setOnTitleClickListener(View.OnClickListener listener) {
		mTextTitle.setOnClickListener(listener);
	}
	
	public CCMenuBar setBgColor(int color) {
		setBackgroundColor(color);
		return this;
	}

	public CCMenuBar setLeftBtnClickListener(View.OnClickListener listener) {
		if (mLeftBtn != null) {
			mLeftBtn.setOnClickListener(listener);
		} else {
			mLeftBtnClickListener = listener;
		}
		return this;
	}

	/**
	 * The same listener is set on both the image and text right buttons; a button that is not
	 * found yet gets it later from onFinishInflate.
	 */
	public CCMenuBar setRightBtnClickListener(View.OnClickListener listener) {
		if (mRightBtn != null) {
			mRightBtn.setOnClickListener(listener);
		} else {
			mRightBtnClickListener = listener;
		}
		if (mRightTextBtn != null) {
			mRightTextBtn.setOnClickListener(listener);
		} else {
			mRightBtnClickListener = listener;
		}
		return this;
	}

	private static final int ZOOM_IDLE = 0;
	private static final int ZOOM_IN = 1;
	private static final int ZOOM_OUT = 2;
	/**
	 * Holds the last zoom requested, so repeating the same call does nothing; it starts idle, so
	 * either call runs first time.
	 */
	private int mZoomState = ZOOM_IDLE;

	public void animateZoomIn() {
		if (mZoomState != ZOOM_IN) {
			mZoomState = ZOOM_IN;

			// The title narrows to half width about its horizontal center and bottom edge, and its
			// height stays the same.
			ScaleAnimation textAnimation = new ScaleAnimation(1, 0.5f, 1, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
			// Fill-after keeps the last frame once the 200 ms end, so the title stays scaled until
			// animateZoomOut.
			textAnimation.setFillEnabled(true);
			textAnimation.setFillAfter(true);
			textAnimation.setFillBefore(true);
			textAnimation.setDuration(200);
			mTextTitle.startAnimation(textAnimation);

			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
			alphaAnimation.setFillEnabled(true);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setFillBefore(true);
			alphaAnimation.setDuration(200);
			mLeftBtn.startAnimation(alphaAnimation);

			// Alpha only changes how the button is drawn; disabling and hiding it also stops it
			// taking clicks.
			mLeftBtn.setEnabled(false);
			mLeftBtn.setClickable(false);
			mLeftBtn.setVisibility(INVISIBLE);
			
			// Only a right button with a stored drawable is hidden; without one it is already
			// invisible from setup.
			if (mRightBtn != null && mRightBtnDrawableId != 0) {
				mRightBtn.startAnimation(alphaAnimation);
				mRightBtn.setEnabled(false);
				mRightBtn.setClickable(false);
				mRightBtn.setVisibility(INVISIBLE);
			}

			// The whole bar shrinks to half height, anchored at its bottom edge, with its width
			// unchanged.
			ScaleAnimation animation = new ScaleAnimation(1, 1, 1, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 1.0f);

			animation.setFillEnabled(true);
			animation.setFillAfter(true);
			animation.setFillBefore(true);

			animation.setDuration(200);

			startAnimation(animation);

		}
	}

	public void animateZoomOut() {
		if (mZoomState != ZOOM_OUT) {

			mZoomState = ZOOM_OUT;

			// Reverses the title's horizontal squeeze from half back to full width.
			ScaleAnimation animation = new ScaleAnimation(0.5f, 1, 1.0f, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 1.0f);

			animation.setFillBefore(true);
			animation.setFillEnabled(true);
			animation.setFillAfter(true);

			animation.setDuration(200);
			mTextTitle.startAnimation(animation);

			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
			alphaAnimation.setFillBefore(true);
			alphaAnimation.setFillEnabled(true);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration(200);
			// The fade-in always runs on the left button, but the checks below decide whether it
			// becomes visible and clickable again.
			mLeftBtn.startAnimation(alphaAnimation);

			// A bar with no left drawable keeps its left button hidden and disabled.
			if (mLeftBtnDrawableId != 0) {
				mLeftBtn.setEnabled(true);
				mLeftBtn.setClickable(true);
				mLeftBtn.setVisibility(VISIBLE);
			}

			if (mRightBtn != null && mRightBtnDrawableId != 0) {
				mRightBtn.startAnimation(alphaAnimation);
				mRightBtn.setEnabled(true);
				mRightBtn.setClickable(true);
				mRightBtn.setVisibility(VISIBLE);
			
			}

			// Brings the bar's height back from half to full, again anchored at its bottom.
			ScaleAnimation textAnimation = new ScaleAnimation(1, 1, 0.5f, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 1.0f);

			textAnimation.setFillBefore(true);
			textAnimation.setFillEnabled(true);
			textAnimation.setFillAfter(true);

			textAnimation.setDuration(200);

			startAnimation(textAnimation);
		}
	}
}
