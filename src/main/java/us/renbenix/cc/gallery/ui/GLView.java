package us.renbenix.cc.gallery.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A node of the gallery's view tree, drawn by the GLRoot. Bounds are in the parent's coordinates;
 * a view draws its children shifted by their place and by its own scroll.
 */
public class GLView {
    protected final Rect mBounds = new Rect();
    protected int mScrollX = 0;
    protected int mScrollY = 0;
    private GLRoot mRoot;
    private GLView mParent;
    private ArrayList<GLView> mComponents;
    private GLView mMotionTarget;
    private boolean mLayoutRequested;

    public void attachToRoot(GLRoot root) {
        mRoot = root;
        for (int i = 0, n = getComponentCount(); i < n; ++i) {
            getComponent(i).attachToRoot(root);
        }
        onAttachToRoot(root);
    }

    public void detachFromRoot() {
        onDetachFromRoot();
        for (int i = 0, n = getComponentCount(); i < n; ++i) {
            getComponent(i).detachFromRoot();
        }
        mRoot = null;
    }

    protected void onAttachToRoot(GLRoot root) {
    }

    protected void onDetachFromRoot() {
    }

    public GLRoot getGLRoot() {
        return mRoot;
    }

    public int getComponentCount() {
        return mComponents == null ? 0 : mComponents.size();
    }

    public GLView getComponent(int index) {
        return mComponents.get(index);
    }

    public void addComponent(GLView component) {
        if (component.mParent != null) {
            throw new IllegalStateException();
        }
        if (mComponents == null) {
            mComponents = new ArrayList<GLView>();
        }
        mComponents.add(component);
        component.mParent = this;
        if (mRoot != null) {
            component.attachToRoot(mRoot);
        }
    }

    public boolean removeComponent(GLView component) {
        if (mComponents != null && mComponents.remove(component)) {
            if (mMotionTarget == component) {
                mMotionTarget = null;
            }
            if (mRoot != null) {
                component.detachFromRoot();
            }
            component.mParent = null;
            return true;
        }
        return false;
    }

    public Rect bounds() {
        return mBounds;
    }

    public int getWidth() {
        return mBounds.right - mBounds.left;
    }

    public int getHeight() {
        return mBounds.bottom - mBounds.top;
    }

    public int getScrollX() {
        return mScrollX;
    }

    public int getScrollY() {
        return mScrollY;
    }

    public void invalidate() {
        GLRoot root = getGLRoot();
        if (root != null) {
            root.requestRender();
        }
    }

    public void requestLayout() {
        mLayoutRequested = true;
        if (mParent != null) {
            mParent.requestLayout();
        } else if (mRoot != null) {
            mRoot.requestLayoutContentPane();
        }
    }

    public void lockRendering() {
        if (mRoot != null) {
            mRoot.lockRenderThread();
        }
    }

    public void unlockRendering() {
        if (mRoot != null) {
            mRoot.unlockRenderThread();
        }
    }

    public void layout(int left, int top, int right, int bottom) {
        boolean sizeChanged = setBounds(left, top, right, bottom);
        mLayoutRequested = false;
        onLayout(sizeChanged, left, top, right, bottom);
    }

    private boolean setBounds(int left, int top, int right, int bottom) {
        boolean sizeChanged = (right - left) != (mBounds.right - mBounds.left)
                || (bottom - top) != (mBounds.bottom - mBounds.top);
        mBounds.set(left, top, right, bottom);
        return sizeChanged;
    }

    protected void onLayout(boolean changeSize, int left, int top, int right, int bottom) {
    }

    protected void render(GLCanvas canvas) {
        renderBackground(canvas);
        for (int i = 0, n = getComponentCount(); i < n; ++i) {
            renderChild(canvas, getComponent(i));
        }
    }

    protected void renderBackground(GLCanvas canvas) {
    }

    protected void renderChild(GLCanvas canvas, GLView component) {
        int xoffset = component.mBounds.left - mScrollX;
        int yoffset = component.mBounds.top - mScrollY;
        canvas.translate(xoffset, yoffset);
        component.render(canvas);
        canvas.translate(-xoffset, -yoffset);
    }

    /**
     * Touches arrive in this view's coordinates; a gesture stays with the child it started on.
     */
    protected boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        if (mMotionTarget != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                dispatchTouchEvent(cancel, x, y, mMotionTarget, false);
                cancel.recycle();
                mMotionTarget = null;
            } else {
                dispatchTouchEvent(event, x, y, mMotionTarget, false);
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    mMotionTarget = null;
                }
                return true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            for (int i = getComponentCount() - 1; i >= 0; --i) {
                GLView component = getComponent(i);
                if (dispatchTouchEvent(event, x, y, component, true)) {
                    mMotionTarget = component;
                    return true;
                }
            }
        }
        return onTouch(event);
    }

    private boolean dispatchTouchEvent(MotionEvent event, int x, int y, GLView component, boolean checkBounds) {
        Rect rect = component.mBounds;
        int left = rect.left;
        int top = rect.top;
        if (!checkBounds || rect.contains(x, y)) {
            event.offsetLocation(-left, -top);
            if (component.dispatchTouchEvent(event)) {
                event.offsetLocation(left, top);
                return true;
            }
            event.offsetLocation(left, top);
        }
        return false;
    }

    protected boolean onTouch(MotionEvent event) {
        return false;
    }
}
