// Replacement for the recyclerview-fastscroll library: supplies the views a FastScroller shows.
package com.futuremind.recyclerviewfastscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ScrollerViewProvider {

    /**
     * The handle the user drags; the FastScroller adds it to container.
     */
    public abstract View provideHandleView(ViewGroup container);

    /**
     * The bubble shown beside the handle while it is dragged; the FastScroller adds it to
     * container. May return null for no bubble.
     */
    public abstract View provideBubbleView(ViewGroup container);

    /**
     * The text view inside the bubble view, or null.
     */
    public abstract TextView provideBubbleTextView();

    /**
     * Distance in pixels from the top of the bubble to the point that lines up with the middle
     * of the handle.
     */
    public abstract int getBubbleOffset();
}
