/*
 * Common contract for chapter-end ad views: init sets up, load requests, release frees.
 */
package com.dorvezo.bookfree.ui.adview.expressfeedad;

public abstract class ExpressFeedAdView {

    public abstract void init();

    public abstract void load();

    public abstract void release();

}
