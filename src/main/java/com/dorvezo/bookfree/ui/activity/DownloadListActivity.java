/*
 * Lists the books recorded as downloaded and opens a chosen one in the reader. initData fills the
 * adapter from CollectionsManager and sets the empty view's text and icon. A tap turns the
 * BookDownFinish into a RecommendBook, taking the saved chapter from SettingManager, and starts
 * ReadActivity with request code 20. When that activity returns, onActivityResult reloads the list
 * from CollectionsManager so it matches the stored downloads.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookDownFinish;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.adapter.DownloadListAdapter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class DownloadListActivity extends BaseActivity implements View.OnClickListener, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.rvDownloadList)
    MyRecyclerView rvDownloadList;
    @BindView(R.id.empty_view)
    View emptyView;

    private DownloadListAdapter downloadListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_list);
        // ButterKnife.bind fills the @BindView fields here; configViews and initData use them, so
        // they need the binding to have happened first.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("我的下载");
        downloadListAdapter = new DownloadListAdapter(this);
        rvDownloadList.setAdapter(downloadListAdapter);
        rvDownloadList.setLayoutManager(new LinearLayoutManager(DownloadListActivity.this));
        rvDownloadList.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        List<BookDownFinish> bookList = CollectionsManager.getInstance().getDownLoadBook();
        // The text and icon are set before the adapter is filled, so an empty list shows a
        // complete empty view.
        TextView txt = emptyView.findViewById(R.id.empty_tv);
        ImageView imageView = emptyView.findViewById(R.id.empty_iv);
        txt.setText("还没有下载过内容呢");
        imageView.setBackgroundResource(R.mipmap.icon_down_logo);
        downloadListAdapter.setAll(bookList);
        rvDownloadList.setEmptyView(emptyView);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        downloadListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_layout_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 20, the one used by onItemClick, reloads the list; the result code is not
        // checked, so it reloads however the reader finished.
        switch (requestCode) {
            case 20:
                List<BookDownFinish> bookList = CollectionsManager.getInstance().getDownLoadBook();
                downloadListAdapter.setAll(bookList);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        BookDownFinish bookDownFinish = downloadListAdapter.getItem(position);
        RecommendBook book = new RecommendBook();
        // The reader receives the book id and the last chapter saved for it in SettingManager, so
        // reading resumes where it stopped.
        book.setId(String.valueOf(bookDownFinish.getBid()));
        book.setCid(String.valueOf(SettingManager.getInstance().getChapter(bookDownFinish.getBid())));
        book.setAuthor(bookDownFinish.getAuthor());
        book.setBooktitle(bookDownFinish.getBooktitle());
        book.setCover(bookDownFinish.getCover());
        book.setLastUpdate(bookDownFinish.getLastUpdate());
        book.setLastUpdateTitle(bookDownFinish.getLastUpdateTitle());
        Intent intent = new Intent(DownloadListActivity.this, ReadActivity.class);
        intent.putExtra("RecommendBooksBean", book);
        // Code 20 links this start to the reload in onActivityResult.
        startActivityForResult(intent, 20);
    }
}
