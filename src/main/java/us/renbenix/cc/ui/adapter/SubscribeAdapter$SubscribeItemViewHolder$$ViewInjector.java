/*
 * Fills the six view fields of a SubscribeAdapter.SubscribeItemViewHolder by looking each view up
 * under the given source with ButterKnife's finder, and clears them again in reset.
 * findRequiredView fails when an id is missing and uses the quoted text to name the field in that
 * error, so a layout lacking any of these ids fails here rather than later at bind time.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class SubscribeAdapter$SubscribeItemViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SubscribeAdapter.SubscribeItemViewHolder holder, Object source) {
        holder.albumCover = ((ImageView) finder.findRequiredView(source, R.id.subscribe_item_album_cover, "field 'albumCover'"));
        holder.albumName = ((TextView) finder.findRequiredView(source, R.id.subscribe_item_album_name, "field 'albumName'"));
        holder.albumOwnerNickname = ((TextView) finder.findRequiredView(source, R.id.subscribe_item_album_owner_nickname, "field 'albumOwnerNickname'"));
        holder.albumCreateTime = ((TextView) finder.findRequiredView(source, R.id.subscribe_item_album_time, "field 'albumCreateTime'"));
        holder.albumDescView = ((TextView) finder.findRequiredView(source, R.id.subscribe_item_album_desc, "field 'albumDescView'"));
        holder.albumPhotoNum = ((TextView) finder.findRequiredView(source, R.id.subscribe_item_album_photo_number, "field 'albumPhotoNum'"));
    }

    /**
     * Drops every view reference, so inject has to run again before the holder can be bound.
     */
    public static void reset(SubscribeAdapter.SubscribeItemViewHolder holder) {
        holder.albumCover = null;
        holder.albumName = null;
        holder.albumOwnerNickname = null;
        holder.albumCreateTime = null;
        holder.albumDescView = null;
        holder.albumPhotoNum = null;
    }
}
