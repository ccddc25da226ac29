/*
 * Builds a horizontal strip of watermark templates inside the inherited second-level menu and
 * tracks which one is selected. showSecondMenu clears the strip and turns a key set through
 * setIndexKey into a list position. It then adds a "no template" entry followed by one entry per
 * template from TemplateManager. Clicking an entry records its position, moves the selection
 * marker and passes the template to the registered listener. mIndex survives across calls, so
 * reopening the menu marks the entry clicked last. Instances come only from the nested Builder,
 * which hands its fields to BaseMenu's constructor.
 */
package us.renbenix.android.effect.group.sdk.group.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.renbenix.edit.sdk.R;

import java.util.List;

import us.renbenix.android.effect.group.sdk.data.CompositeEffectManager;
import us.renbenix.android.effect.group.sdk.group.BaseMenu;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.watermark.TemplateManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.framework.ui.imageloader.ImageLoaderView;
import us.renbenix.util.ViewUtils;

public class WaterMarkMenu extends BaseMenu {
    /**
     * -1 is the index given to the leading "no template" entry, so mIndex starting at -1 selects
     * that entry on first display.
     */
    private static final int NONE_TEMPLATE = -1;
    private int mIndex = NONE_TEMPLATE;
    /**
     * Looked up once in showSecondMenu and then cleared; if no template key matches, mIndex keeps
     * its previous value.
     */
    private String mIndexKey = null;
    private View mSelectView = null;
    private OnWaterMarkTemplateClickListener mTemplateClick;

    private WaterMarkMenu(Builder builder){
        super(builder.context, builder.compositeEffectManager, builder.bitmap, builder.pgEditCoreApi, builder.rect);
    }

    public void setIndexKey(String key) {
        mIndexKey = key;
    }

    @Override
    public void showSecondMenu() {
        mSecondHorizontalLayout.setVisibility(View.VISIBLE);
        mSecondHorizontalLayout.scrollTo(0, 0);
        mSecondHorizontalLayout.removeAllChildViews();//防止重复
        // Reset so that only an entry added in this pass whose index equals mIndex can be scrolled
        // to at the end.
        mSelectView = null;
        List<WaterMarkTemplate> marks = TemplateManager.getInstance().getTemplates();
        int size = marks.size();

        if(!TextUtils.isEmpty(mIndexKey)) {
            for (int i = 0; i < size; i++) {
                WaterMarkTemplate mark = marks.get(i);
                String key = mark.getKey();
                if (mIndexKey.equals(key)) {
                    mIndex = i;
                    break;
                }
            }
            // Cleared so a later reopening relies on mIndex as set by clicks instead of repeating
            // the lookup.
            mIndexKey = null;
        }
        Resources resource = mContext.getResources();
        String packageName = mContext.getPackageName();
        // The empty template stands for no watermark; adding it first puts it at the left edge of
        // the strip.
        addWaterMarkView(R.drawable.icon_water_mark_template_default, new WaterMarkTemplate(), NONE_TEMPLATE);
        for (int i = 0; i < size; i++) {
            WaterMarkTemplate watermark = marks.get(i);
            // Icon strings are resolved as drawable resource names in the app package;
            // getIdentifier returns 0 when no such drawable exists.
            int resId = resource.getIdentifier(watermark.getIcon(),
                    "drawable", packageName);
            addWaterMarkView(resId, marks.get(i), i);
        }
        // Stays null when mIndex matched no added entry, for example an index left over from a
        // longer list, and then no scrolling happens.
        if(mSelectView != null) {
            mSecondHorizontalLayout.scrollToView(mSelectView);
        }
    }

    @Override
    protected View addSecondMenuView(String defaultImagePath, String imageUrl, View.OnClickListener onCompositeClick, boolean isOpen, Object tag, boolean isAddView, String modeName) {
        return null;
    }

    @Override
    protected int getEffectModelArrayIndex() {
        return 0;
    }

    @Override
    protected boolean isOnClickShowScroll() {
        return false;
    }

    public void setOnWaterMarkTemplateClickListener(OnWaterMarkTemplateClickListener clickListener) {
        mTemplateClick = clickListener;
    }

    /**
     * Inflates one item, shows its marker only when index equals mIndex, and registers the click
     * handler with the strip.
     */
    private void addWaterMarkView(int resId, final WaterMarkTemplate mark, final int index) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.water_mark_menu_item, null);
        View selectView = view.findViewById(R.id.water_item_menu_select);
        if (mIndex == index) {
            mSelectView = view;
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.INVISIBLE);
        }
        ImageLoaderView imageLoaderView = (ImageLoaderView)view.findViewById(R.id.water_item_menu_icon);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the tapped view unclickable for 500 ms so rapid repeat taps do not fire
                // the listener twice.
                ViewUtils.setDelayedClickable(v, 500);
                mIndex = index;
                // The item's root view is passed because unSelectOtherView compares it with the
                // container's direct children.
                unSelectOtherView(view);
                if(mTemplateClick != null) {
                    mTemplateClick.onWaterMarkTemplateClick(mark);
                }
            }
        };
        imageLoaderView.getOptionsBuilder().displayer(new FadeInBitmapDisplayer(400));
        imageLoaderView.setImageResource(resId);
        mSecondHorizontalLayout.addChildView(view, listener, false, false);
    }

    /**
     * Walks every direct child of the strip's container and shows the marker only on the given
     * view; each child must be a ViewGroup containing water_item_menu_select.
     */
    private void unSelectOtherView(View view) {
        ViewGroup viewGroup = mSecondHorizontalLayout.getContainerView();
        int num = viewGroup.getChildCount();
        for (int i = 0; i < num; i++) {
            ViewGroup child = (ViewGroup)viewGroup.getChildAt(i);
            View selectView = child.findViewById(R.id.water_item_menu_select);
            if(child == view) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean keyCodeBack() {
        // Returning false leaves the back key unhandled by this menu.
        return false;
    }

    public static class Builder {
        private Context context;
        private CompositeEffectManager compositeEffectManager;
        private Bitmap bitmap;
        private PGEditCoreApi pgEditCoreApi;
        private Rect rect;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCompositeEffectManager(CompositeEffectManager compositeEffectManager) {
            this.compositeEffectManager = compositeEffectManager;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setPGEditCoreAPI(PGEditCoreApi pgEditCoreAPI) {
            this.pgEditCoreApi = pgEditCoreAPI;
            return this;
        }

        public Builder setRect(Rect rect) {
            this.rect = rect;
            return this;
        }

        public WaterMarkMenu build() {
            return new WaterMarkMenu(this);
        }
    }

    public interface OnWaterMarkTemplateClickListener {
        void onWaterMarkTemplateClick(WaterMarkTemplate mark);
    }
}
