/*
 * Shows the user's messages on two tabs: a ViewPager holds a system-message fragment at index 0
 * and a push-message fragment at index 1. Each fragment receives its label under the "text"
 * argument. TabLayout takes its tabs from the pager, and the screen opens on the push-message tab.
 * The title bar's left button closes the activity.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.fragment.PushMessageFragment;
import com.dorvezo.bookfree.ui.fragment.SystemMessageFragment;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // Binding runs after setContentView, because the lookup searches the inflated window view
        // tree.
        ButterKnife.bind(this);
    }

    /**
     * Nothing to load; configViews builds the whole screen.
     */
    @Override
    public void initData() {

    }

    @Override
    public void configViews() {

        titleLayout.getTitleTv().setText(R.string.text_my_message);

        // The order of this list sets the page index of each fragment and the order of the tabs.
        ArrayList<Fragment> listFragments = new ArrayList<>();

        //添加普通类型的Fragment对象
        Bundle systemMessage = new Bundle();
        systemMessage.putString("text", getResources().getString(R.string.text_system_message));
        SystemMessageFragment systemMessageFragment=new SystemMessageFragment();
        systemMessageFragment.setArguments(systemMessage);
        listFragments.add(systemMessageFragment);
        Bundle pushMessage = new Bundle();
        pushMessage.putString("text", getResources().getString(R.string.text_push_message));
        PushMessageFragment pushMessageFragment=new PushMessageFragment();
        pushMessageFragment.setArguments(pushMessage);
        listFragments.add(pushMessageFragment);

        // BookCaseFragmentAdapter is given the fragment list built above and supplies these pages
        // to the pager.
        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getSupportFragmentManager(),listFragments);
        viewPager.setAdapter(adapter);
        // Tabs are created from the pager's adapter, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is the push-message fragment, so the screen opens on that tab.
        viewPager.setCurrentItem(1);

        // Runs after setupWithViewPager, once the tabs exist.
        UIHelper.setIndicator( this,tabLayout, 20, 20);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout_btn:
                finish();
                break;
        }

    }
    /**
     * Only calls the superclass; this activity registers nothing to release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
