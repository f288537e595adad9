/*
 * Shows a page with the no-ad time and a count taken from the launching intent. Both the submit
 * button and the title's left button run closedPage, which finishes this page, moves an open
 * ReadActivity to its next page and posts a "Refresh_No_Ad" event.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

import org.greenrobot.eventbus.EventBus;

public class LookVideoEndActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.no_ads_time)
    TextView noAdsTime;
    @BindView(R.id.no_ads_times)
    TextView noAdsTimes;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_video_end);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_no_ads_title);
    }

    @Override
    public void initData() {
        // Uses Constant.FREE_READ_MAX_COUNT when the intent has no "no_ads_time" extra; this value
        // fills the count text, while the time text uses Constant.FREE_READ_TIME.
        int time = getIntent().getIntExtra("no_ads_time", Constant.FREE_READ_MAX_COUNT);
        noAdsTime.setText(String.format(getString(R.string.text_no_ads_time), Constant.FREE_READ_TIME));
        noAdsTimes.setText(String.format(getString(R.string.text_no_ads_times), time));
    }

    @Override
    public void bindEvent() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closedPage();
            }
        });
        titleLayout.getLeftLayoutBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closedPage();
            }
        });
    }

    private void closedPage(){
        finish();
        // When getInstance() returns null, no page is turned and only the event is posted.
        if(ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().goNextPage();
        }
        EventBus.getDefault().post(new MessageEvent("Refresh_No_Ad"));
    }
}
