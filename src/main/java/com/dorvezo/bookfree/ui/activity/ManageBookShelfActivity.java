/*
 * Lets the user select several books from local storage and delete them together. initData reads
 * the extras, loads every book from the matching database manager and creates either the cover
 * adapter or the list adapter, never both. From then on, bindEvent and each helper branch on
 * whichever adapter is non-null. Each tap toggles one selection and calls showSelection, which
 * redraws the title count, the select-all label and the delete bar. The delete bar opens the
 * confirm dialog built in configViews. Confirming runs deleteSelected, which either asks the
 * presenter first and finishes in showBookShelfList, or goes straight to deleteLocal.
 */
package com.dorvezo.bookfree.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.ui.adapter.BookShelfCoverAdapter;
import com.dorvezo.bookfree.ui.adapter.BookShelfListAdapter;
import com.dorvezo.bookfree.ui.contract.RecommendContract;
import com.dorvezo.bookfree.ui.presenter.BookShelfPresenter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * Batch management of the bookshelf ("bookcase" "0") or of the read records (any other value).
 * Books are picked one by one or all at once and deleted together; modelType 2 shows the cover
 * grid, any other value the list. A delete sets RESULT_OK so the caller reloads.
 */
public class ManageBookShelfActivity extends BaseActivity<BookShelfPresenter> implements RecommendContract.View, View.OnClickListener {

