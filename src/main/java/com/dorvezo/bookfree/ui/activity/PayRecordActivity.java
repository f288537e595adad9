/*
 * Shows a paged list of the user's pay records, fetched through UserRecordPresenter, under a
 * header that colours the two balances passed in the launch intent. configViews wires the list,
 * adapter and retry button, initData requests page 1, and onSuccess fills the adapter. onLoadMore
 * asks for the next page until the page count derived from the server's total runs out. pageIndex,
 * total and map are shared between these callbacks, so a page-1 response clears the list while
 * later pages append.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.bean.UserRecordEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.PayRecordAdapter;
import com.dorvezo.bookfree.ui.contract.UserRecordContract;
import com.dorvezo.bookfree.ui.presenter.UserRecordPresenter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class PayRecordActivity extends BaseActivity<UserRecordPresenter> implements
        UserRecordContract.View, View.OnClickListener, OnLoadMoreListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.account_money_tv)
    TextView accountMoneyTv;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    private PayRecordAdapter payRecordAdapter;
    /**
     * Request parameters for the latest call; rebuilt from AbsHashParams.getMap() before every
     * request rather than reused across pages.
     */
    private Map<String, String> map;
    /**
     * Page last requested, starting at 1; onSuccess reads it to choose between clearing and
     * appending.
     */
    private int pageIndex;
    /**
     * Record count from the last response, used by onLoadMore to work out how many 40-record pages
     * exist.
     */
    private double total;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_record);
    }

    /**
     * Creates the presenter that initData, the retry button and onLoadMore all call, and hooks the
     * list to the swipe layout and error view.
     */
    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_pay_record);
        initPresenter(new UserRecordPresenter(PayRecordActivity.this));
        payRecordAdapter = new PayRecordAdapter(PayRecordActivity.this);
        swipeTarget.setAdapter(payRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this,R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView emptyViewTv = emptyView.findViewById(R.id.empty_tv);
        TextView errorViewTv = errorView.findViewById(R.id.errorView_tv);

        emptyViewTv.setText(R.string.none_pay_record);
        // Retry repeats the first-page request from initData, resetting pageIndex so the response
        // replaces the list instead of appending to it.
        errorViewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map = AbsHashParams.getMap();
                pageIndex = 1;
                map.put("type", "1");
                map.put("pageSize", "40");
                map.put("pageIndex", pageIndex + "");
                mPresenter.getPayRecord(map);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String vipMoney = intent.getStringExtra("vipMoney");
            String extcredits2 = intent.getStringExtra("extcredits2");

            // Both extras must be non-empty; otherwise the header keeps whatever text the layout
            // gave it.
            if (!TextUtils.isEmpty(vipMoney) && !TextUtils.isEmpty(extcredits2)) {
                String moneyTip = vipMoney + " " + getString(R.string.text_zaldavia_money) + " + ";
                String moneyTip2 = extcredits2 + " " + getString(R.string.text_read_money3);
                String moneyTotalTip = moneyTip + moneyTip2;
                SpannableString spannableString = new SpannableString(moneyTotalTip);

                // Spans alternate two colours over moneyTip + moneyTip2. With vipMoney "12" and
                // extcredits2 "300", the first colour covers [0,2), the second covers the unit
                // text and " + " up to moneyTip.length(), the first again covers the three digits
                // of "300", and the second covers the rest.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f29368")), 0,
                        vipMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), vipMoney.length(),
                        moneyTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f29368")), moneyTip.length(),
                        (moneyTip + extcredits2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), (moneyTip + extcredits2).length(),
                        moneyTotalTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                accountMoneyTv.setText(spannableString);
            }
        }

        map = AbsHashParams.getMap();
        pageIndex = 1;
        map.put("type", "1");
        // pageSize must stay equal to the 40.0 divisor in onLoadMore, or the page count goes
        // wrong.
        map.put("pageSize", "40");
        map.put("pageIndex", pageIndex + "");
        mPresenter.getPayRecord(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Casts the generic result to UserRecordEntity; a page-1 response replaces the list, any other
     * page appends, and the load-more footer is stopped either way.
     */
    @Override
    public <T> void onSuccess(T user, int pageJumpType) {
        UserRecordEntity userRecordEntity = (UserRecordEntity) user;
        total = userRecordEntity.getTotal();
        List<UserRecord> userRecords = userRecordEntity.getData();
        if (pageIndex == 1) {
            payRecordAdapter.clear();
        }
        payRecordAdapter.addAll(userRecords);
        swipeTarget.setEmptyView(emptyView);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // Example: total 85 gives ceil(85/40.0) = 3, so pages 2 and 3 are requested and at
        // pageIndex 3 the none_more toast shows instead. Dividing by 40.0 keeps floating point so
        // a partial last page still counts.
        if (pageIndex < Math.ceil(total / 40.0)) {
            map = AbsHashParams.getMap();
            map.put("type", "1");
            map.put("pageSize", "40");
            // pageIndex is advanced before the request goes out, so onSuccess sees a page above 1
            // and appends.
            map.put("pageIndex", ++pageIndex + "");
            mPresenter.getPayRecord(map);
        } else {
            ToastUtils.showSingleToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Stops the load-more indicator so it is not left spinning while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
