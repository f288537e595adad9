/*
 * Shows a book's chapter list, marks and scrolls to the chapter last saved for that book, and
 * opens the reader at the chapter the user picks. The list comes from the in-memory
 * BookChaptersCache when present; otherwise a "bid" request goes through GetChaptersPresenter and
 * comes back in showBookToc, which fills the cache. configViews must run before initData and
 * showBookToc, because both use the adapter it creates. A scroll listener keeps the header text on
 * the group under the list's top edge and slides it up as the next header row arrives. A ranking
 * toggle reverses the chapter order.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.adapter.CatalogRecyclerViewMenuAdapter;
import com.dorvezo.bookfree.ui.contract.GetChaptersContract;
import com.dorvezo.bookfree.ui.presenter.GetChaptersPresenter;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.CatalogScrollerViewProvider;

import java.util.List;
import java.util.Map;

/**
 * 目录
 */

public class CatalogActivity extends BaseActivity<GetChaptersPresenter> implements View.OnClickListener, OnItemClickListener, GetChaptersContract.View {

    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;

    @BindView(R.id.fastScroller)
    protected FastScroller fastScroller;

    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;

    @BindView(R.id.root_ll)
    LinearLayout rootLl;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.ivBack)
    protected ImageView ivBack;

    @BindView(R.id.tvRanking)
    protected TextView tvRanking;

    private CatalogRecyclerViewMenuAdapter catalogRecyclerViewMenuAdapter;
    /**
     * Key for both the chapter cache and the saved chapter in SettingManager; stays null when the
     * intent has no "BookId" extra.
     */
    protected String bookId;
    /**
     * Passed on to ReadActivity when a chapter of a different book is opened, or when a new reader
     * is started.
     */
    private RecommendBook recommendBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the open reader, which closes every registered activity through
        // finishAllActivity once a chapter is picked.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
        initPresenter(new GetChaptersPresenter(this));
        if (getIntent().hasExtra("BookId")) {
            bookId = getIntent().getStringExtra("BookId");
        }
        if (getIntent().hasExtra("RecommendBooksBean")) {
            recommendBook = (RecommendBook) getIntent().getSerializableExtra("RecommendBooksBean");
        }
        setContentView(R.layout.activity_catalog);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        //设置皮肤颜色
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        // The light status bar mode is used only in day mode; in night mode the calls below switch
        // the root, header, list and texts to dark colours.
        StatusBarCompat.StatusBarLightMode(this, !isNight);
        if (isNight) {
            rootLl.setBackgroundColor(getResources().getColor(R.color.reader_menu_bg_color));
            tvHeaderView.setBackgroundColor(getResources().getColor(R.color.black));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.color_0C0C0D));
            tvRanking.setTextColor(getResources().getColor(R.color.font_gray_black));
            titleTv.setTextColor(getResources().getColor(R.color.font_gray_black));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(onScrollListener);
        catalogRecyclerViewMenuAdapter = new CatalogRecyclerViewMenuAdapter(mContext,
                Constant.TT_Catalog, Constant.BAIDU_Catalog, Constant.MY_Detail);
        catalogRecyclerViewMenuAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(catalogRecyclerViewMenuAdapter);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewProvider(new CatalogScrollerViewProvider());
        catalogRecyclerViewMenuAdapter.setBookId(bookId);
        // Marks the saved chapter even before any chapters are loaded; initData and showBookToc
        // mark it again once the list is filled.
        catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));
    }

    @Override
    public void initData() {
        //从缓存读取目录
        BookChapters bookChapters = BookChaptersCache.bookChaptersCache.get(bookId);
        if (bookChapters != null) {
            List<Chapters> chapters = bookChapters.getChapters();
            catalogRecyclerViewMenuAdapter.setChaptersList(chapters);
            // setChapterId returns the adapter position of the saved chapter. For a position above
            // 5 the scroll target moves 5 rows up, so the current chapter sits a few rows below
            // the top: position 12 scrolls to 7, while positions 0 to 5 are used as they are.
            int position = catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));
            if (position > 5) {
                position = position - 5;
            }
            recyclerView.scrollToPosition(position);
        } else {
            //目录为空时,联网读取目录
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            mPresenter.getBookToc(map);
        }
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        tvRanking.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        Chapters chapters = catalogRecyclerViewMenuAdapter.getItem(position);
        if (chapters != null) {
            // The choice is saved first, so a reader started or refreshed below reads the new
            // chapter from SettingManager.
            SettingManager.getInstance().setChapter(bookId, chapters.getId());
            if (ReadActivity.getInstance() != null) {
                // With the same book open, the reader jumps in place. For another book it is
                // handed recommendBook, with null as the second argument. Either way every
                // registered activity, this one included, is then finished.
                if (ReadActivity.getInstance().getBookId().equals(bookId)) {
                    ReadActivity.getInstance().jumpToChapter(chapters.getId());
                } else {
                    ReadActivity.getInstance().setRecommendBook(recommendBook, null);
                }
                ReadActivity.getInstance().finishAllActivity();
            } else {
                Intent intent = new Intent(CatalogActivity.this, ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                // REORDER_TO_FRONT brings an existing reader instance to the front instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRanking:
                Drawable drawable;
                // The label shown is the only record of the current order. When it reads
                // text_ranking2 it flips to text_ranking1 and compareSort(false); otherwise it
                // flips to text_ranking2 and compareSort(true).
                if (tvRanking.getText().toString().equals(getString(R.string.text_ranking2))) {
                    tvRanking.setText(R.string.text_ranking1);
                    drawable = getResources().getDrawable(R.mipmap.dx_icon);
                    compareSort(false);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.zx_icon);
                    tvRanking.setText(R.string.text_ranking2);
                    compareSort(true);
                }
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set to the intrinsic minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRanking.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 排序
     */
    public void compareSort(boolean isSort) {
        // Guards against a click arriving before configViews has created the adapter.
        if (catalogRecyclerViewMenuAdapter != null) {
            catalogRecyclerViewMenuAdapter.compareSort(isSort);
        }
    }

    @Override
    public void showBookToc(BookChapters chapters) {
        // A null response leaves the list and the cache unchanged, so the next visit requests
        // again.
        if (chapters != null) {
            //缓存数据
            BookChaptersCache.bookChaptersCache.put(bookId, chapters);
            List<Chapters> chaptersList = chapters.getChapters();
            catalogRecyclerViewMenuAdapter.setChaptersList(chaptersList);
            int position = catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));
            if (position > 5) {
                position = position - 5;
            }
            recyclerView.scrollToPosition(position);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The row at the header's horizontal centre, 5 pixels below the list top, is the group
            // now on top; its content description becomes the header text.
            View view = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
            if (view != null && view.getContentDescription() != null) {
                tvHeaderView.setText(String.valueOf(view.getContentDescription()));
            }
            // Picks the row just below the header's bottom edge, one pixel past its measured
            // height, to see whether a new group header is pushing in.
            View view2 = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);
            if (view2 != null && view2.getTag() != null) {
                int tag = (int) view2.getTag();
                // Example: with a 40-pixel header and a sticky row whose top is at 30, dealtY is
                // -10 and the header is shifted 10 pixels up. Once that row's top reaches 0 or
                // less, the offset resets to 0 and the text above has switched to the new group.
                int dealtY = view2.getTop() - tvHeaderView.getMeasuredHeight();
                if (tag == CatalogRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
                    if (view2.getTop() > 0) {
                        tvHeaderView.setTranslationY(dealtY);
                    } else {
                        tvHeaderView.setTranslationY(0);
                    }
                } else if (tag == CatalogRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {
                    tvHeaderView.setTranslationY(0);
                }
            }
        }
    };
}