    /**
     * 标题(已选N本)
     */
    private TextView titleTv;
    /**
     * 右侧全选文本
     */
    private TextView rightTextTv;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.manage_book_rv)
    MyRecyclerView manageBookRv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;

    /**
     * initData creates exactly one of these two adapters, chosen by modelType. The other one stays
     * null.
     */
    private BookShelfCoverAdapter bookShelfCoverAdapter;
    private BookShelfListAdapter bookShelfListAdapter;

    /**
     * "0" means the bookshelf. Any other value, including a missing extra, means read records.
     */
    private String bookcase;

    private int modelType;

    /**
     * The dialog is built once in configViews and reused for every delete. Its confirm button runs
     * deleteSelected.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_book_shelf);
    }

    @Override
    public void configViews() {
        // The delete bar stays disabled until something is selected, and showSelection enables or
        // disables it after every change.
        deleteLl.setEnabled(false);
        initPresenter(new BookShelfPresenter(this));

        titleTv = titleLayout.getTitleTv();
        // The title starts at zero and is rewritten with the current count by every showSelection
        // call.
        titleTv.setText("已选0本");
        TextView leftTextTv = titleLayout.getLeftTextTv();
        leftTextTv.setText(getString(R.string.cancel));
        rightTextTv = titleLayout.getRightTextTv();
        rightTextTv.setText(getString(R.string.selected_all));
        titleLayout.setViewVisible(leftTextTv, titleLayout.getLeftImageIv());
        titleLayout.setViewVisible(rightTextTv, titleLayout.getRightImageIv());

        dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
            @Override
            public void onDialogConfirmClick() {
                deleteSelected();
            }

            @Override
            public void onDialogCancelClick() {

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        bookcase = intent.getStringExtra("bookcase");
        // Without the extra, modelType falls back to 2, which means the cover grid.
        modelType = intent.getIntExtra("modelType", 2);
        // For example, bookcase "0" loads every row from BookCaseDBManager, while a null bookcase
        // loads every row from ReadRecordDBManager.
        List<RecommendBook> books = isBookCase()
                ? BookCaseDBManager.getInstance().queryAllData()
                : ReadRecordDBManager.getInstance().queryAllData();

        if (modelType == 2) {
            bookShelfCoverAdapter = new BookShelfCoverAdapter(this);
            bookShelfCoverAdapter.setType("manage");
            // The cover grid has three columns.
            manageBookRv.setLayoutManager(new GridLayoutManager(this, 3));
            manageBookRv.setAdapter(bookShelfCoverAdapter);
            bookShelfCoverAdapter.addAll(books);
        } else {
            bookShelfListAdapter = new BookShelfListAdapter(this);
            bookShelfListAdapter.setType("manage");
            manageBookRv.setLayoutManager(new LinearLayoutManager(this));
            // The list divider gets 1, then 0, then 15 dp converted to pixels with dip2px.
            manageBookRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, 0, UIHelper.dip2px(this, 15)));
            manageBookRv.setAdapter(bookShelfListAdapter);
            bookShelfListAdapter.addAll(books);
        }
        manageBookRv.setHasFixedSize(true);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
        // This runs after initData has created one adapter. In list mode, clicks on views inside a
        // row are routed to the same toggle as a whole-row tap.
        if (bookShelfCoverAdapter != null) {
            bookShelfCoverAdapter.setOnItemClickListener(bookClick);
        } else {
            bookShelfListAdapter.setOnItemClickListener(bookClick);
            bookShelfListAdapter.setOnViewClickListener((view, position) -> bookClick.onItemClick(position));
        }
    }

    private boolean isBookCase() {
        // The literal comes first, so a null bookcase returns false instead of throwing.
        return "0".equals(bookcase);
    }

    private int getItemCount() {
        return bookShelfCoverAdapter != null ? bookShelfCoverAdapter.getItemCount() : bookShelfListAdapter.getItemCount();
    }

    private List<Integer> getSelectedItems() {
        return bookShelfCoverAdapter != null ? bookShelfCoverAdapter.getSelectedItems() : bookShelfListAdapter.getSelectedItems();
    }

    private List<RecommendBook> getSelectedItem() {
        return bookShelfCoverAdapter != null ? bookShelfCoverAdapter.getSelectedItem() : bookShelfListAdapter.getSelectedItem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.right_layout_btn:
                // With 5 books and all 5 selected, the tap clears the selection. With 5 books and
                // 3 selected, it selects all 5. With no books, it calls selectAllItems on an empty
                // adapter.
                if (getItemCount() > 0 && getItemCount() == getSelectedItems().size()) {
                    if (bookShelfCoverAdapter != null) {
                        bookShelfCoverAdapter.clearSelectedState();
                    } else {
                        bookShelfListAdapter.clearSelectedState();
                    }
                } else {
                    if (bookShelfCoverAdapter != null) {
                        bookShelfCoverAdapter.selectAllItems();
                    } else {
                        bookShelfListAdapter.selectAllItems();
                    }
                }
                showSelection();
                break;
            case R.id.delete_ll:
                // Nothing is deleted here: the dialog's confirm button calls deleteSelected.
                dialog.show();
                break;
            default:
                break;
        }
    }

    private RecyclerArrayAdapter.OnItemClickListener bookClick = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Each tap flips one position between selected and unselected, then the header and the
            // delete bar are redrawn.
            if (bookShelfCoverAdapter != null) {
                bookShelfCoverAdapter.switchSelectedState(position);
            } else {
                bookShelfListAdapter.switchSelectedState(position);
            }
            showSelection();
        }
    };

    /**
     * The delete bar, the title count and the select-all label follow the selection size.
     */
    private void showSelection() {
        int count = getSelectedItems().size();
        if (count > 0) {
            deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
            deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
        } else {
            deleteIv.setBackgroundResource(R.mipmap.sc_icon);
            deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
        }
        deleteLl.setEnabled(count > 0);
        titleTv.setText("已选" + count + "本");
        // The label switches to cancel-all only when every book is selected and there is at least
        // one book.
        if (count > 0 && count == getItemCount()) {
            rightTextTv.setText(R.string.cancel_selected_all);
        } else {
            rightTextTv.setText(R.string.selected_all);
        }
    }

    /**
     * Logged in, shelf books are removed on the server first (bids joined by commas) and locally
     * once it confirms; read records and the shelf of a guest are removed locally at once.
     */
    private void deleteSelected() {
        List<RecommendBook> selection = getSelectedItem();
        // An empty selection returns without a request, a toast or a result.
        if (selection.isEmpty()) {
            return;
        }
        if (isBookCase() && SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            StringBuilder bids = new StringBuilder();
            for (RecommendBook book : selection) {
                bids.append(book.getId()).append(",");
            }
            // Removes the trailing comma. For ids 12 and 34, "12,34," becomes "12,34". The
            // non-empty check above guarantees there is at least one character to remove.
            bids.replace(bids.length() - 1, bids.length(), "");
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bids", bids.toString());
            // The server's answer comes back through showBookShelfList with what 1, and only then
            // are the books removed locally.
            mPresenter.deleteBook(map);
        } else {
            deleteLocal();
        }
    }

    private void deleteLocal() {
        if (bookShelfCoverAdapter != null) {
            bookShelfCoverAdapter.deleteSelectedItem(bookcase);
        } else {
            bookShelfListAdapter.deleteSelectedItem(bookcase);
        }
        showSelection();
        // RESULT_OK is set on every delete and stays set if the user deletes more books before
        // leaving.
        setResult(Activity.RESULT_OK);
        ToastUtils.showSingleToast(R.string.text_delete_success);
    }

    @Override
    public <T> void showBookShelfList(T json, int what) {
        // Answers with any other value of what are ignored. The progress dialog is dismissed
        // before the local removal and its toast.
        if (what == 1) {
            dismissDialog();
            deleteLocal();
        }
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
