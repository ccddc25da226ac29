/*
 * Holds six string tags naming banner kinds: album, user, subject, h5, city and topic, all
 * distinct lower-case values.
 */
package us.renbenix.cc.data.constants;

public class BannerConstant {

    public static final String BANNER_ALBUM = "album";

    public static final String BANNER_USER = "user";

    public static final String BANNER_SUBJECT = "subject";

    public static final String BANNER_H5 = "h5";

    public static final String BANNER_CITY = "city";

    public static final String BANNER_TOPIC = "topic";

}
