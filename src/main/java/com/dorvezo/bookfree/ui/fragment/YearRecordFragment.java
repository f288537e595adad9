/*
 * Shows a list of user records, loaded one page at a time through UserRecordPresenter, with
 * pull-to-load-more paging. configViews sets up the list and an error-view retry, initData
 * requests page 1, and each page's result arrives in onSuccess. On page 1 onSuccess replaces the
 * list; on later pages it appends. onLoadMore uses the total from the latest response and the page
 * size of 40 to decide whether another page exists. pageIndex and total are the state these
 * callbacks share.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.bean.UserRecordEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adapter.SubscribeRecordAdapter;
import com.dorvezo.bookfree.ui.contract.UserRecordContract;
import com.dorvezo.bookfree.ui.presenter.UserRecordPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class YearRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {
  @BindView(R.id.swipe_target)
  MyRecyclerView swipeTarget;
  @BindView(R.id.swipeToLoadLayout)
  SwipeToLoadLayout swipeToLoadLayout;
  @BindView(R.id.empty_view)
  View emptyView;
  @BindView(R.id.error_view)
  View errorView;
  /**
   * 任意要传的参数
   */
  private Map<String, String> map;

  /**
   * Item total from the latest response. It stays 0 until a response arrives, so a load-more
   * before then finds no pages.
   */
  private double total;

  /**
   * 1-based page last requested. It is reset to 1 on the first load and on retry, and incremented
   * before each load-more request.
   */
  private int pageIndex;
  private SubscribeRecordAdapter subscribeRecordAdapter;


  @Override
  public void configViews() {
    initPresenter(new UserRecordPresenter(this));
    subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity());
    swipeTarget.setAdapter(subscribeRecordAdapter);
    swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
    swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow),
        1, UIHelper.dip2px(getActivity(), 15f), UIHelper.dip2px(getActivity(), 15f)));
    swipeTarget.setHasFixedSize(true);
    swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
    swipeTarget.setErrorView(errorView);
    TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
    TextView errorTv = errorView.findViewById(R.id.errorView_tv);
    emptyTv.setText(R.string.none_sub_record);
    // Retry starts over from page 1, so onSuccess clears the adapter before adding.
    errorTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pageIndex = 1;
        getData(pageIndex);
      }
    });
  }

  /**
   * The pageSize of 40 must match the divisor in onLoadMore, or the page count there will be
   * wrong.
   */
  private void getData(int pageIndex) {
    map = AbsHashParams.getMap();
    map.put("type", "2");
    map.put("pageSize", "40");
    map.put("pageIndex", String.valueOf(pageIndex));
    mPresenter.getSubRecord(map);
  }

  @Override
  public int getLayoutResId() {
    // Reuses the week record layout, which carries the four ids that the view binding looks up.
    return R.layout.fragment_week_record;
  }

  @Override
  public void initData() {
    pageIndex = 1;
    getData(pageIndex);
  }

  @Override
  public void bindEvent() {
    swipeToLoadLayout.setOnLoadMoreListener(this);
    subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Passes the tapped item's bid and cid to ReadActivity under the keys BookId and BookCid,
        // and marks the host activity's result as RESULT_OK.
        bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
        bundle.putString("BookCid", subscribeRecordAdapter.getItem(position).getCid());
        mContext.baseStartActivity(ReadActivity.class, bundle);
        getActivity().setResult(Activity.RESULT_OK);
      }
    });
  }

  @Override
  public void hideLoading() {
    dismissDialog();
  }

  @Override
  public void showLoading() {
    showDialog();
  }

  @Override
  public <T> void onSuccess(T t, int RequestId) {
    // Every success callback is treated as a UserRecordEntity, whatever RequestId is.
    UserRecordEntity userRecordEntity = (UserRecordEntity) t;
    total = userRecordEntity.getTotal();
    List<UserRecord> userRecords = userRecordEntity.getData();
    // pageIndex 1 means a first load or a retry, so old rows are dropped; any other page is
    // appended.
    if (pageIndex == 1) {
      subscribeRecordAdapter.clear();
    }
    subscribeRecordAdapter.addAll(userRecords);
    swipeTarget.setEmptyView(emptyView);
    // Ends the load-more indicator after each page arrives.
    swipeToLoadLayout.setLoadingMore(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onLoadMore() {
    // Example: with total 85, 85/40 = 2.125 and ceil gives 3 pages. At pageIndex 1 or 2 the next
    // page is requested; at 3 the no-more toast shows. With total 0 there are 0 pages, so no
    // request is made.
    double pageCount = Math.ceil(total / 40);
    if (pageIndex < pageCount) {
      // The increment comes first, so the field already holds the requested page when onSuccess
      // checks it.
      getData(++pageIndex);
    } else {
      ToastUtils.showSingleToast(R.string.none_more);
      swipeToLoadLayout.setLoadingMore(false);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Turns off a load-more indicator that is still showing when the fragment pauses.
    if (swipeToLoadLayout.isLoadingMore()) {
      swipeToLoadLayout.setLoadingMore(false);
    }
  }
}
