// Stand-in for the Easemob IM 2.x SDK (no registry serves this API).
package com.easemob.chat;

public class TextMessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
