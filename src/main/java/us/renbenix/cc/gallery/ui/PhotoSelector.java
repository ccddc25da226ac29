/*
 * Keeps a set of picked slot indexes and a selection-mode flag, and tells one listener when either
 * changes. toggleSlot and toggleTag change the set and then call changed(), which notifies the
 * listener and, with auto-leave on, leaves selection mode once the set is empty. Leaving clears
 * the set and unchecks every heading. getSelectedPaths turns the index set into one flag per album
 * item for the source album.
 */
package us.renbenix.cc.gallery.ui;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.renbenix.cc.gallery.data.MediaSet;
import us.renbenix.cc.gallery.data.Path;
import us.renbenix.cc.gallery.ui.layout.BaseSlotLayout;

/**
 * Which photos of an album are picked, by slot index, while in selection mode. A day heading
 * picks or drops all its photos at once.
 */
public class PhotoSelector {
    public static final int ENTER_SELECTION_MODE = 1;
    public static final int LEAVE_SELECTION_MODE = 2;

    public interface SelectionListener {
        void onSelectionModeChange(int mode);

        void onSelectionChange();
    }

    private final boolean mIsAlbum;
    private final HashSet<Integer> mSelected = new HashSet<Integer>();
    private boolean mInSelectionMode;
    /**
     * On by default, so dropping the last pick ends selection mode by itself.
     */
    private boolean mAutoLeave = true;
    private SelectionListener mListener;
    private MediaSet mSourceMediaSet;
    /**
     * Never null: it starts empty and setSortTags turns null into an empty list, so the loops and
     * the size check need no null test.
     */
    private ArrayList<MediaSet.SortTag> mSortTags = new ArrayList<MediaSet.SortTag>();

    /**
     * isAlbum: the slots are the photos of one album.
     */
    public PhotoSelector(Context context, boolean isAlbum) {
        mIsAlbum = isAlbum;
    }

    public void setAutoLeaveSelectionMode(boolean enable) {
        mAutoLeave = enable;
    }

    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }

    public void setSourceMediaSet(MediaSet set) {
        mSourceMediaSet = set;
    }

    void setSortTags(ArrayList<MediaSet.SortTag> tags) {
        // Stores the caller's list itself, so the checked flags cleared in leaveSelectionMode are
        // the ones the caller reads.
        mSortTags = tags == null ? new ArrayList<MediaSet.SortTag>() : tags;
    }

    public boolean inSelectionMode() {
        return mInSelectionMode;
    }

    public void enterSelectionMode() {
        if (mInSelectionMode) {
            return;
        }
        mInSelectionMode = true;
        if (mListener != null) {
            mListener.onSelectionModeChange(ENTER_SELECTION_MODE);
        }
    }

    public void leaveSelectionMode() {
        if (!mInSelectionMode) {
            return;
        }
        mInSelectionMode = false;
        // The set is emptied before listeners hear LEAVE_SELECTION_MODE, so they see no picks.
        mSelected.clear();
        for (MediaSet.SortTag tag : mSortTags) {
            tag.checked = false;
        }
        if (mListener != null) {
            mListener.onSelectionModeChange(LEAVE_SELECTION_MODE);
        }
    }

    /**
     * Only the slot index decides the answer; path plays no part.
     */
    public boolean isItemSelected(Path path, int slotIndex) {
        return mSelected.contains(slotIndex);
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    /**
     * Picks or drops the photo in slot slotIndex; picking enters selection mode.
     */
    public void toggleSlot(int slotIndex) {
        // remove returns false when the slot was not picked, so one call either drops it or adds
        // it. Adding a pick also enters selection mode.
        if (!mSelected.remove(slotIndex)) {
            mSelected.add(slotIndex);
            enterSelectionMode();
        }
        changed();
    }

    /**
     * Picks (checked) or drops all photos under heading tagIndex.
     */
    public void toggleTag(int tagIndex, boolean checked) {
        if (tagIndex < 0 || tagIndex >= mSortTags.size()) {
            return;
        }
        MediaSet.SortTag tag = mSortTags.get(tagIndex);
        // Covers slots tag.index through tag.index + count - 1: a heading at index 4 with count 3
        // covers slots 4, 5 and 6. Picking here does not enter selection mode.
        for (int i = tag.index; i < tag.index + tag.count; i++) {
            if (checked) {
                mSelected.add(i);
            } else {
                mSelected.remove(i);
            }
        }
        changed();
    }

    private void changed() {
        if (mListener != null) {
            mListener.onSelectionChange();
        }
        // Listeners hear onSelectionChange first. Then, for example, toggling the only picked slot
        // off empties the set and leaves the mode.
        if (mAutoLeave && mSelected.isEmpty()) {
            leaveSelectionMode();
        }
    }

    /**
     * Paths of the picked photos, read from the album in its order.
     */
    public List<Path> getSelectedPaths() {
        if (mSourceMediaSet == null || !mIsAlbum || mSelected.isEmpty()) {
            return new ArrayList<Path>();
        }
        int count = mSourceMediaSet.getMediaItemCount();
        // One SlotPos per album item, flagged when its index is picked. For example, count 5 with
        // picks {1, 3} gives false, true, false, true, false, and the picked count 2 is passed
        // along.
        ArrayList<BaseSlotLayout.SlotPos> slotPos = new ArrayList<BaseSlotLayout.SlotPos>(count);
        for (int i = 0; i < count; i++) {
            slotPos.add(new BaseSlotLayout.SlotPos(mSelected.contains(i), new Rect()));
        }
        return mSourceMediaSet.getMediaItem(slotPos, mSelected.size());
    }
}
