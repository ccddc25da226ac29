package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds each holder field to its view in source and clears them again in reset.
 */
public class SubscribeAdapter$SubscribeItemViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SubscribeAdapter.SubscribeItemViewHolder holder, Object source) {
        // findRequiredView fails, naming the field in its message, when the view is absent or not
        // found.
        holder.albumCover = ((ImageView) finder.findRequiredView(source, 2131624674, "field 'albumCover'"));
        holder.albumName = ((TextView) finder.findRequiredView(source, 2131624677, "field 'albumName'"));
        holder.albumOwnerNickname = ((TextView) finder.findRequiredView(source, 2131624678, "field 'albumOwnerNickname'"));
        holder.albumCreateTime = ((TextView) finder.findRequiredView(source, 2131624676, "field 'albumCreateTime'"));
        holder.albumDescView = ((TextView) finder.findRequiredView(source, 2131624679, "field 'albumDescView'"));
        holder.albumPhotoNum = ((TextView) finder.findRequiredView(source, 2131624675, "field 'albumPhotoNum'"));
    }

    /**
     * Drops the view references so the holder no longer keeps the views.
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
