/*
 * Serializable holder for one image string, img, stored in a package-private field.
 */
package com.dorvezo.bookfree.bean;

import java.io.Serializable;

public class StartImageItem implements Serializable {
    String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
