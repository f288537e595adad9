package com.dorvezo.bookfree.view.tagview;

/**
 * One tag of a tag list: its position id and its text.
 */
public class Tag {

    private final int id;
    private final String title;

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
