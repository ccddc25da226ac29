/*
 * Configures a pull-to-refresh horizontal scroll view to allow pulling from both ends, with the
 * loading layout's image and progress indicator hidden.
 */
package com.renbenix.edit.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;

/**
 * 水平方向滚动的自定义PTR Layout
 *
 */
public class EditPtrHorizontalScrollView extends PullToRefreshHorizontalScrollView {

	public EditPtrHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		setMode(PullToRefreshBase.Mode.BOTH);
		getLoadingLayoutProxy().setLoadingImageViewVisible(false);
		getLoadingLayoutProxy().setLoadingProgressVisible(false);
	}
}
