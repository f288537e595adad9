/*
 * Shows a list of limited VIP book modules for one sex channel. configViews reads the "sex" and
 * "title" extras and sets up the list, and initData creates the presenter and requests the modules
 * for that sex. The presenter calls showLimitBookMore, which either fills the adapter or switches
 * to the empty view. The back icon closes the screen, and the top-right icon opens SearchActivity.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.FreePageFragmentAdapter;
import com.dorvezo.bookfree.ui.contract.VipLimitBookMoreContract;
import com.dorvezo.bookfree.ui.presenter.VipLimitBookMorePresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

public class VipLimitBookMoreActivity extends BaseActivity<VipLimitBookMorePresenter> implements VipLimitBookMoreContract.View{

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.recommondbook_iv)
    ImageView mRecommondbookIv;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.empty_view3)
    RelativeLayout mRlNodataView;

    private FreePageFragmentAdapter freePageAdapter;
    /**
     * Used only when the activity has no intent; otherwise it is replaced by the "sex" extra.
     */
    private String sex = "2";
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_limit_book_more_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        Intent intent=getIntent();
        if (intent!=null){
            sex=intent.getStringExtra("sex");
            title=intent.getStringExtra("title");
        }
        // A missing or empty title leaves the layout's text in place.
        if (title!=null&&title.length()>0){
            mTextView.setText(title);
        }
        freePageAdapter = new FreePageFragmentAdapter(mContext);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mSwipeTarget.setLayoutManager(mLinearLayoutManager);
        // Draws dividers in color_f5f5f5, with sizes converted from dp so they scale with screen
        // density.
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.color_f5f5f5),
            UIHelper.dip2px(mContext, 14), UIHelper.dip2px(mContext, 0), UIHelper.dip2px(mContext, 0)));
        mSwipeTarget.setAdapter(freePageAdapter);
    }

    @Override
    public void initData() {
        // The presenter has to exist before getLimitBookMore below is called through mPresenter.
        initPresenter(new VipLimitBookMorePresenter(this));
        Map<String, String> params = AbsHashParams.getMap();
        params.put("sex", sex);
        mPresenter.getLimitBookMore(params);
    }

    /**
     * Stops a refresh indicator that is still running when the screen goes to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void bindEvent() {
        // With nested scrolling off, the list does not pass its scrolling on to a nested-scrolling
        // parent.
        mSwipeTarget.setNestedScrollingEnabled(false);
    }

    /**
     * This no-argument overload opens search with an empty bundle and does not finish this screen.
     */
    @OnClick(R.id.recommondbook_iv)
    public void onClick() {
        baseStartActivity(SearchActivity.class, new Bundle(), false);
    }

    /**
     * This overload is bound only to ivBack, so the ID check matches whenever it runs.
     */
    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {//返回
            finish();
        }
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
     * A null result hides the list and shows the empty view.
     */
    @Override
    public void showLimitBookMore(ChoiceEntity choiceEntity) {
        if (choiceEntity==null){
            mSwipeToLoadLayout.setVisibility(View.GONE);
            mRlNodataView.setVisibility(View.VISIBLE);
        }else{
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
            mRlNodataView.setVisibility(View.GONE);
            // When modules is null, the list is shown but its contents stay as they were.
            // Otherwise addAllAndClear replaces the earlier items instead of appending to them.
            if (choiceEntity.getData().getModules()!=null) {
                freePageAdapter.setHidden(true);//值设为true，不显示“更多”图标
                freePageAdapter.addAllAndClear(choiceEntity.getData().getModules());
            }
        }
    }
}
