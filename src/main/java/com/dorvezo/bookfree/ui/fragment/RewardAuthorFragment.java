/*
 * Shows a prop grid, the user's balance and a reward button for one book. Props and balance arrive
 * on the EventBus as a "UserConsumeData" message carrying a UserConsumeInfo. setRewardData caches
 * that reward info, fills the adapter and sets both labels from the "guide_activity" preference
 * flag. A click either posts "UserConsumeDataLogin" or checks the selected prop against the
 * balance and sends the book and prop ids to the presenter. A successful save posts
 * "UserConsumeDataSuccess" and "BookDetail".
 */
package com.dorvezo.bookfree.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.dialogplus.DialogPlus;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PropInfo;
import com.dorvezo.bookfree.bean.RewardPropInfo;
import com.dorvezo.bookfree.bean.UserConsumeInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.RewardAuthorContract;
import com.dorvezo.bookfree.ui.presenter.RewardAuthorPresenter;
import com.dorvezo.bookfree.ui.view.RewardAuthor;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏作者：选择一个道具打赏，道具与余额来自"UserConsumeData"消息
 */
public class RewardAuthorFragment extends BaseFragment<RewardAuthorPresenter> implements RewardAuthorContract.View {

    @BindView(R.id.gvProp)
    GridView gvProp;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.btnReward)
    TextView btnReward;

    private String bookId;
    /**
     * Holds the last non-null reward info. It stays null until a message with reward data arrives.
     */
    private RewardPropInfo rewardPropInfo = null;
    private RewardAuthor.PropAdapter adapter;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btnReward) {
                // The flag and the cached data both gate rewarding. Without either,
                // UserConsumeDialogFragment receives "UserConsumeDataLogin" and opens
                // LoginActivity, so reward() only runs with rewardPropInfo set.
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity") || rewardPropInfo == null) {
                    EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                } else {
                    reward();
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reward_author;
    }

    @Override
    public void configViews() {
        // The adapter must exist before registering, because an incoming message calls
        // setRewardData, which writes to the adapter.
        initPresenter(new RewardAuthorPresenter(mContext, this));
        adapter = new RewardAuthor.PropAdapter(mContext);
        gvProp.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        final Bundle args = getArguments();
        // With no arguments bookId is empty. A bundle without "bookId" makes getString return
        // null.
        bookId = args != null ? args.getString("bookId") : "";
        // At start the cached value is null, so this only sets the logged-out or empty labels and
        // leaves the adapter untouched.
        setRewardData(rewardPropInfo);
    }

    @Override
    public void bindEvent() {
        btnReward.setOnClickListener(onClickListener);
    }

    /**
     * POSTING delivers on the posting thread, so setRewardData updates views on whatever thread
     * posted the message.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData")) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo != null) {
                // A null reward still refreshes both labels from the flag and the previously
                // cached data.
                setRewardData(userConsumeInfo.getReward());
            }
        }
    }

    public void setRewardData(RewardPropInfo rewardPropInfo) {
        // Null input keeps the previous data and prop list, and only the labels are recomputed.
        if (rewardPropInfo != null) {
            this.rewardPropInfo = rewardPropInfo;
            adapter.setPropInfoList(rewardPropInfo.getProps());
        }
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin && this.rewardPropInfo != null) {
            // The balance is cast to int before formatting, so any fractional part is dropped.
            tvMoney.setText(getString(R.string.text_reward_money, String.valueOf((int) this.rewardPropInfo.getVipMoney())));
            btnReward.setText(R.string.text_reward);
        } else {
            tvMoney.setText("");
            btnReward.setText(R.string.text_reward_login);
        }
    }

    /**
     * 未选道具或余额不足时只提示
     */
    public void reward() {
        PropInfo propInfo = adapter.getSelectedProp();
        if (propInfo == null) {
            ToastUtils.showSingleToast(R.string.text_reward_select);
        } else if (rewardPropInfo.getVipMoney() < propInfo.getPrice()) {
            ToastUtils.showSingleToast(R.string.text_reward_not_enough);
        } else {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            // "bid" carries the book id from the arguments and "pid" carries the selected prop's
            // id.
            params.put("pid", String.valueOf(propInfo.getId()));
            mPresenter.saveProp(params, null);
        }
    }

    @Override
    public void showProp(List<PropInfo> propInfos) {
        adapter.setPropInfoList(propInfos);
    }

    @Override
    public void showSaveProp(DialogPlus dialogPlus) {
        // The dialog answers "UserConsumeDataSuccess" by refetching, which broadcasts
        // "UserConsumeData" again and refreshes the balance shown here.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        ToastUtils.showSingleToast(R.string.text_reward_success);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }
}
