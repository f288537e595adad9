/*
 * Lists the saved bookmarks of one book in a swipe-menu list and reopens the reader at a chosen
 * mark. The host must call setBookId before initData runs, because initData reads the marks for
 * bookId from SettingManager into the adapter built in configViews. Tapping a row saves that mark
 * as the reading progress, then either repositions the running reader or starts a new one. Swiping
 * shows a delete item. Confirming it removes the mark from storage and from the adapter and posts
 * a "ReaderViewBookMark" event.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.support.BookMark;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adapter.BookMarkRecyclerViewMenuAdapter;
import com.dorvezo.bookfree.view.recyclerview.ListViewDecoration;

import org.greenrobot.eventbus.EventBus;

/**
 * 书签界面
 */
public class BookMarkFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Filled by BookMarkFragment_ViewBinding and nulled again by its unbind.
     */
    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;
    @BindView(R.id.bookmark_empty_view)
    protected LinearLayout bookmarkEmptyView;

    /**
     * Book whose marks are listed and saved against; set through setBookId.
     */
    protected String bookId;
    private BookMarkRecyclerViewMenuAdapter bookMarkRecyclerViewMenuAdapter;
    /**
     * Passed to the reader when the mark belongs to another book or no reader is running; while it
     * is null, those paths return without opening anything.
     */
    private RecommendBook recommendBook;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookmark;
    }

    @Override
    public void configViews() {
        // Rows are stacked vertically and spaced by ListViewDecoration, with both of its values
        // converted from 15dp to pixels by UIHelper.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        //添加动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        recyclerView.addItemDecoration(new ListViewDecoration(
                UIHelper.dip2px(mContext, 15),
                UIHelper.dip2px(mContext, 15)));

        // 设置菜单创建器
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听器
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        // The adapter reports row taps to this fragment's onItemClick.
        bookMarkRecyclerViewMenuAdapter = new BookMarkRecyclerViewMenuAdapter(mContext);
        bookMarkRecyclerViewMenuAdapter.setOnItemClickListener(this);
        //设置适配器
        recyclerView.setAdapter(bookMarkRecyclerViewMenuAdapter);
    }


    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {
        // The header is shown first and is swapped for the empty view when there are no marks.
        bookMarkRecyclerViewMenuAdapter.setBookMarkList(SettingManager.getInstance().getBookMarks(bookId));
        tvHeaderView.setVisibility(View.VISIBLE);
        tvHeaderView.setText(mContext.getString(R.string.text_reader_bookmark));
        bookmarkEmptyView.setVisibility(View.GONE);
        if (bookMarkRecyclerViewMenuAdapter.getItemCount() <= 0) {
            tvHeaderView.setVisibility(View.GONE);
            bookmarkEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int adapterPosition) {
        // A null item means there is no mark at that position, and the tap is ignored.
        BookMark item = bookMarkRecyclerViewMenuAdapter.getItem(adapterPosition);
        if (item != null) {
            // 设置阅读进度
            SettingManager.getInstance().saveReadProgress(bookId, item.getChapter(), item.getStartPos(), item.getEndPos(), SettingManager.getInstance().getIsCn());
            // A live reader decides the path. For the same book it is moved to the mark; for
            // another book it is switched to recommendBook. Both paths then call
            // finishAllActivity.
            if (ReadActivity.getInstance() != null) {
                // 在本书中点击进入
                if (ReadActivity.getInstance().getBookId().equals(bookId)) {
                    ReadActivity.getInstance().setPosition(item);
                } else {
                    if (recommendBook == null)
                        return;
                    ReadActivity.getInstance().setRecommendBook(recommendBook, null);
                }
                ReadActivity.getInstance().finishAllActivity();
            } else {
                if (recommendBook == null)
                    return;
                // 启动阅读Activity
                Intent intent = new Intent(getContext(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                // With no running reader, a new one is started with recommendBook;
                // REORDER_TO_FRONT brings an existing ReadActivity in the task to the front
                // instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    //创建菜单：
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every row gets a single right-side delete item that is as wide as the 70dp dimension
            // and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.spacing_dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_f25449)
                    .setImage(R.mipmap.icon_delt)
                    .setText(isCreateMenu ? R.string.delete : R.string.text_bookmark_delete)
                    .setTextSize(13)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
            isCreateMenu = true;

        }
    };

    boolean isCreateMenu = true;
    // Item的Menu点击。
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            closeable.smoothCloseMenu();

                    // Nothing is deleted until the dialog is confirmed; cancelling leaves the mark
                    // and the list unchanged.
                    DialogManager.getInstance().initDialog(mContext,
                    getString(R.string.text_bookmark_delete_tips),
                    getString(R.string.text_bookmark_bnt_del),
                    new OnDialogButtonClickListener() {

                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            // 删除书签
                            SettingManager.getInstance().removeBookMark(bookId, bookMarkRecyclerViewMenuAdapter.getItem(adapterPosition));
                            bookMarkRecyclerViewMenuAdapter.removeItem(adapterPosition);
                            //刷新界面UI 飘字
                            EventBus.getDefault().post(new MessageEvent("ReaderViewBookMark"));
                            // Deleting the last mark swaps the header for the empty view, as
                            // initData does.
                            if (bookMarkRecyclerViewMenuAdapter.getItemCount() <= 0) {
                                tvHeaderView.setVisibility(View.GONE);
                                bookmarkEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }).show();

        }
    };

    // 滚动时更新悬浮头部文字与位置
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View topChildView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
            if (topChildView != null && topChildView.getContentDescription() != null)
                tvHeaderView.setText(String.valueOf(topChildView.getContentDescription()));
            View childView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);
            if (childView != null && childView.getTag() != null) {
                int tag = (int) childView.getTag();
                int measuredHeight = tvHeaderView.getMeasuredHeight();
                int dealtY = childView.getTop() - measuredHeight;
                if (tag == BookMarkRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
                    if (childView.getTop() > 0)
                        tvHeaderView.setTranslationY(dealtY);
                    else
                        tvHeaderView.setTranslationY(0);
                } else if (tag == BookMarkRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {
                    tvHeaderView.setTranslationY(0);
                }
            }
        }
    };


    /**
     * Must be called before initData runs, because that method reads bookId; a null recommendBook
     * blocks opening a different book from a mark.
     */
    public void setBookId(String bookId, RecommendBook recommendBook) {
        this.bookId = bookId;
        this.recommendBook = recommendBook;
    }

}
