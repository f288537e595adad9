// Stand-in for the myhayo ad SDK's NativeAdInfo: the material of one self-rendered native ad.
package com.myhayo.dsp.model;

import java.util.ArrayList;
import java.util.List;

public class NativeAdInfo {
    private final String mTitle;
    private final String mDescription;
    private final List<String> mImgUrlList = new ArrayList<>();

    public NativeAdInfo(String title, String description) {
        mTitle = title;
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<String> getImgUrlList() {
        return mImgUrlList;
    }
}
