/*
 * Shows the user's coin balances and a grid of recharge amounts, then hands the chosen amount and
 * a payment type to RechargeDialogActivity. The presenter fills the view through showUserInfo and
 * showMoneyList. showMoneyList turns the comma-separated amounts into index-aligned lists on
 * rechargeInfo, which the inner adapter reads by position. A grid tap marks one cell selected,
 * stores its amount in payMoney and opens a payment-method dialog whose buttons call pay. While
 * the view is attached, an EventBus "RechargeSuccess" message dismisses the DialogPlus given
 * through setDialog and posts a follow-up message.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PropInfo;
import com.dorvezo.bookfree.bean.RechargeInfo;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.RechargeDialogActivity;
import com.dorvezo.bookfree.ui.contract.RechargeContract;
import com.dorvezo.bookfree.ui.fragment.UserConsumeDialogFragment;
import com.dorvezo.bookfree.ui.presenter.RechargePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值View
 */

public class RechargeView extends BaseFrameLayout<RechargePresenter> implements RechargeContract.View {


    /**
     * Left empty: this view shows no progress indicator for presenter calls.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shown or hidden by callers through setTxSubscribeVisibility; nothing else in this class
     * writes it.
     */
    private TextView txSubscribe;
    // 羽币
    private TextView tvMoney;
    // 送币
    private TextView tvGiveMoney;
    // 充值提示
    private TextView rechargeTips;
    // 充值选项
    private GridView gridView;
    // 充值Adapter
    private RechargeGridViewAdapter adapter;
    // Context
    private Context context;
    // 资源Json数据
    private List<PropInfo> propInfoList = new ArrayList<PropInfo>();
    // 充值金额Info
    private RechargeInfo rechargeInfo = null;
    // 用户信息
    private UserInfo userInfo = null;
    // BookId
    private String bookId = "0";
    // 充值方式
    private int payType = 0;
    // 金额
    private String payMoney = "0";
    // 是否是打赏
    private boolean isReward = false;
    /**
     * Hosting dialog supplied through setDialog; while it is null, a recharge-success event
     * neither dismisses anything nor posts the follow-up message.
     */
    private DialogPlus dialog = null;

    /**
     * Every constructor runs init, so the layout, adapter and presenter exist whichever
     * constructor inflation uses.
     */
    public RechargeView(Context context) {
        super(context);
        init(context);
    }

