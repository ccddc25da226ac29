package us.renbenix.cc.bean.parser;

import us.renbenix.cc.bean.Notification;

/** Reads a page of notifications. */
public class NtfPageParser extends ListParser<Notification> {

    public NtfPageParser() {
        super(Notification.class);
    }
}
