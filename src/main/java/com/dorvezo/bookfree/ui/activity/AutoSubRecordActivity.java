/*
 * Shows the user's automatic subscription records, fetched from the server, as a vertical list
 * with dividers. configViews looks up the views, creates the presenter and wires the adapter,
 * empty view and error view. initData then asks the presenter for the records using the base
 * request map. The answer comes back in onSuccess, which replaces the list contents. Tapping the
 * error text repeats initData, and the title-bar back button closes the screen. showLoading and
 * hideLoading turn the presenter's loading state into the base class's progress dialog.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.bean.UserRecordEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.AutoSubRecordAdapter;
import com.dorvezo.bookfree.ui.contract.UserRecordContract;
import com.dorvezo.bookfree.ui.presenter.UserRecordPresenter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.List;

/**
 * The books the user subscribes to automatically (api/OperationCenter/AutoSubscriptionRecord).
 */
public class AutoSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener {

    TitleLayout titleLayout;
    MyRecyclerView swipeTarget;
    SwipeToLoadLayout swipeToLoadLayout;
    View emptyView;
    View errorView;

    private AutoSubRecordAdapter autoSubRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_sub_record);
    }

    @Override
    public void configViews() {
        titleLayout = findViewById(R.id.title_layout);
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        emptyView = findViewById(R.id.empty_view);
        errorView = findViewById(R.id.error_view);
        titleLayout.getTitleTv().setText(R.string.text_auto_sub_record);
        // initData calls mPresenter, so the presenter has to be created here before any request is
        // made.
        initPresenter(new UserRecordPresenter(this));

        autoSubRecordAdapter = new AutoSubRecordAdapter(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // The divider uses the narrow divider color and is given 1 plus two 15 dp values, which
        // dip2px converts to pixels for this screen's density.
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1,
                UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setAdapter(autoSubRecordAdapter);
        // Fixed size tells RecyclerView that adapter changes never change the view's own size, so
        // it can skip remeasuring itself.
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(R.string.none_auto_sub_record);
        TextView errorTv = errorView.findViewById(R.id.errorView_tv);
        // Tapping the error text goes through onClick to initData, which repeats the request.
        errorTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // AbsHashParams.getMap supplies the base request parameters. No other parameters are added
        // for this request.
        mPresenter.getAutoSubRecord(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button id comes from TitleLayout's left button, and the retry id comes from the
        // error view's text. Any other id is ignored.
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.errorView_tv:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        // The cast assumes every success delivers a UserRecordEntity. The type argument is not
        // checked.
        List<UserRecord> list = ((UserRecordEntity) t).getData();
        // Clearing first makes a retry replace the rows instead of appending to them. A null data
        // list leaves the adapter empty.
        autoSubRecordAdapter.clear();
        if (list != null) {
            autoSubRecordAdapter.addAll(list);
        }
        // The empty view is attached only after the first answer arrives, so an empty list is
        // never reported before the data comes back.
        swipeTarget.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
