/*
 * Lists a book's downloadable chapter groups, lets the user pick groups, and starts a batch
 * download of the picked ones through DownLoadBookUtil. configViews creates the presenter and
 * adapter, so it has to run before initData and bindEvent. initData asks the presenter for the
 * chapter list using the "BookId" extra, and bindEvent attaches listeners to the adapter. The list
 * arrives in onSuccess, where each group gets a comma-joined cid key and any saved state from
 * CollectionsManager. The static Constant.DOWN_STATE is shared with the download side: while it is
 * not 0, selection is refused, and "DownState" EventBus messages update row states and reset the
 * selection once it reads 0 again.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookDownFinish;
import com.dorvezo.bookfree.bean.BookDownloadBean;
import com.dorvezo.bookfree.bean.BookDownloadEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.ui.adapter.BookDownloadAdapter;
import com.dorvezo.bookfree.ui.contract.BookDownloadContract;
import com.dorvezo.bookfree.ui.presenter.BookDownloadPresenter;
import com.dorvezo.bookfree.utils.DownLoadBookUtil;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDownloadActivity extends BaseActivity<BookDownloadPresenter> implements BookDownloadContract.View
        , View.OnClickListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.rvDownload)
    MyRecyclerView rvDownload;
    @BindView(R.id.tvSelectedNum)
    TextView tvSelectedNum;
    @BindView(R.id.tvDownload)
    TextView tvDownload;
    /**
     * Holds the rows and their selection; rows are matched everywhere by their joined cid string,
     * not by position.
     */
    private BookDownloadAdapter bookDownloadAdapter;
    /**
     * Book id from the "BookId" extra, used both for the chapter list request and for the download
     * call; it stays null when there is no intent.
     */
    private String bid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_download);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        // Guarded so that a second configViews call does not register twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenter(new BookDownloadPresenter(this));

        titleLayout.getTitleTv().setText("批量下载");
        titleLayout.getAllRelative().setBackgroundColor(Color.parseColor("#F4F5F6"));
        titleLayout.setViewVisible(titleLayout.getRightTextTv()
                , titleLayout.getRightImageIv());
        titleLayout.getRightTextTv().setText(R.string.selected_all);
        titleLayout.getLine().setVisibility(View.GONE);

        bookDownloadAdapter = new BookDownloadAdapter(this);

        rvDownload.setAdapter(bookDownloadAdapter);
        rvDownload.setLayoutManager(new LinearLayoutManager(this));
        rvDownload.setHasFixedSize(true);

        // The label reflects a download already running from an earlier visit, since DOWN_STATE is
        // static and outlives this activity.
        if (Constant.DOWN_STATE == 0) {
            tvDownload.setText("下载");
        } else {
            tvDownload.setText("下载中");
        }

        // Stays disabled until at least one row is selected; onItemClick and the select-all button
        // turn it back on.
        tvDownload.setEnabled(false);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bid = intent.getStringExtra("BookId");

            // The base parameter map from AbsHashParams gets the book id added; onSuccess only
            // processes replies carrying tag 0.
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bid);
            mPresenter.CSGetChapterList(map);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        bookDownloadAdapter.setOnItemClickListener(this);
        tvDownload.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only "DownState" messages are handled; their payload is the updated group, identified by
        // its cidLength key.
        if ("DownState".equals(event.getMessage())) {
            BookDownloadBean stateUpdate = (BookDownloadBean) event.getObject();

            if (stateUpdate != null) {
                List<BookDownloadBean> bookDownloadBeans = bookDownloadAdapter.getAllData();

                // Only the first row whose key equals the update's key takes over its state, e.g.
                // an update with key "101,102" changes only that row.
                for (BookDownloadBean bookDownloadBean : bookDownloadBeans) {
                    if (bookDownloadBean.getCidLength().equals(stateUpdate.getCidLength())) {
                        bookDownloadBean.setState(stateUpdate.getState());
                        break;
                    }
                }

                // The whole list is redrawn rather than one row, because the matching index is not
                // kept.
                bookDownloadAdapter.notifyDataSetChanged();
            }

            // Once DOWN_STATE is back to 0, the selection, counter, select-all label and button
            // text return to their idle values; the button's enabled flag is not touched here.
            if (Constant.DOWN_STATE == 0) {
                bookDownloadAdapter.clearSelectedState();
                tvSelectedNum.setText("已选：0 任务");
                titleLayout.getRightTextTv().setText(R.string.selected_all);
                tvDownload.setText("下载");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.right_layout_btn:
                // Select-all toggles: when the selected count equals getSelectedItemCount(),
                // everything is cleared and the button disabled; otherwise all items are selected
                // and the button enabled.
                if (Constant.DOWN_STATE == 0) {
                    if (bookDownloadAdapter.getSelectedItems().size() == bookDownloadAdapter.getSelectedItemCount()) {
                        bookDownloadAdapter.clearSelectedState();
                        titleLayout.getRightTextTv().setText(R.string.selected_all);
                        tvDownload.setEnabled(false);
                    } else {
                        bookDownloadAdapter.selectAllItems();
                        titleLayout.getRightTextTv().setText(R.string.cancel_selected_all);
                        tvDownload.setEnabled(true);
                    }

                    tvSelectedNum.setText("已选：" + bookDownloadAdapter.getSelectedItems().size() + " 任务");
                } else {
                    ToastUtils.showSingleToast("正在下载中");
                }
                break;
            case R.id.tvDownload:
                // Set before the download starts so that taps on rows and on select-all are
                // refused from here on.
                Constant.DOWN_STATE = 1;

                // The joined cid keys of the selected groups, together with the book id, are what
                // the download utility receives.
                List<String> cids = new ArrayList<>();
                for (BookDownloadBean item : bookDownloadAdapter.getSelectedItem()) {
                    cids.add(item.getCidLength());
                }

                tvDownload.setText("下载中");
                tvDownload.setEnabled(false);

                DownLoadBookUtil.getInstance().downLoadBook(bid, cids);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    public <T> void onSuccess(T bean, int tag) {
        // The result is cast without a check, so only BookDownloadEntity results may reach this
        // view.
        BookDownloadEntity bookDownloadEntity = (BookDownloadEntity) bean;

        if (bookDownloadEntity == null) {
            return;
        }

        if (tag == 0) {
            // Saved download record for this book, or null when there is none; its groups carry
            // the states of earlier downloads.
            BookDownFinish bookDownFinish = CollectionsManager.getInstance().isDownLoad(bid);

            List<BookDownloadBean> bookDownloadBeans = bookDownloadEntity.getData();
            for (BookDownloadBean bookDownloadBean : bookDownloadBeans) {
                // Builds the row key by joining the group's cids with commas and dropping the
                // trailing comma, e.g. ["101","102","103"] gives "101,102,103," and then
                // "101,102,103".
                StringBuilder cidList = new StringBuilder();
                for (String cid : bookDownloadBean.getCids()) {
                    cidList.append(cid).append(",");
                }

                cidList.replace(cidList.length() - 1, cidList.length(), "");
                bookDownloadBean.setCidLength(cidList.toString());

                // A saved group with the same key passes its state on, so earlier downloads keep
                // their state when the screen reopens.
                if (bookDownFinish != null) {
                    List<BookDownloadBean> bookDownloadBeanList = bookDownFinish.getBookDownloadBeans();
                    for (BookDownloadBean item : bookDownloadBeanList) {
                        if (item.getCidLength().equals(cidList.toString())) {
                            bookDownloadBean.setState(item.getState());
                            break;
                        }
                    }
                }
            }

            // Rows reach the adapter only after every key and state has been set.
            bookDownloadAdapter.setAll(bookDownloadBeans);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (Constant.DOWN_STATE == 0) {
            // Only rows with state 0 can be toggled; taps on rows with any other state are
            // ignored.
            if (bookDownloadAdapter.getAllData().get(position).getState() == 0) {
                bookDownloadAdapter.switchSelectedState(position);

                tvSelectedNum.setText("已选：" + bookDownloadAdapter.getSelectedItems().size() + " 任务");

                // The button is enabled exactly when at least one row is selected.
                if (bookDownloadAdapter.getSelectedItems().size() > 0) {
                    tvDownload.setEnabled(true);
                } else {
                    tvDownload.setEnabled(false);
                }

                //全部选择
                if (bookDownloadAdapter.getSelectedItems().size() == bookDownloadAdapter.getSelectedItemCount()) {
                    titleLayout.getRightTextTv().setText(R.string.cancel_selected_all);
                } else {
                    titleLayout.getRightTextTv().setText(R.string.selected_all);
                }
            }
        } else {
            ToastUtils.showSingleToast("正在下载中");
        }
    }
}
