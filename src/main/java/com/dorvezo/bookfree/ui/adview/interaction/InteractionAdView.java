/*
 * Contract for interstitial ad wrappers: init before load, dispose to release.
 */
package com.dorvezo.bookfree.ui.adview.interaction;

public abstract class InteractionAdView {

    public abstract void init();

    public abstract void load();

    public abstract void dispose();
}
