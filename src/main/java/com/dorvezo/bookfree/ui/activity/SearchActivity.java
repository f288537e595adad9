/*
 * Runs the search screen: a text field with clear, back, search and delete buttons, a tag list of
 * hot keywords, a tag list of recent keywords and a list of recommended books. When a network is
 * available, getSearchKeywords asks the presenter for data, which comes back through
 * showSearchKeywords to fill the book list and the hot tags; otherwise an error view replaces the
 * content and offers a retry. Hot and recent keywords persist in SharedPreferences as
 * semicolon-joined strings, which initData reads back. Every search path ends in searchKeywords,
 * which opens the result screen, finishes this one and puts the keyword at the head of the recent
 * list.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.SearchKeywordsInfo;
import com.dorvezo.bookfree.bean.SearchRecommendBookInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.SearchSameBookAdapter;
import com.dorvezo.bookfree.ui.contract.SearchContract;
import com.dorvezo.bookfree.ui.presenter.SearchPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;
import com.dorvezo.bookfree.view.tagview.SearchTagListView;
import com.dorvezo.bookfree.view.tagview.Tag;
import com.dorvezo.bookfree.view.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶部搜索栏活动视图.
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_clear)
    View btnClear;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.btn_delete)
    View btnDelete;
    @BindView(R.id.hot_layout)
    View hotLayout;
    @BindView(R.id.hot_list_view)
    SearchTagListView hotListView;
    @BindView(R.id.last_layout)
    View lastLayout;
    @BindView(R.id.last_list_view)
    SearchTagListView lastListView;
    @BindView(R.id.recycler_view)
    MyRecyclerView sameBookRecyclerView;
    /**
     * Created in configViews, while bindEvent sets its click listener, so configViews must run
     * before bindEvent.
     */
    private SearchSameBookAdapter sameBookAdapter;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.error_view)
    protected View errorView;
    /**
     * Recommended books from the last showSearchKeywords call; null until then, and forwarded to
     * the result screen by searchKeywords.
     */
    private List<SearchRecommendBookInfo> book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (ReadActivity.getInstance() != null){
            ReadActivity.getInstance().addActivity(this);
        }
        // Caps typed or pasted keywords at 40 characters.
        editSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        // Requesting the keyboard 100 ms later, rather than at once, lets the field be attached
        // and laid out first.
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        }, 100);
    }

    @Override
    public void configViews() {
        initPresenter(new SearchPresenter(this));
        //注册EventBus
        EventBus.getDefault().register(this);
        // The adapter starts empty; showSearchKeywords fills it once the presenter answers.
        sameBookAdapter = new SearchSameBookAdapter(this);
        sameBookRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sameBookRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, 0, 0));
        sameBookRecyclerView.setAdapter(sameBookAdapter);
        sameBookRecyclerView.setHasFixedSize(true);

        // Offline, no request is made and the error view covers the content until the retry set up
        // in bindEvent succeeds.
        if (NetworkUtils.isAvailable(mContext)) {
            getSearchKeywords();
        } else {
            errorView.setVisibility(View.VISIBLE);
            container .setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Restores from the cache only when no hot tags exist yet, so repeated calls do not add
        // the same tags twice.
        if (hotListView.getTagViews().size() <= 0) {
            String hotKeywords = ReadSharedPreferencesUtil.getInstance().getString("hot_search_list");
            if (!TextUtils.isEmpty(hotKeywords)) {
                // split drops trailing empty entries and blank ones are skipped below, but the
                // index given to addTag stays the split position: "a;;b" adds "a" at 0 and "b" at
                // 2.
                String[] str = hotKeywords.split(";");
                for (int i = 0; i < str.length; i++) {
                    if (!TextUtils.isEmpty(str[i].trim())) {
                        hotListView.addTag(i, str[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("hot_search_list", hotKeywords);
            }
        }

        if (lastListView.getTagViews().size() <= 0) {
            String lastKeywords = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
            if (!TextUtils.isEmpty(lastKeywords)) {
                String[] str = lastKeywords.split(";");
                for (int i = 0; i < str.length; i++) {
                    if (!TextUtils.isEmpty(str[i].trim())) {
                        lastListView.addTag(i, str[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", lastKeywords);
            }
        }

        // The recent section and its list share one visibility, shown only when at least one tag
        // was restored.
        lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE );
        lastListView.setVisibility(lastLayout.getVisibility());
    }

    @Override
    public void bindEvent() {
        // One listener serves all four buttons and dispatches on the clicked view's id.
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);

        sameBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A null item opens nothing; otherwise the book's id goes to the detail screen
                // under the key "BookId".
                SearchRecommendBookInfo searchRecommendBookInfo = sameBookAdapter.getItem(position);
                if (searchRecommendBookInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", searchRecommendBookInfo.getId());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });

        hotListView.setOnTagClickListener(new SearchTagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // Tag clicks go straight to searchKeywords and bypass search(), so the field is
                // not cleared and the keyboard is not hidden.
                searchKeywords(tag.getTitle());
            }
        });

        lastListView.setOnTagClickListener(new SearchTagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                searchKeywords(tag.getTitle());
            }
        });
        // Retry repeats the network check from configViews; the error view is hidden only later,
        // by showSearchKeywords on success.
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isAvailable(mContext)) {
                    getSearchKeywords();
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_clear:
                    if (editSearch != null) {
                        // Emptying the text also fires the TextWatcher, which hides this clear
                        // button.
                        editSearch.setText("");
                    }
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_search:
                    // The text is trimmed first, so input of only spaces counts as empty and shows
                    // the hint toast instead of searching.
                    String keywords = "'";
                    if (editSearch != null) {
                        keywords = editSearch.getText().toString().trim();
                    }
                    if (!TextUtils.isEmpty(keywords)) {
                        search(keywords);
                    } else {
                        ToastUtils.showSingleToast(R.string.text_search_hint);
                    }
                    break;
                case R.id.btn_delete:
                    // Clearing the history asks for confirmation first; cancelling changes
                    // nothing.
                    DialogManager.getInstance().initDialog(mContext, getString(R.string.text_delete_last_search_tips),
                            new OnDialogButtonClickListener() {
                                @Override
                                public void onDialogConfirmClick() {
                                    if (lastListView.getTagViews().size() > 0) {
                                        lastListView.removeAllTags();
                                        lastListView.removeAllViews();
                                    }
                                    lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE);
                                    lastListView.setVisibility(lastLayout.getVisibility());
                                    // Storing an empty string makes both initData and the refresh
                                    // handler skip restoring, so cleared history stays cleared.
                                    ReadSharedPreferencesUtil.getInstance().putString("last_search_list", "");
                                }
                                @Override
                                public void onDialogCancelClick() {
                                }
                            }).show();
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows only while the field holds text.
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
            // Keeps the cursor at the end after every change, including text set in code.
            editSearch.setSelection(editSearch.getText().length());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //按下键和抬起键都有反应，所以要把抬起键过滤掉
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Enter runs the same trim-and-validate steps as the search button.
                String keywords = "'";
                if (editSearch != null) {
                    keywords = editSearch.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(keywords)) {
                    search(keywords);
                } else {
                    ToastUtils.showSingleToast(R.string.text_search_hint);
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in configViews; without it EventBus would keep a reference
        // to the finished activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs this handler on whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RefreshSearchKey")) {
            if (lastListView != null) {
                String lastKeywords = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                // An empty stored list leaves the current tags in place, and the section's
                // visibility is not updated here, unlike in initData and searchKeywords.
                if (!TextUtils.isEmpty(lastKeywords)) {
                    lastListView.removeAllTags();
                    lastListView.removeAllViews();
                    String[] str = lastKeywords.split(";");
                    for (int i = 0; i < str.length; i++) {
                        if (!TextUtils.isEmpty(str[i].trim())) {
                            lastListView.addTag(i, str[i]);
                        }
                    }
                }
            }
        }
    }

    public void getSearchKeywords() {
        // AbsHashParams.getMap supplies the request parameters; the answer returns through
        // showSearchKeywords.
        mPresenter.getSearchKeywords(AbsHashParams.getMap());
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * showLoading and hideLoading map the contract's loading state onto the base activity's
     * dialog.
     */
    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showSearchKeywords(SearchKeywordsInfo searchKeywordsInfo) {
        if (searchKeywordsInfo != null) {
            // Books are appended with addAll, not replaced, so a second successful response adds
            // its books after the first ones.
            book = searchKeywordsInfo.getBook();
            sameBookAdapter.addAll(book);
            errorView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // Server hot keywords replace any existing tags and are written to the cache that
            // initData reads when offline.
            String hotKeywords = searchKeywordsInfo.getHot();
            if (!TextUtils.isEmpty(hotKeywords)) {
                if (hotListView.getTagViews().size() > 0) {
                    hotListView.removeAllTags();
                    hotListView.removeAllViews();
                }
                String[] str = hotKeywords.split(";");
                for (int i = 0; i < str.length; i++) {
                    if (!TextUtils.isEmpty(str[i].trim())) {
                        hotListView.addTag(i, str[i]);
                    }
                }
                ReadSharedPreferencesUtil.getInstance().putString("hot_search_list", hotKeywords);
            }
        }
        // Checked after the block, so a null response with no earlier books and a response without
        // a book list both show the error view; a null response after an earlier success leaves
        // book set and the content visible.
        if (book == null) {
            errorView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }
    }

    public void search(String keywords) {
        if (editSearch != null) {
            editSearch.setText("");
        }
        // Hides the keyboard before leaving, using the focused view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        searchKeywords(keywords);
    }

    public void searchKeywords(final String keywords) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        // The cast needs book to be null or an ArrayList whose items are Parcelable; anything else
        // throws ClassCastException here.
        bundle.putParcelableArrayList("book", (ArrayList<? extends Parcelable>) book);
        baseStartActivity(SearchResultActivity.class, bundle, false);
        // finish() runs before the history update, so the delayed task below does that update
        // after this screen has been asked to close.
        finish();
        // The recent-list update runs on the UI thread 1000 ms later.
        lastListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastKeywords = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");

                // Move the new keyword to the front and drop its older occurrences
                String updatedKeywords = "";
                if (!TextUtils.isEmpty(lastKeywords)) {
                    String[] str = lastKeywords.split(";");
                    for (int i = 0; i < str.length; i++) {
                        // Matching is exact and case-sensitive: with stored "b;a;c" and keyword
                        // "a", the array becomes ["b","","c"] and the loop below builds "a;b;c".
                        if (str[i].equals(keywords)){
                            str[i] = "";
                        }
                    }
                    // The new keyword always goes first, so the stored list runs from newest to
                    // oldest.
                    updatedKeywords = keywords;
                    for (int i = 0; i < str.length; i++) {
                        if (!TextUtils.isEmpty(str[i].trim())){
                            updatedKeywords += ";" + str[i];
                        }
                    }
                } else {
                    updatedKeywords = keywords;
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", updatedKeywords);
                // Rebuilds all tags from the new string instead of inserting one, so tag positions
                // match the stored order.
                if (lastListView != null) {
                    lastListView.removeAllTags();
                    lastListView.removeAllViews();
                    String[] str = updatedKeywords.split(";");
                    for (int i = 0; i < str.length; i++) {
                        if (!TextUtils.isEmpty(str[i].trim())) {
                            lastListView.addTag(i, str[i]);
                        }
                    }
                    lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE );
                    lastListView.setVisibility(lastLayout.getVisibility());
                }
            }
        }, 1000);
    }
}
