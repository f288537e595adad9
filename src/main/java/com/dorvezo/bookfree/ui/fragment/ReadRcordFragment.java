/*
 * Shows the reading history loaded from the local read-record database, above a header with one
 * featured book, an optional video ad and a sign-in summary. getReadBook is the central refresh:
 * it reloads the list, fills the header, calls loadAd and getSignData, and runs when the fragment
 * becomes visible, on pull-to-refresh and after a delete. A long press or an item's view click
 * opens a bottom dialog whose grid can pin, delete, comment on the book, or pick one of four
 * consume options. The chosen book index is kept in the shared bookPosition field and the consume
 * option in dialogPosition, which the dialog's dismiss listener reads.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.DialogBookOperateBean;
import com.dorvezo.bookfree.bean.NewSignData;
import com.dorvezo.bookfree.bean.PunchItem;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.ManageBookShelfActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.adapter.BookShelfListAdapter;
import com.dorvezo.bookfree.ui.adview.video.AdBDVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdMYVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdTTVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdVideoView;
import com.dorvezo.bookfree.ui.contract.GetSignDataContract;
import com.dorvezo.bookfree.ui.contract.RecommendContract;
import com.dorvezo.bookfree.ui.presenter.BookShelfPresenter;
import com.dorvezo.bookfree.ui.presenter.GetSignDataPresenter;
import com.dorvezo.bookfree.utils.AdvertUtils;
import com.dorvezo.bookfree.view.popupwindow.OnPopupWindowClickListener;
import com.dorvezo.bookfree.view.popupwindow.PopupWindowModel;
import com.dorvezo.bookfree.view.popupwindow.PopupWindowView;
import com.dorvezo.bookfree.view.recyclerview.adapter.DialogBottomAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阅读记录列表
 */

