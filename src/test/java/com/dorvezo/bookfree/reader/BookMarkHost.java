/*
 * Test activity that shows BookMarkFragment in a single FrameLayout, giving it a RecommendBook
 * whose id comes from the "BookId" extra. Tests reach the fragment through the fragment field, and
 * BaseActivity's hook methods are left empty.
 */
package com.dorvezo.bookfree.reader;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.ui.fragment.BookMarkFragment;
import com.zaldavia.dev.libs.base.activity.BaseActivity;

/** Hosts BookMarkFragment, which no screen of the app creates, for the book given as "BookId". */
public class BookMarkHost extends BaseActivity {

    /**
     * Fixed id that the fragment transaction uses to find the container view.
     */
    static final int CONTAINER = 0x7f7f0002;

    BookMarkFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        RecommendBook book = new RecommendBook();
        book.setId(getIntent().getStringExtra("BookId"));
        fragment = new BookMarkFragment();
        fragment.setBookId(book.getId(), book);
        // commitNow attaches the fragment before onCreate returns, so it is in place as soon as
        // the activity is set up.
        getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
    }
}
