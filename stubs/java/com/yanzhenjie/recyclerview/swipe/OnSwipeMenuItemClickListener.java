// Replacement for the SwipeRecyclerView library (1.0 API): told when a swipe-menu item is tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /**
     * @param direction 1 for an item of the left menu, -1 for one of the right menu
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
