/*
 * Fills its child image views with a list of photos, child i showing photo i. Children beyond the
 * list become INVISIBLE, which keeps their space, and their bitmap is cleared. Only
 * RoundedImageView and TextImageView children are touched; any other child is skipped. setPics
 * shows the real photos: the last filled child shows photoCount as text, and each filled child
 * gets a click handler that reports the photo, its index and every photo's pid. setFakePics shows
 * the same images with a fade-in, no text and no click handler.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.Photo.ETag;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

public class TimeLinePicsLayout extends LinearLayout {

    /**
     * May stay null; clicks are then ignored after the delayed-clickable call.
     */
    private OnPhotoListClickListener mListener;

    /**
     * Shared with the click handlers, which read it at click time, not when they were set.
     */
    private List<Photo> picUrls;

    /**
     * Set only by setPics and shown as text on the last filled child; it is not derived from the
     * list size.
     */
    private int photoCount;


    public TimeLinePicsLayout(Context context) {
        super(context);
    }

    public TimeLinePicsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires picUrls to be non-null, since setFakePics stores the list without a check.
     */
    private void displayFakePics() {

        int childCount = getChildCount();
        int len = picUrls.size();

        for(int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof RoundedImageView) {
                RoundedImageView imageView = (RoundedImageView) view;
                // For example, with 3 children and 2 photos, children 0 and 1 show images and
                // child 2 is hidden.
                if (i < len) {
                    imageView.setVisibility(View.VISIBLE);
                    ETag imageEtag = picUrls.get(i).getEtag();

                    // Clears any count text left over from an earlier displayPics call.
                    imageView.setDrawText(false);

                    // OR-ing with 0xff000000 forces a fully opaque placeholder colour; for
                    // example, 0x336699 becomes 0xff336699.
                    RenbenixImageLoader
                            .create(imageEtag.getPicUrl())
                            .placeholder(new ColorDrawable(imageEtag.getColor() | 0xff000000))
                            .displayMode(RenbenixImageLoader.MODE_FADE_IN)
                            .fadeDuration(1000)
                            .into(imageView);
                } else {
                    // Clearing the bitmap stops a stale image from reappearing if the child is
                    // shown again later.
                    imageView.setImageBitmap(null);
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else if(view instanceof TextImageView) {
                TextImageView imageView = (TextImageView) view;
                if (i < len) {
                    imageView.setVisibility(View.VISIBLE);
                    ETag imageEtag = picUrls.get(i).getEtag();

                    imageView.setText("");
                    imageView.invalidate();

                    RenbenixImageLoader
                            .create(imageEtag.getPicUrl())
                            .placeholder(new ColorDrawable(imageEtag.getColor() | 0xff000000))
                            .displayMode(RenbenixImageLoader.MODE_FADE_IN)
                            .fadeDuration(1000)
                            .into(imageView);
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * Called only by setPics once the list is known to be non-empty. It repeats the fake path's
     * loop, but adds the count text and click handlers and loads images at 100×100 without a fade.
     */
    public void displayPics() {
        int childCount = getChildCount();
        int len = picUrls.size();

        for(int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view instanceof RoundedImageView) {
                RoundedImageView imageView = (RoundedImageView) view;
                if (i < len) {
                    // The tag stores the child's index, which the click handler reads back as the
                    // position.
                    imageView.setTag(i);
                    imageView.setVisibility(View.VISIBLE);
                    final Photo photo = picUrls.get(i);
                    ETag imageEtag = photo.getEtag();
                    // Only the last filled child gets the count; with 3 photos, child 2 shows
                    // photoCount.
                    if (i == len - 1) {
                        imageView.setDrawText(true);
                        imageView.setText(String.valueOf(photoCount));
                    } else {
                        imageView.setDrawText(false);
                    }

                    RenbenixImageLoader
                            .create(imageEtag.getPicUrl())
                            .size(100, 100)
                            .placeholder(new ColorDrawable(imageEtag.getColor() | 0xff000000))
                            .into(imageView);
                    // A new handler replaces the old one on every call. The pid array is built
                    // when the click happens, from the list held at that moment.
                    imageView.setOnClickListener((v) -> {
                        ViewUtils.setDelayedClickable(v, 1000);
                        if (mListener != null) {
                            long[] pidArr = new long[picUrls.size()];
                            for(int index = 0 ; index < pidArr.length ; index++) {
                                pidArr[index] = picUrls.get(index).getPid();
                            }
                            // The tag is an Integer set above, so the cast unboxes it to the
                            // index.
                            mListener.onPhotoListClick(photo, (int)v.getTag(), pidArr);
                        }
                    });
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else if(view instanceof TextImageView) {
                TextImageView imageView = (TextImageView) view;
                if (i < len) {
                    imageView.setTag(i);
                    imageView.setVisibility(View.VISIBLE);
                    final Photo photo = picUrls.get(i);
                    ETag imageEtag = photo.getEtag();
                    if (i == len - 1) {
                        imageView.setText(String.valueOf(photoCount));
                        // TextImageView.setText does not redraw, so invalidate is needed for the
                        // new count to appear.
                        imageView.invalidate();
                    } else {
                        imageView.setText("");
                        imageView.invalidate();
                    }

                    RenbenixImageLoader
                            .create(imageEtag.getPicUrl())
                            .size(100, 100)
                            .placeholder(new ColorDrawable(imageEtag.getColor() | 0xff000000))
                            .into(imageView);
                    imageView.setOnClickListener((v) -> {
                        ViewUtils.setDelayedClickable(v, 1000);
                        if (mListener != null) {
                            long[] pidArr = new long[picUrls.size()];
                            for(int index = 0 ; index < pidArr.length ; index++) {
                                pidArr[index] = picUrls.get(index).getPid();
                            }
                            mListener.onPhotoListClick(photo, (int)v.getTag(), pidArr);
                        }
                    });
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setVisibility(View.INVISIBLE);
                }

            }
        }

    }

    /**
     * Always makes the layout visible, even for an empty list, in which case every child is
     * hidden.
     */
    public void setFakePics(List<Photo> picUrls) {
        this.picUrls = picUrls;

        setVisibility(VISIBLE);
        displayFakePics();
    }

    public void setListener(OnPhotoListClickListener l) {
        mListener = l;
    }

    /**
     * A null or empty list hides the whole layout with GONE and skips displayPics, but the list
     * and count are still stored.
     */
    public void setPics(List<Photo> picUrls, int photoCount) {
        this.photoCount = photoCount;
        this.picUrls = picUrls;

        if (picUrls == null || picUrls.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            displayPics();
        }
    }

}
