/*
 * Declares launch-type constants as distinct single bits: 1, 2 and 4.
 */
package us.renbenix.cc.ui;

public class BaseMixActivity<ViewModel> extends BaseActivity<ViewModel> {

    public static final int TYPE_LAUNCH_NORMAL = 1;
    public static final int TYPE_LAUNCH_ALBUM = 1 << 1;
    public static final int TYPE_LAUNCH_USER = 1 << 2;

}
