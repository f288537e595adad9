/*
 * Shows the chapter list of one book and lets the user jump to a chapter in the reader. The list
 * loads once, the first time the fragment is visible with parentView set: from the static
 * BookChaptersCache when it holds the book, otherwise through GetChaptersPresenter, whose result
 * arrives in showBookToc and is cached there. Every fill asks the adapter to mark the chapter
 * saved in SettingManager and scrolls near it. A scroll listener keeps a floating group header in
 * step with the rows, and the ranking label toggles the adapter's sort order.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adapter.CatalogRecyclerViewMenuAdapter;
import com.dorvezo.bookfree.ui.contract.GetChaptersContract;
import com.dorvezo.bookfree.ui.presenter.GetChaptersPresenter;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.CatalogScrollerViewProvider;
import com.dorvezo.bookfree.view.recyclerview.ListViewDecoration;

import java.util.List;
import java.util.Map;

public class CatalogFragment extends BaseFragment<GetChaptersPresenter> implements OnItemClickListener, GetChaptersContract.View {

    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.fastScroller)
    protected FastScroller fastScroller;
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;
    @BindView(R.id.tvRanking)
    protected TextView tvRanking;

    /**
     * Created in configViews; only compareSort checks it for null, so the other methods that use
     * it need configViews to have run.
     */
    private CatalogRecyclerViewMenuAdapter catalogRecyclerViewMenuAdapter;
    protected String bookId;
    /**
     * Text appended after a space to the floating header label; empty until setBookState is
     * called.
     */
    private String chapterState = "";
    /**
     * Passed on to ReadActivity when a chapter is tapped; stays null unless setRecommendBook is
     * called.
     */
    private RecommendBook recommendBook;
    /**
     * Set before the load starts, so the chapter list is requested at most once per fragment
     * instance, even if that request returns nothing.
     */
    private boolean hasLoaded;

    /**
     * The book id travels in the arguments bundle and is read back in onCreate, so it comes back
     * when the system recreates the fragment.
     */
    public static CatalogFragment newInstance(String bookId) {
        CatalogFragment catalogFragment = new CatalogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);

        catalogFragment.setArguments(bundle);
        catalogFragment.setArguments(bundle);
        return catalogFragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Nothing loads while parentView is null, and such a hint is not replayed here; the
        // adapter and recycler view are used below.
        if (isVisibleToUser && parentView != null) {
            if (!hasLoaded) {
                hasLoaded = true;
                BookChapters bookChapters = BookChaptersCache.bookChaptersCache.get(bookId);
                if (null != bookChapters) {
                    List<Chapters> chapters = bookChapters.getChapters();
                    catalogRecyclerViewMenuAdapter.setChaptersList(chapters);

                    int chapterId = SettingManager.getInstance().getChapter(bookId);
                    // setChapterId returns the adapter row of the saved chapter, and the scroll
                    // leaves five rows above it: row 12 scrolls to 7, while rows 0 to 5 are used
                    // unchanged.
                    int scrollPosition = catalogRecyclerViewMenuAdapter.setChapterId(chapterId);
                    if (scrollPosition > 5) {
                        scrollPosition -= 5;
                    }
                    recyclerView.scrollToPosition(scrollPosition);
                } else {
                    // On a cache miss the book id goes into the request map under bid, and the
                    // answer comes back through showBookToc.
                    Map<String, String> stringStringMap = AbsHashParams.getMap();
                    stringStringMap.put("bid", bookId);
                    mPresenter.getBookToc(stringStringMap);
                }

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments bookId stays null.
            bookId = arguments.getString("bookId");
        }
    }

    public void setBookState(String state) {
        chapterState = state;
    }

    @Override
    public void configViews() {
        // The presenter must exist before setUserVisibleHint calls getBookToc.
        initPresenter(new GetChaptersPresenter(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));

        recyclerView.addOnScrollListener(onScrollListener);

        catalogRecyclerViewMenuAdapter = new CatalogRecyclerViewMenuAdapter(mContext, Constant.TT_Catalog, Constant.BAIDU_Catalog, Constant.MY_Catalog);

        catalogRecyclerViewMenuAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(catalogRecyclerViewMenuAdapter);

        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewProvider(new CatalogScrollerViewProvider());

        //设置书本id
        catalogRecyclerViewMenuAdapter.setBookId(bookId);

        //设置选择的chapterPostion
        catalogRecyclerViewMenuAdapter.setChapterId(SettingManager.getInstance().getChapter(bookId));
    }

    @Override
    public void bindEvent() {
        tvRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = null;
                // The label text doubles as the sort state: while it reads text_ranking2 a click
                // switches to text_ranking1 with dx_icon and compareSort(false), otherwise to
                // text_ranking2 with zx_icon and compareSort(true).
                if (tvRanking.getText().toString().equals(getString(R.string.text_ranking2))) {
                    tvRanking.setText(R.string.text_ranking1);
                    drawable = getResources().getDrawable(R.mipmap.dx_icon);
                    compareSort(false);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.zx_icon);
                    tvRanking.setText(R.string.text_ranking2);
                    compareSort(true);
                }
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws with the bounds set just above and places the icon on
                // the left.
                tvRanking.setCompoundDrawables(drawable, null, null, null);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // A null item makes the tap do nothing.
        Chapters chapters = catalogRecyclerViewMenuAdapter.getItem(position);

        if (chapters != null) {
            // Saved before navigating, so the reader and later updateChapter calls read the same
            // chapter from SettingManager.
            SettingManager.getInstance().setChapter(bookId, chapters.getId());
            if (null != ReadActivity.getInstance()) {
                // A running reader on the same book jumps straight to the chapter; on another book
                // it is given recommendBook instead, and in both cases finishAllActivity follows.
                if (ReadActivity.getInstance().getBookId().equals(bookId)) {
                    ReadActivity.getInstance().jumpToChapter(chapters.getId());
                } else {
                    ReadActivity.getInstance().setRecommendBook(recommendBook, null);
                }
                ReadActivity.getInstance().finishAllActivity();
            } else {
                Intent intent = new Intent(getContext(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                // REORDER_TO_FRONT brings an existing ReadActivity in the task to the front
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    /**
     * Two probes at the header's horizontal centre: the row under y=5 supplies the header text
     * from its content description, and the row just below the header's bottom supplies its sticky
     * type through its tag.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View stickyView0 = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
            if (stickyView0 != null && stickyView0.getContentDescription() != null) {
                tvHeaderView.setText(stickyView0.getContentDescription() + " " + chapterState);
            }

            View stickyView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);
            if (stickyView != null && stickyView.getTag() != null) {
                // The tag must be an Integer; any other type fails the cast.
                int stickyType = (int) stickyView.getTag();
                // That row covers y = header height + 1, so dealtY is at most 1; with a 40px
                // header and the row top at 25, the header moves up 15px as if pushed by the next
                // group.
                int dealtY = stickyView.getTop() - tvHeaderView.getMeasuredHeight();

                if (stickyType == CatalogRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
                    if (stickyView.getTop() > 0) {
                        tvHeaderView.setTranslationY(dealtY);
                    } else {
                        // Once the row's top reaches 0 the header returns to its resting place.
                        tvHeaderView.setTranslationY(0);
                    }
                } else if (stickyType == CatalogRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {
                    tvHeaderView.setTranslationY(0);
                }
            }

        }
    };

    /**
     * 排序
     */
    public void compareSort(boolean state) {
        // Guarded so a sort request before configViews is ignored.
        if (catalogRecyclerViewMenuAdapter != null) {
            catalogRecyclerViewMenuAdapter.compareSort(state);
        }
    }

    public void setRecommendBook(RecommendBook recommendBook) {
        this.recommendBook = recommendBook;
    }

    /**
     * 刷新当前章节并滚动到该位置
     */
    public void updateChapter() {
        // Re-reads the saved chapter and redraws every row so the highlight moves, then scrolls
        // with the same five-row offset; it needs configViews to have run.
        int chapterId = SettingManager.getInstance().getChapter(bookId);
        int scrollPosition = catalogRecyclerViewMenuAdapter.setChapterId(chapterId);
        catalogRecyclerViewMenuAdapter.notifyDataSetChanged();
        if (scrollPosition > 5) {
            scrollPosition -= 5;
        }
        recyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * No loading indicator is shown for the chapter request.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBookToc(BookChapters bookChapters) {
        // A null result leaves the list empty, and since hasLoaded is already set it is not
        // requested again on later visibility.
        if (bookChapters != null) {
            // Cached under bookId in the static map, so later fragments for the same book fill
            // from memory without a request.
            BookChaptersCache.bookChaptersCache.put(bookId, bookChapters);
            List<Chapters> chapters = bookChapters.getChapters();
            catalogRecyclerViewMenuAdapter.setChaptersList(chapters);
            int chapterId = SettingManager.getInstance().getChapter(bookId);
            int scrollPosition = catalogRecyclerViewMenuAdapter.setChapterId(chapterId);
            if (scrollPosition > 5) {
                scrollPosition -= 5;
            }
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_catalog;
    }

}
