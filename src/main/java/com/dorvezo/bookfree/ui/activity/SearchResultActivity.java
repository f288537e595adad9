/*
 * Search result screen. onCreate sets the layout and registers the activity with ReadActivity's
 * instance when one exists. configViews adds a SearchResultFragment once, passing this intent's
 * whole extras as the fragment's arguments. initData shows the "keywords" extra as the title, and
 * back finishes the screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.fragment.SearchResultFragment;

/**
 * 搜索结果. Shows the keyword as its title and hosts a SearchResultFragment given this screen's
 * extras ("keywords", "book") as its arguments.
 */
public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Registration is skipped when no ReadActivity instance exists.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        // A fragment already in fragment_container, such as one the fragment manager restored
        // after recreation, is kept, so a second copy is never stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            SearchResultFragment fragment = new SearchResultFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void initData() {
        tvTitle.setText(getIntent().getStringExtra("keywords"));
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
