/*
 * Gives a FragmentPagerAdapter its pages by position from the list passed in, which is held rather
 * than copied. The page count is the list size, and each page title is read from that fragment's
 * arguments.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; a page's title is the "text" argument its fragment was given.
 */
public class BookCaseFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public BookCaseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle arguments = fragments.get(position).getArguments();
        // A fragment with no arguments, or with arguments that lack "text", gets a null title.
        return arguments == null ? null : arguments.getString("text");
    }
}
