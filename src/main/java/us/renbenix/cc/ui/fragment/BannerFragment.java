/*
 * Shows one banner as an image and opens a screen chosen by the banner's type when it is tapped.
 * The factory stores the Banner in the fragment's arguments, onCreate reads it back, and
 * onCreateView loads the picture and sets the click handler, so onCreate has to run before the
 * view is built.
 */
package us.renbenix.cc.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Locale;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.FeaturedAlbumActivity;
import us.renbenix.cc.ui.FeaturedLocationActivity;
import us.renbenix.cc.ui.FeaturedPhotosActivity;
import us.renbenix.cc.ui.FeaturedUserActivity;
import us.renbenix.cc.ui.WebActivity;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class BannerFragment extends Fragment {

    private static final String RES_KEY = "res_key";
    Banner banner;

    /**
     * The banner goes into the arguments bundle rather than a field so that it is restored when
     * the system recreates the fragment.
     */
    public static BannerFragment newInstance(Banner local) {
        Bundle args = new Bundle();
        args.putParcelable(RES_KEY, local);
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance, since otherwise getArguments
        // returns null.
        banner = getArguments().getParcelable(RES_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        // The cast works only because the layout's root view is an ImageView.
        ImageView imageView = (ImageView) view;
        // Request the image scaled to the banner height
        int height = (int) PixelUtil.dp2px(173);
        // At a screen density of 3, for example, 173dp becomes 519 and the URL ends in
        // "?imageView2/2/h/519"; ORing the color with 0xFF000000 makes a stored color such as
        // 0x336699 show as opaque 0xFF336699.
        RenbenixImageLoader.create(banner.getEtag().getPicUrl() + String.format(Locale.US, "?imageView2/2/h/%d", height))
                .displayMode(RenbenixImageLoader.MODE_FADE_IN)
                .fadeDuration(1000)
                .placeholder(new ColorDrawable(0xFF000000 | banner.getEtag().getColor()))
                .into(imageView);
        imageView.setOnClickListener(v -> {
            // The event is logged on every tap, even when the type matches no case below.
            TCAgentHelper.onEvent(R.string.cc_dis_act_impression);
            // A type with no matching case does nothing, and a null type throws a
            // NullPointerException in the string switch.
            switch (banner.getType()){
                case "topic":
                    FeaturedPhotosActivity.jumpIn(v.getContext(),banner);
                    break;
                case "user":
                    FeaturedUserActivity.jumpIn(v.getContext(),banner);
                    break;
                case "city":
                    FeaturedLocationActivity.jumpIn(v.getContext(),banner);
                    break;
                case "subject":
                    FeaturedAlbumActivity.jumpIn(v.getContext(),banner);
                    break;
                case "album":
                    // Album banners pass only their id, while the other cases pass the whole
                    // banner.
                    AlbumActivity.launch(v.getContext(),banner.getAid());
                    break;
                case "h5":
                    WebActivity.jumpIn(v.getContext(),banner);
                    break;
            }
        });
        return view;
    }

}
