/*
 * Binds ListParser to FeedLikeList, so each element of the reply's array becomes one FeedLikeList.
 */
package us.renbenix.cc.bean.parser;

import us.renbenix.cc.bean.FeedLikeList;

/** Reads the friends' likes. */
public class FeedLikeListParser extends ListParser<FeedLikeList> {

    public FeedLikeListParser() {
        super(FeedLikeList.class);
    }
}
