/*
 * A Parcelable bundle of one BookInfo, two int counts, three typed lists (SameBook,
 * FansRewardProps and BookComment) and a background URL string. The protected constructor and
 * writeToParcel must handle these seven fields in the same order. Nested objects are rebuilt
 * either through BookInfo's class loader or through each list element type's CREATOR.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookDetail implements Parcelable {

    private BookInfo book;
    private int fanscount;
    private int topic_count;
    private List<SameBook> samebook;
    private List<FansRewardProps> props;
    private List<BookComment> topic;
    private String bookInfoBgUrl;

    protected BookDetail(Parcel in) {
        // readParcelable uses the class name that writeParcelable stored, and BookInfo's class
        // loader lets that nested class be found during unparceling.
        book = in.readParcelable(BookInfo.class.getClassLoader());
        fanscount = in.readInt();
        topic_count = in.readInt();
        // createTypedArrayList reverses writeTypedList, so a list written as null comes back null
        // and an empty list comes back empty.
        samebook = in.createTypedArrayList(SameBook.CREATOR);
        props = in.createTypedArrayList(FansRewardProps.CREATOR);
        topic = in.createTypedArrayList(BookComment.CREATOR);
        bookInfoBgUrl = in.readString();
    }

    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel in) {
            return new BookDetail(in);
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Passes the flags i on to book's own writeToParcel. writeTypedList stores no class names,
        // so each list's element type must match the CREATOR used to read it back.
        parcel.writeParcelable(book, i);
        parcel.writeInt(fanscount);
        parcel.writeInt(topic_count);
        parcel.writeTypedList(samebook);
        parcel.writeTypedList(props);
        parcel.writeTypedList(topic);
        parcel.writeString(bookInfoBgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public BookInfo getBook() {
        return book;
    }

    public void setBook(BookInfo book) {
        this.book = book;
    }

    public int getFanscount() {
        return fanscount;
    }

    public void setFanscount(int fanscount) {
        this.fanscount = fanscount;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public List<SameBook> getSamebook() {
        return samebook;
    }

    public void setSamebook(List<SameBook> samebook) {
        this.samebook = samebook;
    }

    public List<FansRewardProps> getProps() {
        return props;
    }

    public void setProps(List<FansRewardProps> props) {
        this.props = props;
    }

    public List<BookComment> getTopic() {
        return topic;
    }

    public void setTopic(List<BookComment> topic) {
        this.topic = topic;
    }

    public String getBookInfoBgUrl() {
        return bookInfoBgUrl;
    }

    public void setBookInfoBgUrl(String bookInfoBgUrl) {
        this.bookInfoBgUrl = bookInfoBgUrl;
    }
}