public class ReadRcordFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View, OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView bookShelfCoverRv;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.book_id)
    ImageView bookIdImage;
    @BindView(R.id.book_title)
    TextView bookTitleText;
    @BindView(R.id.book_desc)
    TextView bookDescText;
    @BindView(R.id.text_skip)
    TextView signSkipText;
    @BindView(R.id.sign_text)
    TextView signText;
    @BindView(R.id.ads_ll)
    LinearLayout adsLl;
    @BindView(R.id.read_ll)
    LinearLayout readLl;
    private BookShelfListAdapter bookShelfListAdapter;
    private List<RecommendBook> bookShelfBooks;
    private DialogPlus dialogPlus;
    /**
     * Index of the book the bottom dialog acts on; it is set when a DialogBookOperateClick is
     * constructed, and read later by the dismiss listener and showBookShelfList.
     */
    private int bookPosition;
    /**
     * Counter handed to books as they are pinned, so the first pin gets 1 and the next gets 2; it
     * starts at 0 for each new fragment and is never decremented.
     */
    private int orderTop = 0;
    /**
     * Consume option chosen in the bottom dialog (0 to 3), or -1 when none is pending; the dismiss
     * listener opens the consume dialog only when it is 0 or more.
     */
    private int dialogPosition = -1;
    /**
     * Featured book for the header; it is copied from BookCaseFragment the first time it is found
     * non-null and kept after that.
     */
    private RecommendBook recommendBook;
    private DialogBottomAdapter adapter;
    private List<DialogBookOperateBean> operateBeanList;
    private List<PopupWindowModel> popupWindowModels;
    private PopupWindowView popupWindowView;
    private GetSignDataPresenter getSignDataPresenter;
    private AdVideoView adVideoView;
    /**
     * Single shared instance returned by newInstance; onDestroyView resets it so the next call
     * builds a new fragment.
     */
    private static ReadRcordFragment instance;
    /**
     * True once the current ad view has been initialised and loaded; loadAd resets it when ads are
     * hidden, so the next time they are shown the ad is loaded again.
     */
    private boolean hasLoaded;

    /**
     * Reuses the cached fragment unless none exists yet or its view was destroyed.
     */
    public static ReadRcordFragment newInstance() {
        if (instance == null) {
            instance = new ReadRcordFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The refresh runs only after the root view exists; before that, getReadBook would touch
        // unbound views.
        if (isVisibleToUser) {
            if (parentView == null) {
                return;
            }
            getReadBook();
        }
    }

    @Override
    public void initData() {
        // Order matters: entry 0 is the pin label that showBottomDialog swaps for "cancel pin",
        // entries 1 and 2 are handled directly, and entries 3 to 6 map to consume options 0 to 3.
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_sc), R.mipmap.sc_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pl), R.mipmap.pl2_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_ds), R.mipmap.ds_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_yp), R.mipmap.yp_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_tj), R.mipmap.tj_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pf), R.mipmap.pf_icon));
        adapter = new DialogBottomAdapter(getSupportActivity(), operateBeanList);
        // The only popup entry, so initPopup's menu has one item.
        popupWindowModels.add(new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4));
    }

    /**
     * 获取签到信息
     */
    public void getSignData() {
        // The presenter and its view callbacks are created once and reused by later refreshes.
        if (getSignDataPresenter == null) {
            getSignDataPresenter = new GetSignDataPresenter(new GetSignDataContract.View() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void showSignData(NewSignData signData) {
                    if (signData == null) {
                        return;
                    }
                    List<PunchItem> punchItemList = signData.getPunch_card_list();
                    boolean isSigned = false;
                    // Counts as signed in today if any punch-card entry has is_today equal to 1; a
                    // null or empty list leaves isSigned false.
                    if (punchItemList != null && punchItemList.size() > 0) {
                        for (int i = 0; i < punchItemList.size(); i++) {
                            if (punchItemList.get(i).getIs_today() == 1) {
                                isSigned = true;
                                break;
                            }
                        }
                    }
                    // The day count comes straight from the server data; only the button label
                    // depends on isSigned.
                    signText.setText(String.format("已签到%d天，连续签到有更多惊喜哦~", signData.getDay_count()));
                    if (isSigned) {
                        signSkipText.setText("领书币");
                    } else {
                        signSkipText.setText("去签到");
                    }
                }

            });
        }
        // The sign-in request is sent only when the "guide_activity" preference is true; otherwise
        // the header shows 0 days and the sign-in label without any network call.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
            // Starts from AbsHashParams' base map and adds fixed site and app parameters.
            Map<String, String> map = AbsHashParams.getMap();
            map.put("siteid", "1001");
            map.put("isapp", "1");
            map.put("aid", "2");
            getSignDataPresenter.getSignData(map);
        } else {
            signText.setText(String.format("已签到%d天，连续签到有更多惊喜哦~", 0));
            signSkipText.setText("去签到");
        }

    }

    public void getReadBook() {
        // bookShelfBooks is null until configViews runs, so an early visibility callback does
        // nothing.
        if (bookShelfBooks == null) {
            return;
        }
        List<RecommendBook> recommendBookList = ReadRecordDBManager.getInstance().queryAllData();
        // The list is cleared before it is refilled, so when the query returns null or nothing the
        // adapter ends up empty and the empty view is shown.
        bookShelfBooks.clear();
        if (recommendBookList != null && recommendBookList.size() > 0) {
            bookShelfBooks.addAll(recommendBookList);
            // Visibility is toggled only when the empty view is bound; showEmptyView has no such
            // check.
            if (emptyView!=null){
                bookShelfCoverRv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            showEmptyView();
        }
        // Once a featured book has been found it stays fixed; later changes in BookCaseFragment
        // are not picked up.
        if (recommendBook == null) {
            recommendBook = BookCaseFragment.getInstance().getRecommendBook();
        }
        if (recommendBook != null) {
            // The cover path is appended to a fixed base address, and Glide shows the placeholder
            // while it loads; a null title is shown as an empty string.
            Glide.with(ReaderApplication.getInstance()).load("https://res.novelsite.example/" + recommendBook.getCover()).apply(new RequestOptions().placeholder(R.mipmap.lc_book_image)).into(bookIdImage);
            bookTitleText.setText(recommendBook.getBooktitle() == null ? "" : recommendBook.getBooktitle());
            bookDescText.setText(recommendBook.getIntroduction());
            // The ad is loaded only when there is a featured book, so without one the ad row keeps
            // whatever visibility it had.
            loadAd();
        }
        // Clears the pull-to-refresh spinner and any loading dialog, then refreshes the sign-in
        // header on every reload.
        bookShelfListAdapter.setAll(bookShelfBooks);
        swipeToLoadLayout.setRefreshing(false);
        dismissDialog();
        getSignData();
    }

    private void loadAd() {
        // Ads show only when the book-case ad switch is on and AdvertUtils.hasExpired() is true;
        // otherwise the row is hidden.
        if (ReaderApplication.getInstance().isOpenBookCase() && AdvertUtils.hasExpired()) {
            adsLl.setVisibility(View.VISIBLE);
            // The rate selects the ad view type: 0, 1 and 2 each pick one implementation, and any
            // other value leaves adVideoView null, so nothing loads or plays. The choice is fixed
            // when the view is first created.
            int rate = ReaderApplication.getInstance().getBookCaseRate();
            if (adVideoView == null) {
                if (rate == 0) {
                    adVideoView = new AdTTVideoView(mContext, Constant.TT_BookCase_Video);
                } else if (rate == 1) {
                    adVideoView = new AdBDVideoView(mContext, Constant.BAIDU_BookCase_Video);
                } else if (rate == 2) {
                    adVideoView = new AdMYVideoView(mContext, Constant.MY_BookCase_Video);
                }
            }
            // init and load run once per showing of the ad row, and only when the "guide_activity"
            // preference is true.
            if (!hasLoaded && adVideoView != null && SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                hasLoaded = true;
                adVideoView.init();
                adVideoView.load();
            }
            // Rebinding the listener on each loadAd call replaces the previous one, so only one
            // listener is active.
            adsLl.setOnClickListener(v -> {
                SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
                // A per-day counter is kept under "all_video_count" with a yyyy-MM-dd date format.
                // Below FREE_READ_MAX_COUNT the ad plays and the count goes up by one; at the
                // limit the VIP screen opens instead.
                if (!AdvertUtils.hasMax("all_video_count", Constant.FREE_READ_MAX_COUNT, sm)) {
                    if (adVideoView != null) {
                        adVideoView.play();
                    }
                    // The count goes up even when adVideoView is null and nothing plays.
                    AdvertUtils.addCount("all_video_count", sm);
                } else {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }
            });
        } else {
            adsLl.setVisibility(View.GONE);
            hasLoaded = false;
        }
    }

    private void showEmptyView() {
        bookShelfCoverRv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    @Override
    public void configViews() {
        initPresenter(new BookShelfPresenter(this));
        bookShelfBooks = new ArrayList<>();
        popupWindowModels = new ArrayList<>();
        operateBeanList = new ArrayList<>();
        bookShelfListAdapter = new BookShelfListAdapter(getSupportActivity());
        // Narrow divider lines between list rows, built from a 15dp value.
        DividerDecoration dividerDecoration = new DividerDecoration(ContextCompat.getColor(activity, R.color.common_divider_narrow), 1, 0, UIHelper.dip2px(getActivity(), 15));
        bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        bookShelfCoverRv.addItemDecoration(dividerDecoration);
        TextView emptyViewTv = emptyView.findViewById(R.id.empty_tv);
        TextView emptyViewClickTv = emptyView.findViewById(R.id.emptyView_tv);
        ImageView emptyViewIv = emptyView.findViewById(R.id.empty_iv);
        emptyViewTv.setText("暂无阅读记录~");
        emptyViewClickTv.setVisibility(View.VISIBLE);
        emptyViewIv.setBackgroundResource(R.mipmap.zwjl_icon);
        emptyViewClickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button switches MainActivity to page index 1.
                MainActivity.getInstance().setCurrentItem(1);
            }
        });
        // Lets the RecyclerView skip re-measuring itself when adapter contents change.
        bookShelfCoverRv.setHasFixedSize(true);
    }

    @Override
    public void bindEvent() {
        // Long press and the row's view click both open the same bottom dialog.
        bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShlefListLongClick);
        bookShelfListAdapter.setOnViewClickListener(onViewClickListener);
        swipeToLoadLayout.setOnRefreshListener(this);
        readLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendBook == null) {
                    return;
                }
                Intent readIntent = new Intent(mContext, ReadActivity.class);
                readIntent.putExtra("RecommendBooksBean", recommendBook);
                // REORDER_TO_FRONT brings an existing ReadActivity forward instead of stacking a
                // new one.
                readIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(readIntent);
            }
        });
        signSkipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                // Opens a web page with the navigation bar hidden, for the sign-in label in the
                // header.
                intent.putExtra("showNavigationBar", false);
                intent.putExtra("url", "https://operate.novelhub.example/hamster/signIn");
                startActivity(intent);
            }
        });
    }

    private RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent readIntent = new Intent(getActivity(), ReadActivity.class);
            // Opens the reader with the adapter's item at the clicked position.
            readIntent.putExtra("RecommendBooksBean", bookShelfListAdapter.getItem(position));
            readIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(readIntent);
        }
    };
    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefListLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            showBottomDialog(position);
            // Returning true consumes the long press, so it is not also handled as a click.
            return true;
        }
    };
    private BookShelfListAdapter.OnViewClickListener onViewClickListener = new BookShelfListAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            showBottomDialog(position);
        }
    };
    private void showBottomDialog(int position) {
        // A fresh dialog view is inflated each time, but the grid adapter and operateBeanList are
        // shared across dialogs.
        View contentView = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
        ImageView bookImageview = contentView.findViewById(R.id.book_iv);
        TextView bookNameTextview = contentView.findViewById(R.id.book_name_tv);
        TextView authorTextview = contentView.findViewById(R.id.author_tv);
        Glide.with(ReaderApplication.getInstance()).load("https://res.novelsite.example/" + bookShelfBooks.get(position).getCover()).apply(new RequestOptions().placeholder(R.mipmap.lc_book_image)).into(bookImageview);
        bookNameTextview.setText(bookShelfBooks.get(position).getBooktitle());
        authorTextview.setText(bookShelfBooks.get(position).getAuthor() + getString(R.string.text_book_zhu));
        GridView bookOperateGridView = contentView.findViewById(R.id.book_operate_gv);
        bookOperateGridView.setAdapter(adapter);

        // Entry 0 shows "cancel pin" for a pinned book and "pin" otherwise; the change is written
        // into the shared list before setList.
        if (bookShelfBooks.get(position).isTop()) {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_cancle_zd), R.mipmap.zd_icon));
        } else {
            operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
        }
        adapter.setList(operateBeanList);
        // Building this listener also stores position into bookPosition.
        bookOperateGridView.setOnItemClickListener(new DialogBookOperateClick(position));

        dialogPlus = DialogPlus.newDialog(getSupportActivity()).setContentHolder(new ViewHolder(contentView)).setContentBackgroundResource(getResources().getColor(R.color.transparent)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialogPlus, View view) {
                // Clicks on the dialog content open the book detail through the parent fragment
                // with request code 41, so the result goes to the parent. When there is no parent
                // or the fragment is detached, the dialog only closes.
                if (getParentFragment() != null && isAdded()) {

                    Intent detailIntent = new Intent(getActivity(), BookDetailActivity.class);
                    detailIntent.putExtra("BookId", bookShelfBooks.get(position).getId());
                    getParentFragment().startActivityForResult(detailIntent, 41);
                }
                dialogPlus.dismiss();
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // A consume option picked in the grid triggers the consume dialog after the bottom
                // dialog has closed; if the dialog is dismissed without a pick, dialogPosition
                // stays -1 and nothing opens.
                if (dialogPosition >= 0 && bookPosition <= bookShelfBooks.size()) {
                    userConsumeDialog(bookShelfBooks.get(bookPosition).getId(), dialogPosition);
                }
            }
        }).setGravity(Gravity.BOTTOM).create();
        dialogPlus.show();
    }

    public void userConsumeDialog(String bookId, int clickPosition) {
        // Reset first, so a later dismiss with no new pick does not open the consume dialog again.
        dialogPosition = -1;
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        // The option index (0 to 3) travels as the fragment argument UserConsumeDialogIndex.
        bundle.putInt("UserConsumeDialogIndex", clickPosition);
        userConsumeDialogFragment.setArguments(bundle);
        userConsumeDialogFragment.show(getChildFragmentManager(), "");

    }

    /**
     * The popup is built once with fixed dp sizes and the single batch-management entry; it does
     * nothing without an activity.
     */
    public void initPopup(View view, Activity activity) {
        if (activity == null)
            return;
        if (null == popupWindowView) {
            popupWindowView = new PopupWindowView(activity);
            popupWindowView.initView(UIHelper.dip2px(activity, 150), UIHelper.dip2px(activity, 56), UIHelper.dip2px(activity, -1), R.mipmap.icon_sj_zkgd, popupWindowModels);
        }
        popupWindowView.showPopupWindow(view);
        popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);

    }

    @Override
    public void onRefresh() {
        // getReadBook already clears the refresh state; this call repeats it.
        getReadBook();
        swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Reloads the list from the database without touching the header or the empty view; used after
     * unpinning so the book goes back to its stored order.
     */
    private void showOrder() {
        List<RecommendBook> recommendBookList = ReadRecordDBManager.getInstance().queryAllData();
        if (recommendBookList != null) {
            bookShelfBooks.clear();
            bookShelfBooks.addAll(recommendBookList);
            BookCaseFragment.getInstance().getRecommendBook();
        }

        bookShelfListAdapter.setAll(bookShelfBooks);
    }

    @Override
    public <T> void showBookShelfList(T t, int type) {
        // Only type 1 (delete) is handled: the record at bookPosition is deleted from the database
        // and from the adapter, then the list is reloaded or the empty view shown.
        if (type == 1) {
            ReadRecordDBManager.getInstance().delete(bookShelfBooks.get(bookPosition).getId());
            bookShelfListAdapter.remove(bookPosition);
            if (bookShelfBooks.size() == 0) {
                showEmptyView();
            } else {
                onRefresh();
            }
            ToastUtils.showToast("删除书籍成功");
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
     * A new instance is created for each dialog; its constructor writes the shared bookPosition
     * field.
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {

        public DialogBookOperateClick(int position) {
            bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            switch (position) {
                case 0://置顶
                    // The bounds check guards against the list having shrunk since the dialog
                    // opened.
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition) {
                        RecommendBook book = bookShelfBooks.get(bookPosition);
                        if (book.isTop()) {
                            book.setTop(false);
                            book.setOrderTop(0);
                            // Unpinning resets the pin order to 0 and stamps the current time
                            // before reloading from the database.
                            book.setTouchTime(String.valueOf(System.currentTimeMillis()));
                            ReadRecordDBManager.getInstance().update(book);
                            showOrder();
                        } else {
                            // Pinning gives the book the next counter value and moves it to the
                            // top of the adapter in place; there is no database reload.
                            orderTop++;
                            book.setTop(true);
                            book.setOrderTop(orderTop);
                            bookShelfListAdapter.move(bookPosition, 0);
                            bookShelfListAdapter.notifyItemChanged(0);
                            ReadRecordDBManager.getInstance().update(book);
                        }
                    }
                    dialogPlus.dismiss();
                    break;
                case 1://删除
                    if (bookShelfBooks != null && bookShelfBooks.size() > bookPosition) {
                        // Only the database record is deleted; onRefresh reloads the list from the
                        // database.
                        ReadRecordDBManager.getInstance().delete(bookShelfBooks.get(bookPosition).getId());
                        if (bookShelfBooks.size() == 0) {
                            showEmptyView();
                        } else {
                            onRefresh();
                        }
                        dialogPlus.dismiss();
                    }
                    break;
                case 2://评论
                    Bundle bundle = new Bundle();
                    // Commenting opens BookCommentActivity for the book and leaves the dialog
                    // open.
                    bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    // the consume dialog opens once the bottom dialog is dismissed
                    dialogPosition = position - 3;
                    dialogPlus.dismiss();
                    break;

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pull-to-refresh spinner left running when the fragment is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel entity) {
            Intent manageIntent = new Intent(getActivity(), ManageBookShelfActivity.class);
            manageIntent.putExtra("bookcase", "1");
            manageIntent.putExtra("modelType", 3);
            // Started from BookCaseFragment's instance, so request code 5 is delivered there.
            BookCaseFragment.getInstance().startActivityForResult(manageIntent, 5);
        }
    };

}
