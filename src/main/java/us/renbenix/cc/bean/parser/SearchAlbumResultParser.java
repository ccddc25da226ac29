package us.renbenix.cc.bean.parser;

import us.renbenix.cc.bean.SearchAlbumResult;

/** Reads the albums found by an album search. */
public class SearchAlbumResultParser extends ListParser<SearchAlbumResult> {

    public SearchAlbumResultParser() {
        super(SearchAlbumResult.class);
    }
}
