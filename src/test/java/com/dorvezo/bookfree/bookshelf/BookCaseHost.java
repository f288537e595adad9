package com.dorvezo.bookfree.bookshelf;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dorvezo.bookfree.ui.fragment.BookCaseFragment;
import com.zaldavia.dev.libs.base.activity.BaseActivity;

/** Hosts tab 0 the way MainActivity does: BookCaseFragment.getInstance() in the activity's pager slot. */
public class BookCaseHost extends BaseActivity {

    static final int CONTAINER = 0x7f7f0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        getSupportFragmentManager().beginTransaction().add(CONTAINER, BookCaseFragment.getInstance()).commitNow();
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
