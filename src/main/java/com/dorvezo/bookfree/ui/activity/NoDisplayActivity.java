/*
 * Shows a screen whose title comes from the launching intent's "title" extra. back_tv opens
 * MainActivity with "show_book_case" set to false, and the title bar's left button closes this
 * screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

/**
 * 没有展示的Activity
 */
public class NoDisplayActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.back_tv)
    TextView backText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_display);
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null and the title shows as empty.
        if (intent != null) {
            String title = intent.getStringExtra("title");
            titleLayout.getTitleTv().setText(title);
        }
    }

    @Override
    public void bindEvent() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this activity here.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("show_book_case", false);
                NoDisplayActivity.this.startActivity(intent);
            }
        });
        titleLayout.getLeftLayoutBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoDisplayActivity.this.finish();
            }
        });
    }
}
