/*
 * Parcelable wrapper around a single comment text; equality depends on that text alone.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentContent implements Parcelable {
    private String text;

    public CommentContent() {
    }

    protected CommentContent(Parcel in) {
        text = in.readString();
    }

    /**
     * Stores msg directly as the text, with no trimming or null check.
     */
    public CommentContent(String msg) {
        text = msg;
    }

    public static final Creator<CommentContent> CREATOR = new Creator<CommentContent>() {
        @Override
        public CommentContent createFromParcel(Parcel in) {
            return new CommentContent(in);
        }

        @Override
        public CommentContent[] newArray(int size) {
            return new CommentContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        CommentContent comment = (CommentContent) o;

        // Equal when both texts are null or both hold the same characters; one null and one
        // non-null text are unequal.
        if (text != null ? !text.equals(comment.text) : comment.text != null) return false;

        return true;
    }

    /**
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text 评论正文
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field, written as a string; null is read back as null.
        dest.writeString(text);
    }
}
