/*
 * Shows the user's book shelf in one RecyclerView, either as a three-column cover grid (modelType
 * 2) or as a list (any other value, set to 3 by the menu). The shelf content is server-recommended
 * books followed by rows from the local book database. refreshData runs NetWorkCallable or
 * NoNetWorkCallable on the thread pool. The network path asks the presenter for shelf data, and
 * the presenter answers through showBookShelfList, which runs CallBackSync. Each path posts a swap
 * of bookShelfBooks to UIHandler and then sends message 0 (show list) or 1 (show empty). The
 * fields bookPosition and dialogPosition carry the long-pressed book and the chosen follow-up
 * dialog from the bottom sheet to its dismiss listener. A sign-in banner, a recommended-book
 * banner and an ad slot share the same screen.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.BookShelfList;
import com.dorvezo.bookfree.bean.DialogBookOperateBean;
import com.dorvezo.bookfree.bean.NewSignData;
import com.dorvezo.bookfree.bean.PunchItem;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.ManageBookShelfActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.adapter.BookShelfCoverAdapter;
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
import com.dorvezo.bookfree.utils.WrapContentLGridLayoutManager;
import com.dorvezo.bookfree.utils.WrapContentLinearLayoutManager;
import com.dorvezo.bookfree.view.popupwindow.OnPopupWindowClickListener;
import com.dorvezo.bookfree.view.popupwindow.PopupWindowModel;
import com.dorvezo.bookfree.view.popupwindow.PopupWindowView;
import com.dorvezo.bookfree.view.recyclerview.adapter.DialogBottomAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 书架
 */