    public RechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice if the view is attached again without a detach in
        // between; EventBus rejects a second registration of the same subscriber with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Pairs with the registration in onAttachedToWindow, so a view detached and attached again
     * keeps receiving events.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on whatever thread posted the event; postDelayed moves the dismissal onto
     * the view's UI-thread queue, 10 ms later.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only this exact message is handled; any other MessageEvent is ignored.
        if (event.getMessage().equals("RechargeSuccess")) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RechargeView.this.dialog != null) {
                        RechargeView.this.dialog.dismiss();
                        // The follow-up "RechargeSuccessAndSubscribe" message goes out only after
                        // a host dialog has been dismissed.
                        EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                    }
                }
            },10);
        }
    }

    /**
     * Order matters here: the adapter gets its click listener before it is attached to the grid,
     * and the presenter is handed over before updateUserInfo, which calls mPresenter.
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root adds the layout's views as its children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_recharge_money, this);
        txSubscribe = findViewById(R.id.txSubscribe);
        tvMoney = findViewById(R.id.tvZaldaviaMoney);
        tvGiveMoney = findViewById(R.id.tvGiveMoney);
        rechargeTips = findViewById(R.id.recharge_tips);
        gridView = findViewById(R.id.gridViewRecharge);
        adapter = new RechargeGridViewAdapter();
        // onItemClickListener is a field initializer, so it is already assigned here: field
        // initializers run before the constructor body calls init.
        adapter.setOnItemClickListener(onItemClickListener);
        gridView.setAdapter(adapter);
        initPresenter(new RechargePresenter(context, this));
        updateUserInfo();
    }

    /**
     * This dialog is dismissed when a "RechargeSuccess" event arrives; see
     * onMessageEventPostThread.
     */
    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    public void setTxSubscribeVisibility(int visibility) {
        if (txSubscribe != null) {
            txSubscribe.setVisibility(visibility);
        }
    }

    /**
     * getVipMoney is parsed as a float and truncated toward zero for display, e.g. "12.9" shows
     * "12"; a non-numeric value makes Float.valueOf throw NumberFormatException. Nothing changes
     * while userInfo or its data is null.
     */
    public void updateView() {
        if (userInfo != null && userInfo.getData() != null) {
            float m = Float.valueOf(userInfo.getData().getVipMoney());
            tvMoney.setText(String.valueOf((int) m));
            tvGiveMoney.setText(userInfo.getData().getExtcredits2());
        }
    }

    /**
     * Must be an integer string: pay sends it as totalMoney, and showMoneyList uses it as the
     * lowest amount to keep, both through Integer.valueOf. Set it before showMoneyList for that
     * filter to apply.
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * 设置道具json数据
     */
    public void setPropInfoList(List<PropInfo> propInfoList) {
        // Kept only to be passed to the RewardAuthor view that onDismissListener opens.
        this.propInfoList = propInfoList;
    }

    /**
     * 设置充值金额信息
     */
    public void setRechargeInfo(RechargeInfo rechargeInfo, UserInfo userInfo) {
        // With a non-null rechargeInfo the list is shown at once, and userInfo is replaced only by
        // a non-null argument. With null, the presenter is asked for the list, with pType "202"
        // added to the base parameter map.
        if (rechargeInfo != null) {
            if (userInfo != null) {
                this.userInfo = userInfo;
            }
            this.showMoneyList(rechargeInfo);
        } else {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("pType", "202");
            mPresenter.getMoneyList(maps);
        }
    }

    /**
     * Creates an adapter only if none exists; after init this returns the same adapter the grid
     * uses.
     */
    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RechargeGridViewAdapter();
        }
        return adapter;
    }

    /**
     * The Context given at construction must be a BaseActivity, since the cast supplies the
     * fragment manager. The fragment receives the book id and the given index under the keys
     * "BookId" and "UserConsumeDialogIndex".
     */
    public void userConsumeDialog(String bookId, int size) {
        UserConsumeDialogFragment dialog = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", size);
        dialog.setArguments(bundle);
        dialog.show(((BaseActivity) context).getSupportFragmentManager(), "");
    }

    /**
     * Each of the three buttons closes the dialog first and then calls pay with its own
     * payment-type code, so payMoney must already be set by a grid selection.
     */
    public void showRechargeDialog() {
        View dView = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_view, null);
        Dialog dialog = DialogManager.getInstance().initDialog(context, dView, null);
        dialog.show();

        dView.findViewById(R.id.tvAlipay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pay(1107);
            }
        });
        dView.findViewById(R.id.tvWeiXinPay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pay(1102);
            }
        });
        dView.findViewById(R.id.tvBank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pay(240);
            }
        });
    }

    public void pay(int type) {
        payType = type;
        // Nothing starts while payType is 0 or payMoney is "0"; a toast asks the user to choose
        // instead. Otherwise, e.g. payMoney "30", type 1102 and an empty bookId give the extras
        // bookId "0", payType 1102 and totalMoney 30.
        if (payType == 0 || payMoney.equals("0")) {
            ToastUtils.showSingleToast(R.string.text_recharge_select_tips);
        } else {
            Bundle bundle = new Bundle();
            // TextUtils.isEmpty is true for both null and "", so either is sent as "0".
            bundle.putString("bookId", TextUtils.isEmpty(bookId) ? "0" : bookId);
            bundle.putInt("payType", payType);
            bundle.putInt("totalMoney", Integer.valueOf(payMoney));

            Intent intent = new Intent();
            intent.setClass(context, RechargeDialogActivity.class);
            intent.putExtras(bundle);
            // REORDER_TO_FRONT brings an existing RechargeDialogActivity in the task to the front
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    /**
     * User info is requested only when the "guide_activity" preference is true; otherwise the
     * balance labels keep their current text.
     */
    public void updateUserInfo() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }


    /**
     * A null result keeps the previous userInfo, but the labels are still refreshed from it.
     */
    public void showUserInfo(UserInfo data) {
        if (data != null) {
            this.userInfo = data;
        }
        updateView();
    }

    /**
     * 显示充值钱列表数据
     */
    public void showMoneyList(RechargeInfo data) {
        // Rebuilds the lists the adapter reads, moneysList, selectState and receiveMoney, where
        // index i of each describes one grid cell.
        this.rechargeInfo = data;
        if (this.rechargeInfo != null) {
            if (rechargeTips != null && !TextUtils.isEmpty(this.rechargeInfo.getTip())) {
                rechargeTips.setText(this.rechargeInfo.getTip());
                rechargeTips.setVisibility(VISIBLE);
            }
            List<Integer> moneysList = new ArrayList<>();
            List<Integer> selectState = new ArrayList<>();
            // E.g. "6,30,50" gives moneysList [6, 30, 50] and selectState [0, 0, 0]; every piece
            // must parse as an integer, or Integer.valueOf throws NumberFormatException.
            String[] strings = this.rechargeInfo.getMoneys().split(",");
            for (int i = 0; i < strings.length; i++) {
                moneysList.add(Integer.valueOf(strings[i]));
                selectState.add(0);
            }
            this.rechargeInfo.setMoneysList(moneysList);
            this.rechargeInfo.setSelectState(selectState);

            // receiveMoney is padded at the front with zeros up to seven entries, so a five-entry
            // list [a, b, c, d, e] becomes [0, 0, a, b, c, d, e] and its values shift toward
            // higher indexes.
            if (this.rechargeInfo.getReceiveMoney().size() < 7) {
                int dis = 7 - this.rechargeInfo.getReceiveMoney().size();
                for (int i = 0; i < dis; i++) {
                    this.rechargeInfo.getReceiveMoney().add(0, 0);
                }
            }
            // 滤出不可选择的充值金额
            if (this.rechargeInfo.getMoneysList() != null && this.rechargeInfo.getReceiveMoney() != null && this.rechargeInfo.getSelectState() != null) {
                // Amounts below payMoney are removed from all three lists at the same index, and i
                // is stepped back so the element that slid into i is checked next. With payMoney
                // "30" and amounts [6, 30, 50], index 0 is removed, i returns to 0, and [30, 50]
                // remain.
                for (int i = 0; i < this.rechargeInfo.getMoneysList().size(); i++) {
                    int m = Integer.valueOf(this.rechargeInfo.getMoneysList().get(i));
                    if (Integer.valueOf(payMoney) > m) {
                        // The size checks let removal go on when receiveMoney or selectState is
                        // shorter than moneysList.
                        if (this.rechargeInfo.getReceiveMoney().size() > i) {
                            this.rechargeInfo.getReceiveMoney().remove(i);
                        }
                        if (this.rechargeInfo.getSelectState().size() > i) {
                            this.rechargeInfo.getSelectState().remove(i);
                        }

                        if (this.rechargeInfo.getMoneysList().size() > i) {
                            this.rechargeInfo.getMoneysList().remove(i);
                            i--;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The balance labels are refreshed even when data is null.
        updateView();
    }

    /**
     * 充值金额列表适配器
     */
    public class RechargeGridViewAdapter extends BaseAdapter {

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getCount() {
            // Returns 0 until rechargeInfo is set, so the grid stays empty before showMoneyList
            // runs.
            return rechargeInfo == null ? 0 : rechargeInfo.getMoneysList().size();
        }

        @Override
        public Object getItem(int position) {
            return rechargeInfo == null ? null : rechargeInfo.getMoneysList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder stored as the view's tag. Everything below is
         * rebound on each call, because a recycled view still carries the previous position's
         * state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_recharge, parent, false);
                holder = new ViewHolder();
                holder.rlItemLayout = convertView.findViewById(R.id.rlItemLayout);
                holder.tvRechargeMoney = convertView.findViewById(R.id.tvRechargeMoney);
                holder.tvSendMoney = convertView.findViewById(R.id.tvSendMoney);
                holder.tvZaldaviaMoney = convertView.findViewById(R.id.tvZaldaviaMoney);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A non-zero selectState draws the highlighted background and 0 the plain one;
            // onItemClickListener keeps at most one cell at 1.
            if (rechargeInfo.getSelectState() != null && rechargeInfo.getSelectState().size() > position) {
                if (rechargeInfo.getSelectState().get(position) != 0) {
                    holder.rlItemLayout.setBackgroundResource(R.drawable.shape_rect_corners_pre);
                } else {
                    holder.rlItemLayout.setBackgroundResource(R.drawable.btn_prop);
                }
            }
            // The listener is replaced on every bind, so the captured position matches the row now
            // shown.
            holder.rlItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            holder.tvRechargeMoney.setText(context.getString(R.string.text_recharge_money, String.valueOf(rechargeInfo.getMoneysList().get(position))));
            // receiveMoney is read at the same position without a size check, so it must hold at
            // least as many entries as moneysList.
            if (rechargeInfo.getReceiveMoney().get(position) > 0) {
                holder.tvSendMoney.setVisibility(VISIBLE);
                holder.tvSendMoney.setText(context.getString(R.string.text_recharge_send, String.valueOf(rechargeInfo.getReceiveMoney().get(position))));
                // The coins shown are the amount times 100, e.g. an amount of 30 shows "3000"; the
                // bonus label and the bonus coin string are used only when receiveMoney at this
                // position is positive.
                int i = rechargeInfo.getMoneysList().get(position) * 100;
                if (rechargeInfo.getReceiveMoney() != null && rechargeInfo.getReceiveMoney().size() > position) {
                    rechargeInfo.getReceiveMoney().get(position);
                }
                holder.tvZaldaviaMoney.setText(context.getString(R.string.text_recharge_v_read_coin, String.valueOf(i)));
                holder.tvZaldaviaMoney.setPadding(0, 0, 0, 0);
            } else {
                // Without a bonus, the send label is GONE rather than INVISIBLE, so it takes no
                // space in the cell.
                holder.tvSendMoney.setVisibility(GONE);
                int i = rechargeInfo.getMoneysList().get(position) * 100;
                if (rechargeInfo.getReceiveMoney() != null && rechargeInfo.getReceiveMoney().size() > position) {
                    rechargeInfo.getReceiveMoney().get(position);
                }
                holder.tvZaldaviaMoney.setText(context.getString(R.string.text_recharge_read_coin, String.valueOf(i)));
                holder.tvZaldaviaMoney.setPadding(0, 0, 0, 0);
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout rlItemLayout;
            TextView tvRechargeMoney;
            TextView tvSendMoney;
            TextView tvZaldaviaMoney;
        }
    }

    /**
     * Used by a DialogPlus hosting this view: a tap on ivClose or rvLayout dismisses it, and other
     * ids are ignored.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                case R.id.rvLayout:
                    dialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Keeps a single selection: every state is cleared to 0, the chosen cell is set to 1, and its
     * amount is copied to payMoney before the payment dialog opens. Positions beyond selectState
     * are ignored, and rechargeInfo must already be set.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (rechargeInfo.getSelectState() != null && rechargeInfo.getSelectState().size() > position) {
                for (int i = 0; i < rechargeInfo.getSelectState().size(); i++) {
                    rechargeInfo.getSelectState().set(i, 0);
                }
                payMoney = String.valueOf(rechargeInfo.getMoneysList().get(position));
                rechargeInfo.getSelectState().set(position, 1);
                adapter.notifyDataSetChanged();
                showRechargeDialog();
            }

        }
    };

    /**
     * When the hosting DialogPlus closes, a new DialogPlus opens at the bottom holding a
     * RewardAuthor view. That view is given a null recharge info and this view's propInfoList, and
     * it is wired to its own click and dismiss listeners.
     */
    OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            RewardAuthor rewardAuthor = new RewardAuthor(context);
            rewardAuthor.setRechargeInfo(null);
            rewardAuthor.setPropInfoList(propInfoList);

            DialogPlus.newDialog(context)
                    .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(rewardAuthor))
                    .setOnClickListener(rewardAuthor.onClickListener)
                    .setOnDismissListener(rewardAuthor.onDismissListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create()
                    .show();
        }
    };

    /**
     * When the hosting dialog closes, opens the consume dialog for the current bookId with index
     * 0.
     */
    public OnDismissListener onUserConsumeDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            userConsumeDialog(bookId, 0);
        }
    };
}
