// Stand-in for the LinkedME deep-link SDK's LinkProperties: the control parameters a link
// carries, passed to an activity as a Parcelable extra.
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Only the control parameters are kept and parcelled in this stub, unlike the SDK's class, which
 * also carries fields such as channel, feature and tags.
 */
public class LinkProperties implements Parcelable {
    private final HashMap<String, String> mControlParams = new HashMap<>();

    public LinkProperties() {
    }

    public HashMap<String, String> getControlParams() {
        return mControlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mControlParams.size());
        for (String key : mControlParams.keySet()) {
            dest.writeString(key);
            dest.writeString(mControlParams.get(key));
        }
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            LinkProperties properties = new LinkProperties();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                properties.mControlParams.put(in.readString(), in.readString());
            }
            return properties;
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
