/*
 * Wraps a comment's text in a Serializable holder with one getter and setter and no checks.
 */
package us.renbenix.cc.sdk.model.comment;

import java.io.Serializable;

/** The text of a comment. */
public class CCCommentContent implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
