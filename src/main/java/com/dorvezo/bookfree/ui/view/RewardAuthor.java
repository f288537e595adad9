/*
 * Content of a bottom DialogPlus that lets the reader pick one prop from a grid and send it to the
 * book, and that can open a recharge dialog. The host sets the book id and the prop list. An empty
 * list combined with a book id asks the presenter for props, and showProp fills the grid when they
 * arrive. Taps on close, reward and recharge come in through DialogPlus, so the host dialog must
 * be built with onClickListener and onDismissListener. Sending passes bid and pid params to the
 * presenter's saveProp, and showSaveProp then closes the dialog, posts a BookDetail event and
 * shows a toast.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PropInfo;
import com.dorvezo.bookfree.bean.RechargeInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.contract.RewardAuthorContract;
import com.dorvezo.bookfree.ui.presenter.RewardAuthorPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读页打赏作者View，放在底部弹出的DialogPlus里
 */
public class RewardAuthor extends BaseFrameLayout<RewardAuthorPresenter> implements RewardAuthorContract.View {

    private Context context;
    private GridView gridView;
    private PropAdapter adapter;
    /**
     * Starts empty, so setPropInfoList skips the server request until setBookId runs, and reward
     * would send an empty bid.
     */
    private String bookId = "";
    /**
     * Passed on unchanged to RechargeView when recharge opens, null included.
     */
    private RechargeInfo rechargeInfo = null;
    private DialogPlus dialogPlus = null;

    public RewardAuthor(Context context) {
        super(context);
        init(context);
    }

    public RewardAuthor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RewardAuthor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the adapter and presenter are in place before any setter
     * can run.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_reward_author, this);
        gridView = findViewById(R.id.gvProp);
        adapter = new PropAdapter(context);
        gridView.setAdapter(adapter);
        initPresenter(new RewardAuthorPresenter(context, this));
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setDialogPlus(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    /**
     * 道具列表为空时向服务器获取
     */
    public void setPropInfoList(List<PropInfo> propInfoList) {
        // The adapter is updated first, so an empty list clears the grid while the request is
        // pending; the adapter turns a null list into an empty one.
        adapter.setPropInfoList(propInfoList);
        // The request is made only for a null or empty list together with a non-empty book id; for
        // example, setPropInfoList(null) before setBookId only clears the grid.
        if ((propInfoList == null || propInfoList.isEmpty()) && bookId != null && !bookId.isEmpty()) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            mPresenter.getProp(params);
        }
    }

    /**
     * 充值金额信息，打开充值View时传入；为空时充值View自行获取
     */
    public void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    /**
     * Public so the host can pass it to DialogPlus.setOnClickListener; ids that match no case are
     * ignored.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    dialog.dismiss();
                    break;
                case R.id.btnReward:
                    reward(dialog);
                    break;
                case R.id.tvRecharge:
                    // The reward dialog closes before the recharge dialog is built, so only one
                    // bottom dialog is on screen.
                    dialog.dismiss();
                    recharge();
                    break;
            }
        }
    };

    public OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            // Drops the stored dialog reference once DialogPlus reports that it was dismissed.
            dialogPlus = null;
        }
    };

    private void reward(DialogPlus dialog) {
        // When the stored boolean under guide_activity is false, the dialog closes and
        // LoginActivity starts instead of a prop being sent.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            dialog.dismiss();
            context.startActivity(new android.content.Intent(context, LoginActivity.class));
            return;
        }
        PropInfo propInfo = adapter.getSelectedProp();
        // The adapter returns null while no cell has been tapped, because its index is still -1.
        if (propInfo == null) {
            ToastUtils.showSingleToast(R.string.text_reward_select);
            return;
        }
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("pid", String.valueOf(propInfo.getId()));
        // The dialog travels with the params; showSaveProp receives a DialogPlus and dismisses it.
        mPresenter.saveProp(params, dialog);
    }

    /**
     * Builds a RechargeView that has the same book id and the adapter's current prop list, then
     * shows it in its own bottom DialogPlus wired to that view's click and dismiss listeners.
     */
    private void recharge() {
        RechargeView rechargeView = new RechargeView(context);
        rechargeView.setBookId(bookId);
        rechargeView.setPropInfoList(adapter.getPropInfoList());
        rechargeView.setRechargeInfo(rechargeInfo, null);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(rechargeView))
                .setOnClickListener(rechargeView.onClickListener)
                .setOnDismissListener(rechargeView.onDismissListener)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        // The view receives its dialog before show() is called.
        rechargeView.setDialog(dialog);
        dialog.show();
    }

    @Override
    public void showProp(List<PropInfo> propInfos) {
        adapter.setPropInfoList(propInfos);
    }

    @Override
    public void showSaveProp(DialogPlus dialogPlus) {
        // A null dialog skips only the dismissal; the event and the toast still happen.
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
        // Posted on the default EventBus to subscribers of the BookDetail message.
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        ToastUtils.showSingleToast(R.string.text_reward_success);
    }

    /**
     * The contract's loading callbacks do nothing in this view.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 道具网格适配器，单选
     */
    public static class PropAdapter extends BaseAdapter {

        private Context context;
        private List<PropInfo> propInfoList = new ArrayList<>();
        /**
         * Index of the chosen prop, or -1 for none; every click sets it and it is reset only by a
         * shorter list.
         */
        private int selected = -1;

        public PropAdapter(Context context) {
            this.context = context;
        }

        public void setPropInfoList(List<PropInfo> propInfoList) {
            this.propInfoList = propInfoList != null ? propInfoList : new ArrayList<PropInfo>();
            // A selection past the end of the new list is dropped, e.g. selected 4 with a 3-item
            // list becomes -1; an index still in range is kept even if a different prop now sits
            // there.
            if (selected >= this.propInfoList.size()) {
                selected = -1;
            }
            notifyDataSetChanged();
        }

        public List<PropInfo> getPropInfoList() {
            return propInfoList;
        }

        public PropInfo getSelectedProp() {
            return selected >= 0 ? propInfoList.get(selected) : null;
        }

        public void setSelected(int position) {
            selected = position;
            // Redraws every cell so that the previously chosen one loses its highlight.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return propInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return propInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are reused, so every field below, the click listener included, is set on
                // each call and a recycled cell keeps nothing from its old position.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_prop, parent, false);
            }
            PropInfo propInfo = propInfoList.get(position);
            ImageView ivPropIcon = convertView.findViewById(R.id.ivPropIcon);
            // The icon path from PropInfo is joined to a fixed base address and loaded with Glide.
            Glide.with(context).load("https://res.reader.example/" + propInfo.getIcon()).into(ivPropIcon);
            ((TextView) convertView.findViewById(R.id.tvPropTitle)).setText(propInfo.getTitle());
            ((TextView) convertView.findViewById(R.id.tvPropPrice)).setText(context.getString(R.string.text_reward_price, String.valueOf(propInfo.getPrice())));
            convertView.setSelected(position == selected);
            // The chosen cell gets color_FDE23D and every other cell gets transparent; this
            // background is the visible mark of the selection.
            convertView.setBackgroundColor(context.getResources().getColor(position == selected ? R.color.color_FDE23D : R.color.transparent));
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final, so the listener selects the index this cell was bound to.
                    setSelected(position);
                }
            });
            return convertView;
        }
    }
}
