// Replacement for the SwipeRecyclerView library (1.0 API): fills the left and right menus of a row
// when the row is created.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
