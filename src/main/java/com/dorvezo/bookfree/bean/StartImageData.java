/*
 * Holds a list of StartImageItem in a package-private field, so code outside this package reaches
 * it only through the accessors.
 */
package com.dorvezo.bookfree.bean;

import java.util.List;

public class StartImageData {
    List<StartImageItem> list;

    public List<StartImageItem> getList() {
        return list;
    }

    public void setList(List<StartImageItem> list) {
        this.list = list;
    }
}
