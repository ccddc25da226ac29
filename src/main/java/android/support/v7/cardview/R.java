package android.support.v7.cardview;

public final class R {
    public static final class color {
        public static final int cardview_dark_background = 2131558439;
        public static final int cardview_light_background = 2131558440;
        public static final int cardview_shadow_end_color = 2131558441;
        public static final int cardview_shadow_start_color = 2131558442;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131230894;
        public static final int cardview_default_elevation = 2131230895;
        public static final int cardview_default_radius = 2131230896;
    }
}
