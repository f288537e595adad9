/*
 * Wraps one title string so it can be passed in a Parcel.
 */
package com.dorvezo.bookfree.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstChapter implements Parcelable {
    /**
     * Named with a capital letter; getTitle and setTitle read and write this field despite the
     * different case.
     */
    private String Title;

    protected FirstChapter(Parcel in) {
        // Reads the single string that writeToParcel writes; a null title is written and read back
        // as null.
        Title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FirstChapter> CREATOR = new Creator<FirstChapter>() {
        @Override
        public FirstChapter createFromParcel(Parcel in) {
            return new FirstChapter(in);
        }

        @Override
        public FirstChapter[] newArray(int size) {
            return new FirstChapter[size];
        }
    };

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }


}
