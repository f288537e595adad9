/*
 * Lets the user pick auto-subscription records from a list passed in the launching Intent and
 * delete them in one request. initData fills an AutoSubRecordAdapter in "manage" mode. Item clicks
 * and the right title button change the adapter's selection. After each change, the title count,
 * the select-all label, and the delete bar's colours and enabled state are rebuilt from the
 * adapter's selection. Tapping the enabled delete bar shows a confirm dialog whose confirm handler
 * sends the selected bids to UserRecordPresenter. onSuccess then drops local read progress for
 * those books, removes them from the list and marks the result OK for the caller.
 */
package com.dorvezo.bookfree.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.adapter.AutoSubRecordAdapter;
import com.dorvezo.bookfree.ui.contract.UserRecordContract;
import com.dorvezo.bookfree.ui.presenter.UserRecordPresenter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class ManageSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener {


    /**
     * 标题(已选N本/已选0本)
     */
    private TextView titleTv;
    /**
     * 左侧取消
     */
    private TextView leftTextTv;
    /**
     * 右侧全选文本
     */
    private TextView rightTextTv;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.sub_record_rv)
    MyRecyclerView subRecordRv;
    /**
     * 删除图标
     */
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    /**
     * 删除文本
     */
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    /**
     * 删除布局
     */
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;

    /**
     * 订阅数据列表
     */
    private List<UserRecord> userRecordList;


    /**
     * 自动订阅RecyclerView的Adapter
     */
    private AutoSubRecordAdapter autoSubRecordAdapter;


    private String bookcase;

    private int modelType;

    /**
     * Confirm dialog built once in configViews and reused for every tap on the delete bar.
     */
    private Dialog dialog;
    /**
     * Request parameters of the latest delete, replaced by a fresh map on each confirm.
     */
    private Map<String,String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sub_record);
    }

    @Override
    public void configViews() {
        //删除布局enable为false
        deleteLl.setEnabled(false);
        // Must run before any delete is confirmed, because the dialog's confirm handler calls
        // mPresenter.
        initPresenter(new UserRecordPresenter(this));

        titleTv = titleLayout.getTitleTv();
        // Starts at zero because nothing is selected until a row or the select-all button is
        // tapped.
        titleTv.setText("已选0本");

        leftTextTv = titleLayout.getLeftTextTv();
        leftTextTv.setText(getString(R.string.cancel));
        rightTextTv = titleLayout.getRightTextTv();
        rightTextTv.setText(getString(R.string.selected_all));

        titleLayout.setViewVisible(leftTextTv,titleLayout.getLeftImageIv());
        titleLayout.setViewVisible(rightTextTv,titleLayout.getRightImageIv());


        // The confirm handler reads the adapter's selection when the user confirms, not when the
        // dialog was opened.
        dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
            @Override
            public void onDialogConfirmClick() {
                //拼接选中书籍的bid，以逗号分隔
                List<UserRecord> uRList = autoSubRecordAdapter.getSelectedItem();
                StringBuilder bids = new StringBuilder();
                // Every bid is followed by a comma, so two records with bids 12 and 34 give
                // "12,34,".
                for (UserRecord uR : uRList) {
                    bids.append(uR.getBid()).append(",");
                }
                map = AbsHashParams.getMap();
                // Strips the final comma, turning "12,34," into "12,34". This needs at least one
                // selected record, which holds because the delete bar is enabled only while the
                // selection is non-empty.
                bids.replace(bids.length() - 1, bids.length(), "");
                map.put("bids", bids.toString());
                // On success the presenter's result reaches onSuccess, which reads the selection
                // from the adapter again instead of using uRList.
                mPresenter.delAutoSubRecord(map);
            }

            @Override
            public void onDialogCancelClick() {

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Returns before the adapter is created or filled when the activity has no Intent.
        if (intent==null) return;
        // The caller must put a serializable List<UserRecord> under the "userRecordList" key. The
        // cast is unchecked.
        userRecordList = (List<UserRecord>) intent.getSerializableExtra("userRecordList");

        autoSubRecordAdapter = new AutoSubRecordAdapter(ManageSubRecordActivity.this);
        subRecordRv.setLayoutManager(new LinearLayoutManager(this));
        subRecordRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));

        subRecordRv.setAdapter(autoSubRecordAdapter);
        subRecordRv.setHasFixedSize(true);

        autoSubRecordAdapter.setType("manage");
        autoSubRecordAdapter.addAll(userRecordList);
        autoSubRecordAdapter.setOnItemClickListener(subRecordListClick);
    }

    @Override
    public void bindEvent() {
        // The left and right title buttons and the delete bar share the single onClick handler
        // below.
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        deleteLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:

                //这里直接finish()
                finish();
                break;
            // Works as a toggle. When the selected count equals the item count (including an empty
            // list, where 0 == 0), it clears the selection. Otherwise it selects every row.
            case R.id.right_layout_btn:
                //判断当前页面是否已经全选
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    //已全选将全选置为false
                    autoSubRecordAdapter.clearSelectedState();

                    // The grey icon, grey text and disabled layout together form the "nothing to
                    // delete" state. The item listener and onSuccess repeat these same steps.
                    deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                    //删除布局禁用
                    deleteLl.setEnabled(false);
                    rightTextTv.setText(R.string.selected_all);

                    titleTv.setText("已选" + 0 + "本");
                } else {
                    //全选
                    autoSubRecordAdapter.selectAllItems();

                    //可用显示
                    deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                    //删除布局启用
                    deleteLl.setEnabled(true);
                    rightTextTv.setText(R.string.cancel_selected_all);

                    // Read after selectAllItems, so for a list of 5 rows the title shows 5.
                    titleTv.setText("已选" + autoSubRecordAdapter.getSelectedItems().size() + "本");
                }

                break;
            // Reachable only while deleteLl is enabled, which means at least one row is selected.
            case R.id.delete_ll:
                //弹出Dialog
                dialog.show();

                break;
            default:
                break;

        }
    }


    /**
     * 自动订阅RecyclerView子项单击监听
     */
    private OnItemClickListener subRecordListClick = new OnItemClickListener() {

        // Toggles one row, then rebuilds the title, the bottom bar and the select-all label from
        // the adapter's new selection. No separate counter is kept in the activity.
        @Override
        public void onItemClick(int position) {
            //切换选中状态
            autoSubRecordAdapter.switchSelectedState(position);

            if (autoSubRecordAdapter.getSelectedItems().size() > 0) {
                //可用显示
                deleteIv.setBackgroundResource(R.mipmap.sc_qd_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                //删除布局启用
                deleteLl.setEnabled(true);
                titleTv.setText("已选" + autoSubRecordAdapter.getSelectedItems().size() + "本");

                //设置全选按钮状态
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    rightTextTv.setText(R.string.cancel_selected_all);
                } else {
                    rightTextTv.setText(R.string.selected_all);
                }

            }else {
                //不可用显示
                deleteIv.setBackgroundResource(R.mipmap.sc_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
                //删除布局禁用
                deleteLl.setEnabled(false);
                rightTextTv.setText(R.string.selected_all);
                titleTv.setText("已选" + 0 + "本");
            }
        }
    };


    //删除记录成功回调
    @Override
    public <T> void onSuccess(T data, int i) {
        // Read before deleteSelectedItem below, since the read progress is removed by the bids of
        // the rows that are about to disappear.
        List<UserRecord> currData = autoSubRecordAdapter.getSelectedItem();
        if (currData!=null && !currData.isEmpty()){
            for (int a = 0;a<currData.size();a++){
                // Records with an empty bid are skipped, so only real book ids reach
                // SettingManager.
                if (!TextUtils.isEmpty(currData.get(a).getBid())){
                    SettingManager.getInstance().removeReadProgress(currData.get(a).getBid());
                }
            }
        }
        // The selection is empty after this, so the bar, the select-all label and the title are
        // reset to their zero state.
        autoSubRecordAdapter.deleteSelectedItem();
        deleteIv.setBackgroundResource(R.mipmap.sc_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.color_9999999));
        //删除布局禁用
        deleteLl.setEnabled(false);
        rightTextTv.setText(R.string.selected_all);

        titleTv.setText("已选" + 0 + "本");
        //设置返回结果
        setResult(Activity.RESULT_OK);
        ToastUtils.showSingleToast(R.string.text_delete_success_record);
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
