package us.renbenix.cc.ui.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.edit.sdk.core.PGEditCoreApi;

/**
 * Unset fields reach the controller as null, or 0 for the sizes; nothing is checked here.
 */
public class AdjustController$Builder {

    /**
     * The context is the only value required up front; everything else comes from optional
     * setters.
     */
    public AdjustController$Builder(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new controller from the current values, so one builder can build several.
     */
    public AdjustController build() {
        return new AdjustController(context, rootView, handler, compositeEffectManager, pGEditCoreApi, originBitmap, rect, showWidth, showHeight);
    }

    public AdjustController$Builder setCompositeEffectManager(CompositeEffectManager compositeEffectManager) {
        this.compositeEffectManager = compositeEffectManager;
        return this;
    }

    public AdjustController$Builder setHandler(WeakHandler handler) {
        this.handler = handler;
        return this;
    }

    public AdjustController$Builder setOriginBitmap(Bitmap bitmap) {
        originBitmap = bitmap;
        return this;
    }

    public AdjustController$Builder setPGEditCoreApi(PGEditCoreApi pgEditCoreApi) {
        pGEditCoreApi = pgEditCoreApi;
        return this;
    }

    public AdjustController$Builder setRect(Rect mRect) {
        rect = mRect;
        return this;
    }

    public AdjustController$Builder setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    /**
     * Width and height are set together; if this is never called, both stay 0.
     */
    public AdjustController$Builder setShowSize(int width, int height) {
        showWidth = width;
        showHeight = height;
        return this;
    }

    private Context context;
    private CompositeEffectManager compositeEffectManager;
    private WeakHandler handler;
    private Bitmap originBitmap;
    private PGEditCoreApi pGEditCoreApi;
    private Rect rect;
    private View rootView;
    private int showWidth;
    private int showHeight;

}
