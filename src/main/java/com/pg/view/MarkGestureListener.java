/*
 * Turns GestureDetector callbacks into edits on a WaterMarkView by reading and writing its
 * package-private fields directly: focus, selection, rubber-band rectangle, touch mode, rotation
 * baseline and grid flag. onDown chooses a mode for the coming gesture. It can move an existing
 * multi-selection, delete through the top-left handle, rotate and scale through the bottom-right
 * handle, drag the topmost mark that was hit, or clear everything. onScroll then acts on that
 * mode; when no mark is focused, it draws a rectangle that selects marks by their centre point.
 * Taps refocus a mark, move it to the end of the controls list so that it is drawn last, and
 * notify the matching listener.
 */
package com.pg.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import us.renbenix.edit.sdk.core.watermark.GeometryUtil;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

class MarkGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Owning view; all gesture state lives on it rather than in this listener.
     */
    final WaterMarkView view;

    MarkGestureListener(WaterMarkView v) {
        view = v;
    }

    /**
     * True only when a multi-selection exists and the topmost mark under the point belongs to it;
     * a selected mark hidden beneath an unselected one does not count.
     */
    private boolean isSelectedAt(float x, float y) {
        if (view.selectedMarks.size() >= 1) {
            WatermarkBase mark = view.findTopMarkAt(x, y);
            if (mark != null) {
                if (view.selectedMarks.contains(mark))
                    return true;
            }
        }
        return false;
    }

    /**
     * Focuses a mark through focusMarkAt and, if one is found, moves it to the end of the controls
     * list (which onDraw paints last) and drops any multi-selection; returns whether a mark was
     * found.
     */
    private boolean selectFocusedMark(MotionEvent e) {
        boolean selected = true;
        focusMarkAt(e.getX(), e.getY());
        if (view.focusedMark != null) {
            view.waterMark.getControls().remove(view.focusedMark);
            view.waterMark.getControls().addLast(view.focusedMark);// put it on the top
            view.touchMode = WaterMarkView.TOUCH_DRAG;
            view.selectedMarks.clear();
        } else {
            view.touchMode = WaterMarkView.TOUCH_NONE;
            selected = false;
        }
        return selected;
    }

    /**
     * Uses findMarkAt, which scans from the start of the list, so where marks overlap a tap may
     * pick a lower mark than the one onDown's findTopMarkAt grabs.
     */
    private void focusMarkAt(float x, float y) {
        WatermarkBase mark = view.findMarkAt(x, y);
        if (mark == null) {
            view.touchMode = WaterMarkView.TOUCH_NONE;
            view.focusedMark = null;
        } else {
            view.focusedMark = mark;
            view.touchMode = WaterMarkView.TOUCH_DRAG;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The listener receives focusedMark even when it is null, that is, when the double tap hit
        // no mark.
        selectFocusedMark(e);
        if (view.doubleTapListener != null) {
            view.doubleTapListener.onDoubleTapDown(view.focusedMark);
        }
        view.invalidate();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        view.downX = e.getX();
        view.downY = e.getY();

        // Branches are tried in priority order, so a press on a selected mark takes precedence
        // over the delete and rotate handles.
        if (isSelectedAt(view.downX, view.downY)) {
            view.touchMode = WaterMarkView.TOUCH_MULTI_SELECT;
        } else if (view.isOnDeleteIcon(view.downX, view.downY)) {
            // The delete handle can only be hit while focusedMark is non-null, so the mark is
            // removed and handed to the listener before focus is cleared; the listener call must
            // stay ahead of the null assignment.
            view.removeMark(view.focusedMark);
            view.invalidate();
            view.touchMode = WaterMarkView.TOUCH_NONE;
            if (view.deletionListener != null)
                view.deletionListener.onDelete(view.focusedMark);
            view.focusedMark = null;
        } else if (view.isOnRotateIcon(view.downX, view.downY)) {
            view.touchMode = WaterMarkView.TOUCH_ROTATE;
            // The mark's local centre is mapped through its matrix into view coordinates; the
            // angle and distance from it to the finger become the baseline that each onScroll step
            // compares against.
            float[] centerPoint = new float[] {
                    view.focusedMark.getWidth() / 2.0f, view.focusedMark.getHeight() / 2.0f
            };
            view.focusedMark.getMatrix().mapPoints(centerPoint);
            view.startAngle = GeometryUtil.angle(centerPoint[0], centerPoint[1], e.getX(),
                    e.getY());
            view.startDistance = GeometryUtil.distance(centerPoint[0], centerPoint[1], e.getX(),
                    e.getY());
        } else {
            // The topmost mark that is hit wins, so a later-added mark overlapping an earlier one
            // is grabbed first.
            WatermarkBase mark = view.findTopMarkAt(e.getX(), e.getY());
            if (mark != null) {
                view.focusedMark = mark;
                view.touchMode = WaterMarkView.TOUCH_DRAG;
            } else {
                // Pressing empty space clears focus and selection, so a following scroll draws a
                // selection rectangle.
                view.focusedMark = null;
                view.selectedMarks.clear();
                view.touchMode = WaterMarkView.TOUCH_NONE;
                view.invalidate();
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // distanceX and distanceY are the previous position minus the current one, so they are
        // negated to move marks and the rectangle along with the finger.
        if (view.touchMode == WaterMarkView.TOUCH_MULTI_SELECT) {
            boolean m = false;
            if (view.selectedMarks.size() > 0) {
                for (WatermarkBase w : view.selectedMarks) {
                    w.translateBy(-distanceX, -distanceY);
                }
                m = true;
            }

            if (view.selectionRect != null) {
                view.selectionRect.left -= distanceX;
                view.selectionRect.right -= distanceX;
                view.selectionRect.top -= distanceY;
                view.selectionRect.bottom -= distanceY;
            }

            if (m)
                view.invalidate();
            return false;
        } else if (view.focusedMark == null) {
            // The rectangle spans from the gesture's first down point to the current point, so
            // left may exceed right when the finger moves leftwards; isMarkInRect orders the
            // corners.
            if (view.selectionRect == null)
                view.selectionRect = new Rect();
            view.selectionRect.set((int) e1.getX(), (int) e1.getY(), (int) e2.getX(),
                    (int) e2.getY());
            view.updateSelection();
            view.invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        if (view.touchMode == WaterMarkView.TOUCH_ROTATE) {
            float[] centerPoint = new float[] {
                    view.focusedMark.getWidth() / 2.0f, view.focusedMark.getHeight() / 2.0f
            };
            view.focusedMark.getMatrix().mapPoints(centerPoint);
            float distance = GeometryUtil.distance(centerPoint[0], centerPoint[1], e2.getX(),
                    e2.getY());
            // Moves within LARGE_TOLERATE (60) pixels of the centre are skipped without updating
            // the baseline, because near the pivot a small finger motion changes the distance
            // ratio and the angle sharply.
            if (distance < WaterMarkView.LARGE_TOLERATE) {
                return true;
            }
            // Incremental factor relative to the last accepted distance; for example, moving from
            // 100 to 120 pixels away gives 1.2.
            float scaleFactor = distance / view.startDistance;

            // proposed is used only for the size limit check below; setScale itself is passed the
            // step factor scaleFactor.
            float proposed = view.focusedMark.getScale() * scaleFactor;

            float longest = view.focusedMark.getWidth() > view.focusedMark.getHeight() ? view.focusedMark
                    .getWidth() : view.focusedMark.getHeight();
            float shortest = view.focusedMark.getWidth() < view.focusedMark.getHeight() ? view.focusedMark
                    .getWidth() : view.focusedMark.getHeight();
            // Text marks must keep their longer side at least 40 and their shorter side at least
            // 10 after scaling, shapes 10 and 2, and other types have no lower bound; a 100x20
            // text mark at proposed 0.3 gives 30 and 6, fails the 40 limit, and the shrink is
            // skipped.
            float lengthLimit = 0;
            float heightLimit = 0;
            if (view.focusedMark.getType().equalsIgnoreCase("text")) {
                lengthLimit = WaterMarkView.MIDDLE_TOLERATE;
                heightLimit = WaterMarkView.SMALL_TOLERATE;
            } else if (view.focusedMark.getType().equalsIgnoreCase("shape")) {
                lengthLimit = WaterMarkView.SMALL_TOLERATE;
                heightLimit = 2;
            }
            if (longest * proposed >= lengthLimit && shortest * proposed >= heightLimit) {
                view.focusedMark.setScale(scaleFactor);
            }

            // The baseline advances even when the scale was rejected, so the next step measures
            // from the current finger position.
            view.startDistance = distance;

            float angle = GeometryUtil.angle(centerPoint[0], centerPoint[1], e2.getX(), e2.getY());
            // Rotation is incremental as well: each step rotates by the change in angle since the
            // previous event and then resets the baseline.
            float stepAngle = angle - view.startAngle;

            view.focusedMark.rotateBy(stepAngle);
            view.startAngle = angle;
            view.invalidate();
        } else if (view.touchMode == WaterMarkView.TOUCH_DRAG) {
            // Dragging a single mark drops any multi-selection and turns on the guide grid, which
            // onTouchEvent hides again on ACTION_UP.
            view.selectedMarks.clear();
            view.focusedMark.translateBy(-distanceX, -distanceY);

            view.showGrid = true;
            if (view.dragListener != null)
                view.dragListener.onDrag(view.focusedMark);
            view.invalidate();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Runs only once the detector has ruled out a double tap; like onDoubleTap, it refocuses
        // through selectFocusedMark and may pass null to the listener.
        selectFocusedMark(e);
        if (view.focusListener != null) {
            view.focusListener.onFocused(view.focusedMark);
        }
        view.invalidate();
        return true;
    }

}
