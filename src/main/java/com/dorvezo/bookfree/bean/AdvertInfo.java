package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class AdvertInfo implements Serializable {
    private boolean open;
    private AndroidAd android;
    private int android_perpage;
    private int android_top;

    public int getAndroid_perpage() {
        return android_perpage;
    }

    public void setAndroid_perpage(int android_perpage) {
        this.android_perpage = android_perpage;
    }

    public int getAndroid_top() {
        return android_top;
    }

    public void setAndroid_top(int android_top) {
        this.android_top = android_top;
    }

    public boolean isOpen() {
        // A slot is open only when its own flag is set and at least one of baidu, buad or maiyou
        // is open. android and all three network entries must be non-null when open is set. The
        // flag is checked before the networks, so a missing entry does not throw when open is false.
        return open && (android.baidu.isOpen() || android.buad.isOpen() || android.maiyou.isOpen());
    }

    public void setOpen(boolean open) {
        this.open = open;
    }


    public AndroidAd getAndroid() {
        return android;
    }

    public void setAndroid(AndroidAd android) {
        this.android = android;
    }

    public static class AndroidAd implements Serializable {
        private AdvertConfigInfo buad;
        private AdvertConfigInfo baidu;
        private AdvertConfigInfo maiyou;

        public AdvertConfigInfo getBuad() {
            return buad;
        }

        public void setBuad(AdvertConfigInfo buad) {
            this.buad = buad;
        }

        public AdvertConfigInfo getBaidu() {
            return baidu;
        }

        public void setBaidu(AdvertConfigInfo baidu) {
            this.baidu = baidu;
        }

        public AdvertConfigInfo getMaiyou() {
            return maiyou;
        }

        public void setMaiyou(AdvertConfigInfo maiyou) {
            this.maiyou = maiyou;
        }
    }
}
