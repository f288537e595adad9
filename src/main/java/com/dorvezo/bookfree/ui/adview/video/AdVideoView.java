/*
 * Contract for reward video wrappers: set up, fetch, refetch and show.
 */
package com.dorvezo.bookfree.ui.adview.video;

public abstract class AdVideoView {
    public abstract void init();

    public abstract void load();

    public abstract void reload();

    public abstract void play();
}