public class BookShelfFragment extends BaseFragment<BookShelfPresenter> implements RecommendContract.View, OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView bookShelfCoverRv;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.book_id)
    ImageView bookIdImage;//推荐书籍封面
    @BindView(R.id.book_title)
    TextView bookTitleText;//推荐书名
    @BindView(R.id.book_desc)
    TextView bookDescText;//推荐简介
    @BindView(R.id.ads_ll)
    LinearLayout adsLl;
    @BindView(R.id.read_ll)
    LinearLayout readLl;
    @BindView(R.id.sign_text)
    TextView signText;

    @BindView(R.id.text_skip)
    TextView signSkipText;

    /**
     * Single cached instance handed out by newInstance; onDestroyView clears it so the next call
     * builds a fresh fragment.
     */
    private static BookShelfFragment instance;
    private RecommendBook recommend;
    private DialogPlus dialogPlus;//底部书籍详细编辑栏
    private List<PopupWindowModel> popupWindowModels;
    private BookShelfCoverAdapter bookShelfCoverAdapter;
    private BookShelfListAdapter bookShelfListAdapter;
    private List<DialogBookOperateBean> operateBeanList;
    /**
     * bookShelfBooks is the list every position in this class refers to: recommended books first,
     * then local database books. recommendBooks holds the server's hot list after books already on
     * the shelf are removed.
     */
    private List<RecommendBook> bookShelfBooks, recommendBooks;
    private DialogBottomAdapter adapter;
    private PopupWindowView popupWindowView;
    private UIHandler mUIHandler;
    private BookShelfList mBookShelfList;

    /**
     * Pin counter: each pin increments it and stores it on the book. It starts at 0 for each
     * fragment instance and is not read back from the database.
     */
    private int orderTop = 0;
    /**
     * Written by the DialogBookOperateClick constructor and read later by the pin, delete, comment
     * and dismiss handlers, so it always names the book the bottom dialog was opened for.
     */
    private int bookPosition;//选中的书籍位置信息
    private int modelType;//书架浏览模式
    /**
     * -1 means no follow-up dialog. Values 0 to 3 are set by operate items 3 to 6, and the
     * dialog's dismiss listener reads them.
     */
    private int dialogPosition = -1;
    /**
     * Once true, NetWorkCallable stops sending the local book ids. setSyncStatus(false) makes the
     * next request send them again.
     */
    private boolean syncData;
    /**
     * Keeps the ad view from being initialised and loaded more than once while the ad slot stays
     * visible; hiding the slot resets it.
     */
    private boolean hasLoaded;

    private ThreadPoolUtils mThreadPoolUtils;
    private NetWorkCallable netWorkCallable;
    private NoNetWorkCallable noNetWorkCallable;
    private CallBackSync mCallBackSync;
    private AdVideoView adVideoView;

    private GetSignDataPresenter getSignDataPresenter;

    /**
     * Returns the cached instance and creates one only when the field is null, i.e. on first use
     * or after onDestroyView.
     */
    public static BookShelfFragment newInstance() {
        if (instance == null) {
            instance = new BookShelfFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }


    /**
     * Lazily creates the sign presenter once; its view callback turns the reply into the banner
     * text and the button label. Example: a punch list whose third entry has is_today == 1 sets
     * the button to "领书币"; a null or empty list, or one with no such entry, sets "去签到".
     */
    public void getSignData() {
        if (getSignDataPresenter == null) {
            getSignDataPresenter = new GetSignDataPresenter(new GetSignDataContract.View() {
                @Override
                public void showSignData(NewSignData data) {
                    if (data == null) {
                        return;
                    }
                    List<PunchItem> punchCardList = data.getPunch_card_list();

                    boolean hasCanSign = false;
                    if (punchCardList != null && punchCardList.size() > 0) {
                        for (int i = 0; i < punchCardList.size(); i++) {
                            if (punchCardList.get(i).getIs_today() == 1) {
                                hasCanSign = true;
                                break;
                            }
                        }
                    }

                    signText.setText(String.format("已签到%d天，连续签到有更多惊喜哦~", data.getDay_count()));
                    if (hasCanSign) {
                        signSkipText.setText("领书币");
                    } else {
                        signSkipText.setText("去签到");
                    }
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }


            });
        }

        // The server is asked only when the guide_activity preference is true. Otherwise the
        // banner shows zero days locally without any request. The fixed parameters are added to
        // the base map from AbsHashParams.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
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

    /**
     * Uses the lists created in configViews, so configViews has to run first. The seven operate
     * entries must stay in this order, because DialogBookOperateClick switches on the grid
     * position: 0 pin, 1 delete, 2 comment, 3–6 consumption dialogs.
     */
    @Override
    public void initData() {
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_sc), R.mipmap.sc_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pl), R.mipmap.pl2_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_ds), R.mipmap.ds_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_yp), R.mipmap.yp_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_tj), R.mipmap.tj_icon));
        operateBeanList.add(new DialogBookOperateBean(getString(R.string.book_pf), R.mipmap.pf_icon));
        adapter = new DialogBottomAdapter(getSupportActivity(), operateBeanList);

        // The first popup entry is the mode toggle, and its key names the target mode: in cover
        // mode (2) it offers list mode with key 3, otherwise cover mode with key 2. The popup
        // listener flips the entry after each switch.
        if (modelType == 2) {
            popupWindowModels.add(new PopupWindowModel(R.string.text_list_mode, R.mipmap.lbpx_icon, 3));
        } else {
            popupWindowModels.add(new PopupWindowModel(R.string.text_cover_mode, R.mipmap.fmms_icon, 2));
        }
        // Second popup entry (position 1) opens batch management; the click listener goes by
        // position, not by this key.
        popupWindowModels.add(new PopupWindowModel(R.string.text_batch_management, R.mipmap.plgl_icon, 4));

        // Loads the shelf as soon as the menu data is ready.
        refreshData();
    }

    @Override
    public void onDestroyView() {
        // Clears the singleton before the view goes away so newInstance does not hand back a
        // fragment without views.
        instance = null;
        super.onDestroyView();
    }

    /**
     * desc : 刷新获取书籍数据
     */
    public void refreshData() {
        // mThreadPoolUtils is only set in configViews, so a refresh requested before that does
        // nothing.
        if (mThreadPoolUtils == null) {
            return;
        }
        if (NetworkUtils.isAvailable(mContext)) {
            mThreadPoolUtils.execute(netWorkCallable);
        } else {
            mThreadPoolUtils.execute(noNetWorkCallable);
        }
        // Sign data is refreshed on every refresh, on both the online and the offline path.
        getSignData();
    }

    @Override
    public void configViews() {
        // The handler is created here on the main thread, so it is bound to the main looper;
        // later, worker threads reach the UI only through it.
        mUIHandler = new UIHandler(this);
        initPresenter(new BookShelfPresenter(this));
        // The saved mode defaults to 2, the cover grid. It decides which adapter and layout
        // manager are attached below.
        modelType = SharedPreferencesUtil.getInstance().getInt("modelType", 2);
        bookShelfBooks = new ArrayList<>();
        recommendBooks = new ArrayList<>();
        popupWindowModels = new ArrayList<>();
        operateBeanList = new ArrayList<>();

        bookShelfListAdapter = new BookShelfListAdapter(getSupportActivity());
        bookShelfCoverAdapter = new BookShelfCoverAdapter(getSupportActivity());
        // Only one adapter is attached at a time; the popup toggle later swaps adapter and layout
        // manager together.
        if (modelType == 2) {
            bookShelfCoverRv.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
            bookShelfCoverRv.setAdapter(bookShelfCoverAdapter);
        } else {
            bookShelfCoverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            bookShelfCoverRv.setAdapter(bookShelfListAdapter);
        }
        bookShelfCoverRv.setHasFixedSize(true);

        TextView tv = emptyView.findViewById(R.id.empty_tv);
        TextView emptyToneTv = emptyView.findViewById(R.id.emptyView_tv);
        ImageView iv = emptyView.findViewById(R.id.empty_iv);
        tv.setText(R.string.text_bookshelf_none);
        emptyToneTv.setVisibility(View.VISIBLE);
        iv.setBackgroundResource(R.mipmap.zwjl_icon);
        // Tapping the hint in the empty view switches the main activity to its second tab.
        emptyToneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().setCurrentItem(1);
            }
        });
        UIHelper.closeDefaultAnimator(bookShelfCoverRv);

        // The three runnables are created once and reused by every refresh and every shelf
        // callback.
        mThreadPoolUtils = ThreadPoolUtils.getInstance();
        netWorkCallable = new NetWorkCallable();
        noNetWorkCallable = new NoNetWorkCallable();
        mCallBackSync = new CallBackSync();
    }

    /**
     * Listeners go on both adapters whatever the current mode, so clicks keep working after the
     * popup switches adapters.
     */
    @Override
    public void bindEvent() {
        //封面模式下的点击/长点击事件
        bookShelfCoverAdapter.setOnItemClickListener(bookShlefCoverClick);
        bookShelfCoverAdapter.setOnItemLongClickListener(bookShlefCoverLongClick);

        //列表模式下的点击/长点击事件
        bookShelfListAdapter.setOnItemClickListener(bookShlefListClick);
        bookShelfListAdapter.setOnItemLongClickListener(bookShlefListLongClick);
        bookShelfListAdapter.setOnViewClickListener(onViewClickListener);

        //刷新事件
        swipeToLoadLayout.setOnRefreshListener(this);
        // Does nothing until CallBackSync has set recommend from the server reply.
        readLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recommend == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommend);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            }
        });

        // Opens the sign-in page in a web activity with its navigation bar hidden.
        signSkipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", false);
                intent.putExtra("url", "https://operate.books.example/hamster/signIn");
                startActivity(intent);
            }
        });
    }

    //设置书架同步状态
    public void setSyncStatus(boolean status) {
        // Passing false makes the next NetWorkCallable resend the comma-separated local ids to the
        // server.
        syncData = status;
    }

    /**
     * desc : 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The pull indicator is cleared at once while loading goes on in the background;
        // showRecyclerView clears it again when data arrives.
        refreshData();
        swipeToLoadLayout.setRefreshing(false);
    }

    private RecyclerArrayAdapter.OnItemClickListener bookShlefCoverClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The cover grid has one extra trailing cell past the books. With 5 books, position 5
            // is that cell and switches to the second main tab, and 0–4 open the reader.
            if (position == bookShelfBooks.size()) {
                //末尾的添加项，切换到主页第二个标签
                MainActivity.getInstance().setCurrentItem(1);
            } else {
                // Drops the book from recommendBooks first, so a later merge in showOrder does not
                // list it as a recommendation again.
                addBookShelf(position);
                Intent intent = new Intent(getActivity(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", bookShelfCoverAdapter.getItem(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    };

    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefCoverLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            showBottomDialog(position);
            return true;
        }
    };

    private RecyclerArrayAdapter.OnItemClickListener bookShlefListClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The list view has no trailing cell, so any position at or past the shelf size is
            // ignored.
            if (position >= bookShelfBooks.size()) {
                return;
            }
            addBookShelf(position);
            Intent intent = new Intent(getActivity(), ReadActivity.class);
            intent.putExtra("RecommendBooksBean", bookShelfListAdapter.getItem(position));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    };

    private RecyclerArrayAdapter.OnItemLongClickListener bookShlefListLongClick = new RecyclerArrayAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(int position) {
            showBottomDialog(position);
            return true;
        }
    };

    private BookShelfListAdapter.OnViewClickListener onViewClickListener = new BookShelfListAdapter.OnViewClickListener() {
        @Override
        public void onViewClick(View mView, int position) {
            showBottomDialog(position);
        }
    };

    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel mModel) {
            // Position 0 is the mode toggle. Example: in cover mode the entry has key 3, so a tap
            // attaches the list adapter, refills it from bookShelfBooks, sets modelType to 3 and
            // rewrites the entry as cover mode with key 2; the next tap reverses this.
            if (position == 0) {
                if (mModel.getModelKey() == 3) {
                    WrapContentLinearLayoutManager wLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
                    bookShelfCoverRv.setLayoutManager(wLinearLayoutManager);
                    bookShelfCoverRv.setAdapter(bookShelfListAdapter);
                    bookShelfListAdapter.addAllFixed(bookShelfBooks);
                    mModel.setModelTitle(R.string.text_cover_mode);
                    mModel.setModelIcon(R.mipmap.fmms_icon);
                    mModel.setModelKey(2);
                    modelType = 3;
                } else if (mModel.getModelKey() == 2) {
                    WrapContentLGridLayoutManager wGridLayoutManager = new WrapContentLGridLayoutManager(mContext, 3);
                    bookShelfCoverRv.setLayoutManager(wGridLayoutManager);
                    bookShelfCoverRv.setAdapter(bookShelfCoverAdapter);
                    bookShelfCoverAdapter.addAllFixed(bookShelfBooks);
                    mModel.setModelTitle(R.string.text_list_mode);
                    mModel.setModelIcon(R.mipmap.lbpx_icon);
                    mModel.setModelKey(3);
                    modelType = 2;
                }
                // The chosen mode is saved so configViews and NoNetWorkCallable start in it next
                // time.
                SharedPreferencesUtil.getInstance().putInt("modelType", modelType);
            } else if (position == 1) {
                if (isAdded()) {
                    Intent intent = new Intent(getActivity(), ManageBookShelfActivity.class);
                    intent.putExtra("bookcase", "0");
                    intent.putExtra("modelType", modelType);
                    // Batch management is started from BookCaseFragment with request code 5, so
                    // the result is delivered to that fragment and not to this one.
                    BookCaseFragment.getInstance().startActivityForResult(intent, 5);
                }
            }
        }
    };

    /**
     * Fills the recommended-book banner only when a recommendation has been received, and skips
     * any view that is not bound. Ad errors are caught and logged so they do not stop the shelf
     * from being shown afterwards.
     */
    private void loadRecommendData() {
        if (recommend != null) {
            if (bookIdImage != null) {
                Glide.with(ReaderApplication.getInstance())
                        .load("https://res.books.example/" + recommend.getCover())
                        .apply(new RequestOptions().placeholder(R.mipmap.lc_book_image))
                        .into(bookIdImage);
            }
            if (bookTitleText != null) {
                bookTitleText.setText(recommend.getBooktitle() == null ? "" : recommend.getBooktitle());
            }
            if (bookDescText != null) {
                bookDescText.setText(recommend.getIntroduction());
            }
        }
        try {
            loadAd();
        } catch (Exception e) {
            Log.e("load_ad_error", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Runs from handler message 0, after the posted swap has already replaced bookShelfBooks,
     * because post and sendEmptyMessage on the same handler are processed in the order they were
     * queued. Only the adapter of the current mode is refilled.
     */
    private void showRecyclerView() {
        try {
            if (bookShelfCoverAdapter == null) {
                return;
            }
            emptyView.setVisibility(View.GONE);
            bookShelfCoverRv.setVisibility(View.VISIBLE);
            if (modelType == 2) {
                bookShelfCoverAdapter.addAllFixed(bookShelfBooks);
            } else {
                if (bookShelfListAdapter != null) {
                    bookShelfListAdapter.addAllFixed(bookShelfBooks);
                }
            }
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(false);
            }
        } catch (NullPointerException e) {
            Log.e("exception", "npe_error");
        }
    }

    /**
     * The slot is shown only when the app's book-case flag is on and AdvertUtils.hasExpired() is
     * true. The rate value picks the ad view class (0, 1 or 2). Any other value leaves adVideoView
     * null, so nothing is loaded and a tap only counts.
     */
    private void loadAd() {
        if (adsLl == null) {
            return;
        }
        if (ReaderApplication.getInstance().isOpenBookCase() && AdvertUtils.hasExpired()) {
            adsLl.setVisibility(View.VISIBLE);
            int type = ReaderApplication.getInstance().getBookCaseRate();
            // The ad view is built once and reused; later calls only show the slot again and
            // re-register the click.
            if (adVideoView == null) {
                if (type == 0) {
                    //穿山甲
                    adVideoView = new AdTTVideoView(mContext, Constant.TT_BookCase_Video);
                } else if (type == 1) {
                    adVideoView = new AdBDVideoView(mContext, Constant.BAIDU_BookCase_Video);
                } else if (type == 2) {
                    adVideoView = new AdMYVideoView(mContext, Constant.MY_BookCase_Video);
                }
            }
            // Loading also waits for the guide_activity preference. hasLoaded keeps repeated
            // refreshes from reloading while the slot stays visible.
            if (!hasLoaded && SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && adVideoView != null) {
                hasLoaded = true;
                adVideoView.init();
                adVideoView.load();
            }
            // Each tap checks a per-day counter stored under "all_video_count" and formatted by
            // date. Below Constant.FREE_READ_MAX_COUNT it plays the video and adds one; at the
            // limit it opens the VIP screen instead.
            adsLl.setOnClickListener(v -> {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (!AdvertUtils.hasMax("all_video_count", Constant.FREE_READ_MAX_COUNT, sdf)) {
                    if (adVideoView != null) {
                        adVideoView.play();
                    }
                    AdvertUtils.addCount("all_video_count", sdf);
                } else {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }
            });
        } else {
            adsLl.setVisibility(View.GONE);
            hasLoaded = false;
        }
    }

    /**
     * Clears only the adapter of the current mode; bookShelfBooks is left as it is.
     */
    private void showEmptyView() {
        if (modelType == 2) {
            if (bookShelfCoverAdapter != null) {
                bookShelfCoverAdapter.clear();
                bookShelfCoverAdapter.notifyDataSetChanged();
            }
        } else {
            if (bookShelfListAdapter != null) {
                bookShelfListAdapter.clear();
                bookShelfListAdapter.notifyDataSetChanged();
            }
        }
        bookShelfCoverRv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new bottom sheet for the book at position in bookShelfBooks on every long press.
     * Any exception, for example a position past the list, ends the method without showing the
     * sheet.
     */
    private void showBottomDialog(final int position) {
        try {
            final View contentView = inflater.inflate(R.layout.dialog_bottom_bookshelf, null);
            ImageView ivBookImage = contentView.findViewById(R.id.book_iv);
            TextView tvBookName = contentView.findViewById(R.id.book_name_tv);
            TextView tvAuthor = contentView.findViewById(R.id.author_tv);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.lc_book_image);
            Glide.with(ReaderApplication.getInstance())
                    .load("https://res.books.example/" + bookShelfBooks.get(position).getCover())
                    .apply(options)
                    .into(ivBookImage);
            tvBookName.setText(bookShelfBooks.get(position).getBooktitle());
            tvAuthor.setText(bookShelfBooks.get(position).getAuthor() + getString(R.string.text_book_zhu));

            GridView gvBook = contentView.findViewById(R.id.book_operate_gv);
            gvBook.setAdapter(adapter);
            // operateBeanList is shared across sheets, so entry 0 is rewritten each time to read
            // "cancel pin" or "pin" for this book.
            if (bookShelfBooks.get(position).isTop()) {
                operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_cancle_zd), R.mipmap.zd_icon));
            } else {
                operateBeanList.set(0, new DialogBookOperateBean(getString(R.string.book_zd), R.mipmap.zd_icon));
            }
            adapter.setList(operateBeanList);
            // Constructing this listener stores position in bookPosition, which all later operate
            // handlers read.
            gvBook.setOnItemClickListener(new DialogBookOperateClick(position));
            dialogPlus = DialogPlus.newDialog(getSupportActivity())
                    .setContentHolder(new ViewHolder(contentView))
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            //点击弹框跳转书籍详情
                            if (getParentFragment() != null && isAdded()) {
                                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                                intent.putExtra("BookId", bookShelfBooks.get(position).getId());
                                getParentFragment().startActivityForResult(intent, 41);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            // If an operate item 3–6 set dialogPosition before the dismiss, the
                            // matching consumption dialog opens now. The bookPosition bound check
                            // skips it when the shelf has shrunk in the meantime.
                            if (dialogPosition >= 0 && bookPosition < bookShelfBooks.size()) {
                                userConsumeDialog(bookShelfBooks.get(bookPosition).getId(), dialogPosition);
                            }
                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .create();
            dialogPlus.show();
        } catch (Exception e) {
        }
    }


    //添加书架
    private void addBookShelf(int position) {
        if (position >= bookShelfBooks.size()) return;
        RecommendBook book = bookShelfBooks.get(position);
        if ("1".equals(book.getIsRecommend()) && recommendBooks != null) {
            Iterator<RecommendBook> iterator = recommendBooks.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId().equals(book.getId())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Resets dialogPosition first, so a later plain dismiss of another sheet does not reopen a
     * consumption dialog. The index passed on is 0–3.
     */
    public void userConsumeDialog(String id, int position) {
        dialogPosition = -1;
        UserConsumeDialogFragment userConsume = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", id);
        bundle.putInt("UserConsumeDialogIndex", position);
        userConsume.setArguments(bundle);
        userConsume.show(getChildFragmentManager(), "");
    }

    /**
     * The popup is created once with sizes converted from dp and shares popupWindowModels, so
     * mode-entry edits from the click listener persist between shows. The listener is set again on
     * every show.
     */
    public void initPopup(View view, Activity activity) {
        if (activity != null) {
            if (popupWindowView == null) {
                popupWindowView = new PopupWindowView(activity);
                popupWindowView.initView(UIHelper.dip2px(activity, 150),
                        UIHelper.dip2px(activity, 100),
                        UIHelper.dip2px(activity, -1),
                        R.mipmap.icon_sj_zkgd,
                        popupWindowModels);
            }
            popupWindowView.showPopupWindow(view);
            popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
        }
    }

    /**
     * Runs on a worker thread after a pin change: rebuilds the shelf as the current recommendBooks
     * followed by every database row, posts the swap and then sends message 0. When the database
     * query returns null, nothing is changed.
     */
    private void showOrder() {
        List<RecommendBook> list = BookCaseDBManager.getInstance().queryAllData();
        if (list != null) {
            final List<RecommendBook> rebuilt = new ArrayList<>();
            if (recommendBooks != null) {
                rebuilt.addAll(recommendBooks);
            }
            rebuilt.addAll(list);
            mUIHandler.post(() -> {
                bookShelfBooks.clear();
                bookShelfBooks.addAll(rebuilt);
            });
            mUIHandler.sendEmptyMessage(0);
        }
    }

    /**
     * deleteNum tells the two presenter callbacks apart: 0 delivers shelf data, 1 reports that a
     * server delete succeeded.
     */
    @Override
    public <T> void showBookShelfList(T model, int deleteNum) {
        switch (deleteNum) {
            case 0://书架数据回调
                mBookShelfList = (BookShelfList) model;
                if (mBookShelfList != null) {
                    // The server's hot list replaces recommendBooks before CallBackSync merges it
                    // with the database off the main thread.
                    recommendBooks = mBookShelfList.getHot();
                    mThreadPoolUtils.execute(mCallBackSync);
                }
                break;
            case 1://删除书籍回调
                // The server path does not remove anything locally, so the book at bookPosition is
                // removed here from the list, the active adapter and, on a worker, the database.
                final String bookId = bookShelfBooks.get(bookPosition).getId();
                bookShelfBooks.remove(bookPosition);
                if (modelType == 2) {
                    bookShelfCoverAdapter.remove(bookPosition);
                    if (bookShelfCoverAdapter.getCount() == 0) {
                        showEmptyView();
                    }
                    bookShelfCoverAdapter.notifyDataSetChanged();
                } else {
                    bookShelfListAdapter.remove(bookPosition);
                    if (bookShelfListAdapter.getCount() == 0) {
                        showEmptyView();
                    }
                    bookShelfListAdapter.notifyDataSetChanged();
                }
                mThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        BookCaseDBManager.getInstance().delete(bookId);
                    }
                });
                dismissDialog();
                ToastUtils.showToast(R.string.text_delete_success);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pull indicator when leaving the screen so it is not shown still spinning on
        // return.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStop() {
        if (mUIHandler != null) {
            // Drops every pending message and posted runnable, including shelf swaps and redraws
            // queued by workers before the stop.
            mUIHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * desc : 从服务器中读取书架中的所有存储书籍
     */
    private class NetWorkCallable implements Runnable {

        @Override
        public void run() {
            // Runs on the thread pool and builds the shelf request for the presenter.
            Map<String, String> param = AbsHashParams.getMap();
            // The first request after login (guide_activity true, syncData false) uploads the
            // local shelf. Example: local ids 12, 34, 56 build "12,34,56+," and the replace call
            // trims the trailing comma to "12,34,56".
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && !syncData) {
                syncData = true;
                StringBuilder bids = new StringBuilder();
                List<RecommendBook> cacheList = BookCaseDBManager.getInstance().queryAllData();
                if (cacheList != null && !cacheList.isEmpty()) {
                    for (RecommendBook book : cacheList) {
                        bids.append(book.getId()).append(",");
                    }
                    bids.replace(bids.length() - 1, bids.length(), "");
                }
                param.put("bids", bids.toString());
            }
            // isFir is sent as "true" only until the first request has been made; it is then
            // stored as false.
            param.put("isFir", SharedPreferencesUtil.getInstance().getBoolean("isFir", true) ? "true" : "false");
            mPresenter.getBookShelfList(param);
            SharedPreferencesUtil.getInstance().putBoolean("isFir", false);
        }
    }

    //无网络时读取本地书架
    private class NoNetWorkCallable implements Runnable {

        @Override
        public void run() {
            // Reloads the mode from preferences because the offline path can run before the toggle
            // state is settled. It shows the database rows (message 0), or the empty view (message
            // 1) when there are none.
            modelType = SharedPreferencesUtil.getInstance().getInt("modelType", 2);
            List<RecommendBook> localList = BookCaseDBManager.getInstance().queryAllData();
            if (localList != null && localList.size() > 0) {
                mUIHandler.post(() -> {
                    bookShelfBooks.clear();
                    bookShelfBooks.addAll(localList);
                });
                mUIHandler.sendEmptyMessage(0);
            } else {
                mUIHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * desc : 书籍操作监听
     */
    private class DialogBookOperateClick implements AdapterView.OnItemClickListener {

        /**
         * Has a side effect: records the long-pressed position in the fragment's bookPosition
         * field.
         */
        public DialogBookOperateClick(int position) {
            BookShelfFragment.this.bookPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Grid positions match the operate entries added in initData.
            switch (position) {
                case 0://置顶操作
                    // A loading dialog is shown here. It is closed by message 4, sent 500 ms after
                    // the redraw that showOrder triggers.
                    showDialog(false);
                    mThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            RecommendBook book = bookShelfBooks.get(bookPosition);
                            // Unpinning clears the flag and resets the order to 0. Pinning first
                            // takes the book out of recommendBooks, marks it as not recommended
                            // and gives it the next counter value. Example: pinning two books
                            // gives orderTop 1, then 2.
                            if (book.isTop()) {
                                book.setTop(false);
                                book.setOrderTop(0);
                            } else {
                                addBookShelf(bookPosition);
                                orderTop++;
                                book.setTop(true);
                                book.setIsRecommend("0");
                                book.setOrderTop(orderTop);
                            }
                            // The touch time is updated on both pin and unpin before the book is
                            // written back. showOrder then rebuilds the shelf from the database.
                            book.setTouchTime(String.valueOf(System.currentTimeMillis()));
                            BookCaseDBManager.getInstance().update(book);
                            showOrder();
                        }
                    });
                    // The sheet closes right away while the update runs on the worker.
                    // dialogPosition is still -1, so no consumption dialog follows.
                    dialogPlus.dismiss();
                    break;
                case 1://删除操作
                    DialogManager.getInstance().initDialog(getActivity(), getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogConfirmClick() {
                            final RecommendBook recommendBook;
                            try {
                                // The shelf may have shrunk since the sheet opened; a stale
                                // position does nothing.
                                if (bookPosition > bookShelfBooks.size() - 1) {
                                    return;
                                }
                                showDialog(false);
                                recommendBook = bookShelfBooks.get(bookPosition);
                                if (modelType == 2) {
                                    // Recommended books are refused with a toast in both modes.
                                    if ("1".equals(recommendBook.getIsRecommend())) {
                                        ToastUtils.showLongToast("推荐书籍暂不支持删除!");
                                        dismissDialog();
                                    } else {
                                        // With guide_activity true the delete goes to the server,
                                        // and the local removal happens later in showBookShelfList
                                        // case 1. Otherwise the book is removed from the list, the
                                        // adapter and the database at once.
                                        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                            Map<String, String> param = AbsHashParams.getMap();
                                            param.put("bids", recommendBook.getId());
                                            mPresenter.deleteBook(param);
                                        } else {
                                            bookShelfBooks.remove(bookPosition);
                                            bookShelfCoverAdapter.remove(bookPosition);
                                            if (bookShelfCoverAdapter.getCount() == 0) {
                                                showEmptyView();
                                            }
                                            mThreadPoolUtils.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BookCaseDBManager.getInstance().delete(recommendBook.getId());
                                                }
                                            });
                                            dismissDialog();
                                        }
                                    }
                                } else {
                                    // Same as the cover branch, but applied to the list adapter.
                                    if ("1".equals(recommendBook.getIsRecommend())) {
                                        ToastUtils.showLongToast("推荐书籍暂不支持删除!");
                                        dismissDialog();
                                    } else {
                                        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                                            Map<String, String> param = AbsHashParams.getMap();
                                            param.put("bids", recommendBook.getId());
                                            mPresenter.deleteBook(param);
                                        } else {
                                            bookShelfBooks.remove(bookPosition);
                                            bookShelfListAdapter.remove(bookPosition);
                                            if (bookShelfListAdapter.getCount() == 0) {
                                                showEmptyView();
                                            }
                                            mThreadPoolUtils.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BookCaseDBManager.getInstance().delete(recommendBook.getId());
                                                }
                                            });
                                            dismissDialog();
                                        }
                                    }
                                }
                                dialogPlus.dismiss();
                            } catch (Exception e) {
                                // Any exception inside the confirm handler ends in a generic toast
                                // instead of propagating.
                                ToastUtils.showToast("操作出现异常,请稍后重试!");
                            }
                        }

                        @Override
                        public void onDialogCancelClick() {

                        }
                    }).show();
                    break;
                case 2://评论操作
                    Bundle bundle = new Bundle();
                    // Opens comments for the selected book through the base activity's start
                    // helper.
                    bundle.putString("BookId", bookShelfBooks.get(bookPosition).getId());
                    mContext.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    //关闭弹框后打开对应的消费弹框
                    dialogPosition = position - 3;
                    dialogPlus.dismiss();
                    break;
            }
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment alive; a
     * message arriving after the fragment is collected is ignored. Message codes: 0 shows the
     * list, 1 shows the empty view, 3 moves a book, 4 closes the loading dialog.
     */
    private static class UIHandler extends Handler {
        private WeakReference<BookShelfFragment> fragmentRef;

        UIHandler(BookShelfFragment frag) {
            fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            BookShelfFragment frag = fragmentRef.get();
            if (frag == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    frag.loadRecommendData();
                    frag.showRecyclerView();
                    if (frag.mUIHandler != null) {
                        // Closes the loading dialog shown by pin or delete half a second after the
                        // redraw.
                        frag.mUIHandler.sendEmptyMessageDelayed(4, 500);
                    }
                    break;
                case 1:
                    try {
                        frag.loadRecommendData();
                        frag.showEmptyView();
                    } catch (NullPointerException e) {
                        Log.e("exception", "npe_error");
                    }
                    break;
                case 3:
                    // arg1 == 1 means the cover adapter, anything else the list adapter. arg2 is
                    // the source index, and the target is the recommended count plus one. Example:
                    // with 2 recommended books the book moves to index 3.
                    int from = msg.arg2;
                    int to = frag.recommendBooks == null ? 1 : frag.recommendBooks.size() + 1;
                    if (msg.arg1 == 1) {
                        if (frag.bookShelfCoverAdapter != null) {
                            frag.bookShelfCoverAdapter.move(from, to);
                        }
                    } else {
                        if (frag.bookShelfListAdapter != null) {
                            frag.bookShelfListAdapter.move(from, to);
                        }
                    }
                    // bookShelfBooks is moved the same way. A bad index shows a toast, and the
                    // loading dialog is closed in either case.
                    try {
                        RecommendBook book = frag.bookShelfBooks.get(from);
                        frag.bookShelfBooks.remove(from);
                        frag.bookShelfBooks.add(to, book);
                    } catch (Exception e) {
                        ToastUtils.showLongToast("书籍置顶失败，请刷新列表后重试!");
                    } finally {
                        if (frag.mUIHandler != null) {
                            frag.mUIHandler.sendEmptyMessageDelayed(4, 500);
                        }
                    }
                    break;
                case 4:
                    frag.dismissDialog();
                    break;
            }
        }
    }

    //合并服务器书架与本地书架数据
    private class CallBackSync implements Runnable {

        @Override
        public void run() {
            // The shelf is rebuilt in a separate list and swapped in on the main thread at the end.
            // The view is redrawn only through the handler message.
            final List<RecommendBook> merged = new ArrayList<>();
            // The first server recommendation becomes the banner book and is also passed to
            // BookCaseFragment.
            if (mBookShelfList.getRecommend() != null && mBookShelfList.getRecommend().size() > 0) {
                recommend = mBookShelfList.getRecommend().get(0);
            }
            if (recommend != null) {
                BookCaseFragment.getInstance().setRecomendData(recommend);
            }
            List<RecommendBook> netList = mBookShelfList.getBookCase();
            List<RecommendBook> localList = BookCaseDBManager.getInstance().queryAllData();
            // Each server book whose id matches a local one is dropped from netList; if its
            // lastUpdate differs, its update info is written first. Example: server A, B, C
            // against local B, D updates B when it changed, then saves only A and C.
            if (netList != null && netList.size() > 0) {
                if (localList.size() > 0) {
                    try {
                        Iterator<RecommendBook> it = netList.iterator();
                        while (it.hasNext()) {
                            RecommendBook net = it.next();
                            for (RecommendBook local : localList) {
                                if (net.getId().equals(local.getId())) {
                                    if (!net.getLastUpdate().equals(local.getLastUpdate())) {
                                        BookCaseDBManager.getInstance().setUpdateInfo(net.getId(), net.getLastUpdate(), net.getLastUpdateId(), net.getLastUpdateTitle());
                                    }
                                    it.remove();
                                    break;
                                }
                            }
                        }
                    } catch (ConcurrentModificationException e) {
                        // If iteration fails with a concurrent change, the fallback drops local
                        // books with removeAll, which depends on RecommendBook's equals.
                        netList.removeAll(localList);
                    }
                }
                if (netList.size() > 0) {
                    BookCaseDBManager.getInstance().saveInfos(netList);
                }
            }
            // Re-read so books saved just above are included.
            List<RecommendBook> localList2 = BookCaseDBManager.getInstance().queryAllData();
            // Recommended books already on the shelf are removed by id. The rest are flagged "1"
            // so delete refuses them and addBookShelf knows to drop them when they are opened or
            // pinned.
            if (recommendBooks != null && !recommendBooks.isEmpty()) {
                if (localList2 != null && localList2.size() > 0) {
                    Iterator<RecommendBook> iterator = recommendBooks.iterator();
                    while (iterator.hasNext()) {
                        RecommendBook book = iterator.next();
                        for (RecommendBook book2 : localList2) {
                            if (book.getId().equals(book2.getId())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                Iterator<RecommendBook> iterator = recommendBooks.iterator();
                while (iterator.hasNext()) {
                    RecommendBook book = iterator.next();
                    book.setIsRecommend("1");
                }
                merged.addAll(recommendBooks);
            }
            if (localList2 != null && localList2.size() > 0) {
                merged.addAll(localList2);
            }
            mUIHandler.post(() -> {
                bookShelfBooks.clear();
                bookShelfBooks.addAll(merged);
            });
            // An empty merged list sends message 1, which shows the empty view; otherwise message
            // 0 shows the shelf.
            if (merged.size() > 0) {
                //存在书籍，展示列表
                mUIHandler.sendEmptyMessage(0);
            } else {
                mUIHandler.sendEmptyMessage(1);
            }
        }
    }
}
