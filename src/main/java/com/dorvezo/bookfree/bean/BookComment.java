/*
 * Parcelable comment record with its replies nested as a typed list of ReplayComment, so parceling
 * a comment also parcels every reply through ReplayComment.CREATOR. The three flags travel as
 * single bytes, and the Parcel constructor reads them in exactly the order writeToParcel writes
 * them.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookComment implements Parcelable {

    private String id;
    private String username;
    private String avatar;
    private boolean isVip;
    private String goupTitle;
    private String contents;
    private String postTime;
    private boolean isTop;
    private boolean isDigset;
    private int replyCount;
    private List<ReplayComment> reply;

    public BookComment() {
    }

    /**
     * Mirrors writeToParcel field for field. Moving one readByte, for example, would hand isTop's
     * value to isDigset without any error.
     */
    protected BookComment(Parcel in) {
        id = in.readString();
        username = in.readString();
        avatar = in.readString();
        // Any nonzero byte decodes as true, and writeToParcel only writes 1 or 0.
        isVip = in.readByte() != 0;
        goupTitle = in.readString();
        contents = in.readString();
        postTime = in.readString();
        isTop = in.readByte() != 0;
        isDigset = in.readByte() != 0;
        replyCount = in.readInt();
        // Reads the list written by writeTypedList. A null list comes back as null and an empty
        // list comes back as a new empty ArrayList, so getReply can return null.
        reply = in.createTypedArrayList(ReplayComment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(goupTitle);
        dest.writeString(contents);
        dest.writeString(postTime);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isDigset ? 1 : 0));
        // replyCount is parceled apart from reply and is never derived from it, so a comment can
        // carry a replyCount of 12 with only 3 replies in its list.
        dest.writeInt(replyCount);
        dest.writeTypedList(reply);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookComment> CREATOR = new Creator<BookComment>() {
        @Override
        public BookComment createFromParcel(Parcel in) {
            return new BookComment(in);
        }

        @Override
        public BookComment[] newArray(int size) {
            return new BookComment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getGoupTitle() {
        return goupTitle;
    }

    public void setGoupTitle(String goupTitle) {
        this.goupTitle = goupTitle;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean isDigset() {
        return isDigset;
    }

    public void setDigset(boolean isDigset) {
        this.isDigset = isDigset;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<ReplayComment> getReply() {
        return reply;
    }

    public void setReply(List<ReplayComment> reply) {
        this.reply = reply;
    }
}
