/*
 * A transparent overlay View that holds a WaterMarkTemplate's list of marks, draws them in list
 * order and edits them by touch. onTouchEvent does lift cleanup and then forwards events to a
 * GestureDetector driven by MarkGestureListener, which changes this view's package-private fields.
 * onDraw paints the marks and then the guide grid, the focused mark's frame with its delete and
 * rotate handles, and the multi-selection. Hit tests and frames map points from each mark's local
 * coordinates through its matrix into view space. init runs in both constructors and creates the
 * paint, icons, detector and selection list that drawing and touch handling rely on.
 */
package com.pg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public class WaterMarkView extends View {

    /**
     * Values of touchMode, chosen in MarkGestureListener.onDown and read in onScroll; only
     * TOUCH_NONE is public.
     */
    final static int TOUCH_DRAG = 1;
    final static int TOUCH_ROTATE = 2;
    public final static int TOUCH_NONE = 0;
    final static int TOUCH_MULTI_SELECT = 3;
    /**
     * Extra pixels on each side of a handle bitmap that still count as hitting it; the delete
     * handle allows 15 and the rotate handle 10.
     */
    private final static int DELETE_TOLERATE_SIZE = 15;
    private final static int ROTATE_TOLERATE_SIZE = 10;
    /**
     * Rotate and scale limits: SMALL and MIDDLE are minimum scaled side lengths, and LARGE is the
     * radius around a mark's centre inside which rotate moves are ignored.
     */
    final static int SMALL_TOLERATE = 10;
    final static int MIDDLE_TOLERATE = 40;
    final static int LARGE_TOLERATE =  60;
    /**
     * Gap in local pixels between a mark's edges and its focus frame; the handles sit on the
     * frame's top-left and bottom-right corners.
     */
    private final static int FOCUS_AREA_PADDING = 20;
    protected WaterMarkTemplate waterMark;
    protected Paint paint;
    protected WatermarkBase focusedMark;
    /**
     * Rubber-band rectangle in view coordinates, null when none is shown; its corners stay in the
     * order they were captured.
     */
    Rect selectionRect;
    /**
     * Marks in the current multi-selection, in the order they joined it; created in init.
     */
    LinkedList<WatermarkBase> selectedMarks;
    int touchMode;
    MarkDeleteListener deletionListener;
    MarkFocusListener focusListener;
    MarkDragListener dragListener;
    MarkDoubleTapListener doubleTapListener;
    private Bitmap deleteIcon;
    private Bitmap rotateIcon;
    /**
     * Set in onTouchEvent once more than one mark is selected; this class never sets it back to
     * false.
     */
    private boolean multiSelect;
    /**
     * When true, touches skip the gesture detector and go to the default View handling.
     */
    private boolean passThroughTouch;
    boolean showGrid;
    private Path path;
    private PathEffect dashEffect;
    private GestureDetector gestureDetector;
    /**
     * Baseline for incremental rotate and scale: distance and angle from the focused mark's centre
     * to the finger at the last accepted event.
     */
    float startDistance;
    float startAngle;
    float downX;
    float downY;

    public WaterMarkView(Context context) {
        super(context);
        init();
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void drawSelection(Canvas c) {
        if (selectionRect != null) {
            paint.reset();
            // The border stroke is drawn first, then a translucent fill inset by one pixel so that
            // it does not cover the border.
            paint.setColor(getContext().getResources().getColor(ColorResIds.multi_check_border));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            c.drawRect(selectionRect, paint);

            paint.reset();
            paint.setColor(getContext().getResources().getColor(ColorResIds.multi_check_mask));
            paint.setAlpha(50);
            paint.setStyle(Paint.Style.FILL);
            c.drawRect(selectionRect.left + 1, selectionRect.top + 1,
                selectionRect.right - 1, selectionRect.bottom - 1, paint);
        }

        // Each selected mark gets a dashed outline in the border colour, using the same padded
        // frame as the focus frame but without handles.
        if (selectedMarks.size() > 0) {
            paint.reset();
            paint.setPathEffect(dashEffect);
            paint.setColor(getContext().getResources().getColor(ColorResIds.multi_check_border));

            for (int i = 0; i < selectedMarks.size(); i++) {
                WatermarkBase w = selectedMarks.get(i);
                drawMarkOutline(c, w);
            }
        }
    }

    private void drawMarkOutline(Canvas c, WatermarkBase mark) {
        // Padded corners as x,y pairs in the order top-left, top-right, bottom-left, bottom-right,
        // mapped into view space; drawing four lines instead of a Rect keeps the outline rotated
        // with the mark.
        float[] localPoints = new float[8];
        localPoints[0] = -FOCUS_AREA_PADDING;
        localPoints[1] = -FOCUS_AREA_PADDING;
        localPoints[2] = mark.getWidth() + FOCUS_AREA_PADDING;
        localPoints[3] = -FOCUS_AREA_PADDING;
        localPoints[4] = -FOCUS_AREA_PADDING;
        localPoints[5] = mark.getHeight() + FOCUS_AREA_PADDING;
        localPoints[6] = mark.getWidth() + FOCUS_AREA_PADDING;
        localPoints[7] = mark.getHeight() + FOCUS_AREA_PADDING;
        mark.getMatrix().mapPoints(localPoints);

        c.drawLine(localPoints[0], localPoints[1], localPoints[2], localPoints[3], paint);
        c.drawLine(localPoints[0], localPoints[1], localPoints[4], localPoints[5], paint);
        c.drawLine(localPoints[2], localPoints[3], localPoints[6], localPoints[7], paint);
        c.drawLine(localPoints[4], localPoints[5], localPoints[6], localPoints[7], paint);
    }

    /**
     * Layer types exist only from API 11, so on older platforms this does nothing; init uses it to
     * give this view a software layer.
     */
    public static void setViewLayer(View v, boolean hardware) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            if (hardware)
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else
                v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Tests the focused mark's padded top-left corner in view space against an axis-aligned box
     * the size of the delete bitmap plus DELETE_TOLERATE_SIZE per side; a 40x40 icon accepts
     * points within 35 pixels of the corner on each axis. Returns false when no mark is focused.
     */
    boolean isOnDeleteIcon(float x, float y) {
        boolean onIcon = false;
        if (focusedMark != null) {
            float localPoints[] = new float[2];
            localPoints[0] = -FOCUS_AREA_PADDING;
            localPoints[1] = -FOCUS_AREA_PADDING;
            focusedMark.getMatrix().mapPoints(localPoints);

            if (x >= localPoints[0] - deleteIcon.getWidth() / 2 - DELETE_TOLERATE_SIZE
                && x <= localPoints[0] + deleteIcon.getWidth() / 2 + DELETE_TOLERATE_SIZE
                && y >= localPoints[1] - deleteIcon.getHeight() / 2 - DELETE_TOLERATE_SIZE
                && y <= localPoints[1] + deleteIcon.getHeight() / 2 + DELETE_TOLERATE_SIZE)
                onIcon = true;
        }
        return onIcon;
    }

    /**
     * Checks only the mark's centre, after ordering the rectangle's possibly reversed corners;
     * here top holds the larger y and bottom the smaller, so the inclusive test still brackets the
     * centre.
     */
    private boolean isMarkInRect(WatermarkBase mark, Rect r) {
        if (mark == null)
            return false;
        float[] points = mark.getCenterPoint();
        float right = (r.left > r.right) ? r.left : r.right;
        float left = (r.left < r.right) ? r.left : r.right;
        float top = (r.top > r.bottom) ? r.top : r.bottom;
        float bottom = (r.top < r.bottom) ? r.top : r.bottom;

        if (points[0] >= left && points[0] <= right
            && points[1] >= bottom && points[1] <= top) {
            return true;
        }
        return false;
    }

    /**
     * Solid rule-of-thirds lines, then dashed centre lines across the whole view; drawn only while
     * showGrid is set during a drag.
     */
    private void drawGrid(Canvas c) {
        if (showGrid) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(Color.WHITE);
            c.drawLine(0, getHeight() / 3.0f, getWidth(), getHeight() / 3.0f, paint);
            c.drawLine(0, getHeight() * 2 / 3.0f, getWidth(), getHeight() * 2 / 3.0f, paint);
            c.drawLine(getWidth() / 3.0f, 0, getWidth() / 3.0f, getHeight(), paint);
            c.drawLine(getWidth() * 2 / 3.0f, 0, getWidth() * 2 / 3.0f, getHeight(), paint);

            paint.setPathEffect(dashEffect);
            path.reset();
            path.moveTo(0, getHeight() / 2);
            path.lineTo(getWidth(), getHeight() / 2);
            c.drawPath(path, paint);

            path.reset();
            path.moveTo(getWidth() / 2, 0);
            path.lineTo(getWidth() / 2, getHeight());
            c.drawPath(path, paint);
        }
    }

    /**
     * Same box test as isOnDeleteIcon, but around the padded bottom-right corner, where
     * drawFocusedMark draws the rotate bitmap.
     */
    final boolean isOnRotateIcon(float x, float y) {
        boolean onIcon = false;
        if (focusedMark != null) {
            float[] localPoints = new float[2];
            localPoints[0] = focusedMark.getWidth() + FOCUS_AREA_PADDING;
            localPoints[1] = focusedMark.getHeight() + FOCUS_AREA_PADDING;
            focusedMark.getMatrix().mapPoints(localPoints);

            if (x >= localPoints[0] - rotateIcon.getWidth() / 2 - ROTATE_TOLERATE_SIZE
                && x <= localPoints[0] + rotateIcon.getWidth() / 2 + ROTATE_TOLERATE_SIZE
                && y >= localPoints[1] - rotateIcon.getHeight() / 2 - ROTATE_TOLERATE_SIZE
                && y <= localPoints[1] + rotateIcon.getHeight() / 2 + ROTATE_TOLERATE_SIZE)
                onIcon = true;
        }
        return onIcon;
    }

    /**
     * Scans from the end of the list, which onDraw paints last, so it returns the visually topmost
     * mark that is hit, or null.
     */
    final WatermarkBase findTopMarkAt(float x, float y) {
        for (int i = waterMark.getControls().size() - 1; i >= 0; i--) {
            if (hitMark(waterMark.getControls().get(i), x, y))
                return waterMark.getControls().get(i);
        }
        return null;
    }

    /**
     * The frame is built from the four padded corners after mapping, so it follows the mark's
     * rotation and scale; the handle bitmaps are centred on the same corners that the hit tests
     * use.
     */
    private void drawFocusedMark(Canvas c) {
        if (focusedMark != null) {

            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(dashEffect);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            paint.setColor(Color.YELLOW);

            float[] localTopLeft = new float[2];
            localTopLeft[0] = -FOCUS_AREA_PADDING;
            localTopLeft[1] = -FOCUS_AREA_PADDING;

            float[] localBottomLeft = new float[2];
            localBottomLeft[0] = -FOCUS_AREA_PADDING;
            localBottomLeft[1] = focusedMark.getHeight() + FOCUS_AREA_PADDING;

            float[] localTopRight = new float[2];
            localTopRight[0] = focusedMark.getWidth() + FOCUS_AREA_PADDING;
            localTopRight[1] = -FOCUS_AREA_PADDING;

            float[] localBottomRight = new float[2];
            localBottomRight[0] = focusedMark.getWidth() + FOCUS_AREA_PADDING;
            localBottomRight[1] = focusedMark.getHeight() + FOCUS_AREA_PADDING;

            focusedMark.getMatrix().mapPoints(localTopLeft);
            focusedMark.getMatrix().mapPoints(localBottomLeft);
            focusedMark.getMatrix().mapPoints(localTopRight);
            focusedMark.getMatrix().mapPoints(localBottomRight);

            // draw frame
            path.reset();
            path.moveTo(localTopLeft[0], localTopLeft[1]);
            path.lineTo(localTopRight[0], localTopRight[1]);
            path.lineTo(localBottomRight[0], localBottomRight[1]);
            path.lineTo(localBottomLeft[0], localBottomLeft[1]);
            path.lineTo(localTopLeft[0], localTopLeft[1]);
            c.drawPath(path, paint);

            // draw icon
            c.drawBitmap(deleteIcon, localTopLeft[0] - deleteIcon.getWidth() / 2, localTopLeft[1]
                - deleteIcon.getHeight() / 2, paint);
            c.drawBitmap(rotateIcon, localBottomRight[0] - rotateIcon.getWidth() / 2,
                localBottomRight[1] - rotateIcon.getHeight() / 2, paint);
        }
    }

    /**
     * Returns the first hit in list order, that is, the bottom-most mark under the point, unlike
     * findTopMarkAt.
     */
    final WatermarkBase findMarkAt(float x, float y) {
        int count = waterMark.getControls().size();
        for (int i = 0; i < count; i++) {
            if (hitMark(waterMark.getControls().get(i), x, y))
                return waterMark.getControls().get(i);
        }
        return null;
    }

    /**
     * Called on each rubber-band scroll step and checked against the whole list: marks whose
     * centre enters the rectangle are appended once, and those that leave are removed, so the
     * selection follows the current rectangle.
     */
    final void updateSelection() {
        if (selectionRect != null) {
            for (int i = 0; i < waterMark.getControls().size(); i++) {
                WatermarkBase current = waterMark.getControls().get(i);
                if (this.isMarkInRect(current, selectionRect)) {
                    if (!selectedMarks.contains(current))
                        selectedMarks.addLast(current);
                } else {
                    if (selectedMarks.contains(current)) {
                        selectedMarks.remove(current);
                    }
                }
            }
        }
    }

    protected void init() {
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        path = new Path();
        dashEffect = new DashPathEffect(new float[] {
            4, 4, 4, 4
        }, 1);
        waterMark = new WaterMarkTemplate();

        // Both drawables are cast to BitmapDrawable, so any other drawable type throws
        // ClassCastException here; the bitmap sizes set the handle hit boxes.
        deleteIcon = ((BitmapDrawable) getResources().getDrawable(DrawableResIds.delete)).getBitmap();
        rotateIcon = ((BitmapDrawable) getResources().getDrawable(DrawableResIds.rotate)).getBitmap();

        // The detector's listener reads and writes this view's fields directly, and no gestures
        // arrive until touches start.
        gestureDetector = new GestureDetector(getContext(), new MarkGestureListener(this));
        setViewLayer(WaterMarkView.this, false);

        selectedMarks = new LinkedList<WatermarkBase>();
    }

    /**
     * Appends the mark, so a new mark is drawn on top and found first by findTopMarkAt; null is
     * rejected with false.
     */
    public boolean addMark(WatermarkBase w) {
        if (w == null)
            return false;
        return waterMark.getControls().add(w);
    }

    /**
     * Delegates to the mark's own containsPoint with the given coordinates; null never counts as a
     * hit.
     */
    public boolean hitMark(WatermarkBase w, float x, float y) {
        if (w == null)
            return false;
        return w.containsPoint(x, y);
    }

    public void clearMarkFocus(){
        focusedMark = null;
    }

    /**
     * Removes the mark from the controls list only; focusedMark and selectedMarks are not changed
     * here.
     */
    public boolean removeMark(WatermarkBase w) {
        if (w == null)
            return false;
        return waterMark.getControls().remove(w);
    }

    public boolean isMultiSelected() {
        return multiSelect;
    }

    public WatermarkBase getFocusedMark() {
        return focusedMark;
    }

    public WaterMarkTemplate getWaterMark() {
        return waterMark;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // The drawing order sets the layering: marks in list order, then the grid, the focus frame
        // and handles, and finally the selection, so the overlays stay above every mark.
        if (waterMark != null) {
            int count = waterMark.getControls().size();
            for (int i = 0; i < count; i++) {
                WatermarkBase current = waterMark.getControls().get(i);
                current.draw(c);
            }

            drawGrid(c);
            drawFocusedMark(c);
            drawSelection(c);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean marked = false;
        // Evaluated before each event; once true, it is never reset here.
        if (!this.multiSelect) {
            this.multiSelect = (selectedMarks != null && selectedMarks.size() > 1);
        }
        if (passThroughTouch) {
            return super.onTouchEvent(event);
        } else {
            // On finger lift the grid and the rubber band are cleared, and the view redraws only
            // if one of them was showing; a non-empty selection sets touchMode to
            // TOUCH_MULTI_SELECT. This runs before the detector sees the event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (showGrid) {
                    showGrid = false;
                    marked = true;
                }
                if (selectionRect != null) {
                    selectionRect = null;
                    marked = true;
                }
                if (selectedMarks.size() >= 1) {
                    touchMode = TOUCH_MULTI_SELECT;
                }
                if (marked)
                    invalidate();
            }
            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Does not call invalidate, so the frame appears on the next draw.
     */
    public void setMarkFocus(WatermarkBase w) {
        focusedMark = w;
    }

    public void setOnDeletionListener(MarkDeleteListener listener) {
        this.deletionListener = listener;
    }

    public void setOnDoubleTapListener(MarkDoubleTapListener l) {
        this.doubleTapListener = l;
    }

    public void setOnFocusChangedListener(MarkFocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnMarkDragListener(MarkDragListener l) {
        this.dragListener = l;
    }

    public void setWaterMark(WaterMarkTemplate w) {
        // Keeps a deep copy, so later edits here do not reach the caller's template; if copying
        // throws CloneNotSupportedException, the previous template stays and the failure is only
        // logged. Focus, selection and touch mode are reset either way (0 is TOUCH_NONE).
        try {
            waterMark = w.deepCopy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Log.e("WaterMarkView", "Failed clone WaterMark");
        }
        focusedMark = null;
        selectionRect = null;
        selectedMarks.clear();
        touchMode = 0;
    }
}
