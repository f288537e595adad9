/*
 * A list screen that loads items from a URL passed in the intent extras and opens
 * BookDetailActivity when a row is tapped. initData reads the extras and posts
 * setRefreshing(true); starting the refresh calls onRefresh, which asks the presenter for the
 * list. The presenter answers with showListInfo or onError. Three views take turns being visible:
 * the list, the empty view and the error view. The error view's retry button repeats the same
 * network check and refresh.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.SexPageMoreAdapter;
import com.dorvezo.bookfree.ui.contract.SexPageMoreContract;
import com.dorvezo.bookfree.ui.presenter.SexPageMorePresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class SexPageMoreActivity extends BaseActivity<SexPageMorePresenter> implements SexPageMoreContract.View, OnRefreshListener {

    //视图绑定
    @BindView(R.id.swipe_target)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private SexPageMoreAdapter sexPageMoreAdapter;
    @BindView(R.id.empty_view)
    View emptyLayout;                  //无数据提示
    @BindView(R.id.error_view)
    View errorView;                    //错误提示
    @BindView(R.id.tv_title)
    TextView titleText;                //标题

    /**
     * These values from the extras are sent with every refresh request.
     */
    private int rid = 0;
    private String url = "";
    private String cate = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_page_more);
    }

    /**
     * 初始化View
     */
    @Override
    public void configViews() {
        initPresenter(new SexPageMorePresenter(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(this, R.color.color_e3e3e3),
                UIHelper.dip2px(this, 1), 0, 0));
        myRecyclerView.setLayoutManager(layoutManager);
        myRecyclerView.setHasFixedSize(true);
        sexPageMoreAdapter = new SexPageMoreAdapter(this);
        myRecyclerView.setAdapter(sexPageMoreAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);

        sexPageMoreAdapter.setOnItemClickListener(position -> {
            // The book id prefers getId, falls back to getBid when the id is 0, and is empty when
            // both are 0. For example, id 0 and bid 57 give "57". An empty id leads to no
            // navigation.
            String bookid = sexPageMoreAdapter.getItem(position).getId() == 0 ? (sexPageMoreAdapter.getItem(position).getBid() == 0 ? "" : sexPageMoreAdapter.getItem(position).getBid() + "" ) : sexPageMoreAdapter.getItem(position).getId() +"";
            if(!TextUtils.isEmpty(bookid)){
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bookid);
                baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner when the screen leaves the foreground, so it is not still running when
        // the user comes back.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // getExtras() is used without a null check, so the intent must carry extras.
        titleText.setText(getIntent().getExtras().getString("titleString"));
        rid = getIntent().getExtras().getInt("rid",0);
        url = getIntent().getExtras().getString("url","");
        cate = getIntent().getExtras().getString("cate","");
        type = getIntent().getExtras().getString("type","");
        // This runs later, from the layout's message queue. With a network, it starts a refresh
        // that leads to onRefresh; without one, only the error view is shown.
        swipeToLoadLayout.post(() -> {
            if (NetworkUtils.isAvailable(mContext)) {
                if(swipeToLoadLayout !=null ){
                    swipeToLoadLayout.setRefreshing(true);
                }
            } else {
                swipeToLoadLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.errorView_tv, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.errorView_tv:
                // Retry follows the same steps as the first load. The error view stays up until
                // showListInfo hides it.
                if (NetworkUtils.isAvailable(mContext)) {
                    if(swipeToLoadLayout !=null ){
                        swipeToLoadLayout.setRefreshing(true);
                    }
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定监听事件
     */
    @Override
    public void bindEvent() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onRefresh() {
        // The request is the base parameters plus rid, cate and type. rid is sent as a decimal
        // string, so the default 0 becomes "0".
        Map<String, String> params = AbsHashParams.getMap();
        params.put("rid",String.valueOf(rid));
        params.put("cate",cate);
        params.put("type",type);
        mPresenter.getListInfo(url,params);
    }

    @Override
    public void showListInfo(List<ChoiceInfo> entities) {
        // The spinner is stopped and the error view hidden before the result is shown.
        onCompleted();
        errorView.setVisibility(View.GONE);
        if(entities != null && entities.size() > 0){
            // The list contents are replaced rather than appended, so repeated refreshes do not
            // show duplicates.
            sexPageMoreAdapter.clear();
            sexPageMoreAdapter.addAll(entities);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
        }else{
            sexPageMoreAdapter.clear();
            swipeToLoadLayout.setVisibility(View.GONE);
        }
        // The empty view is shown whenever the adapter holds no items after the update, as with a
        // null or empty list.
        emptyLayout.setVisibility(sexPageMoreAdapter != null && sexPageMoreAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError() {
        // The list and the empty view are hidden so that only the error view is visible.
        swipeToLoadLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

}
