package us.renbenix.cc.bean.parser;

import us.renbenix.cc.bean.AlbumMember;

/** Reads the members of an album. */
public class AlbumMemberParser extends ListParser<AlbumMember> {

    public AlbumMemberParser() {
        super(AlbumMember.class);
    }
}
