/*
 * A bottom dialog hosting a UserConsumeView for one book, opened on the tab index given in the
 * arguments. After the first layout it asks the presenter for the book's consumption data and
 * re-broadcasts the result as "UserConsumeData" for the tab pages. It also listens on the
 * EventBus: "UserConsumeDataLogin" opens LoginActivity and dismisses the dialog, and
 * "UserConsumeDataSuccess" triggers a refetch. It registers in configViews and unregisters in
 * unBindEvent.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseDialogFragment;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserConsumeInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.contract.UserConsumeDialogContract;
import com.dorvezo.bookfree.ui.presenter.UserConsumeDialogPresenter;
import com.dorvezo.bookfree.ui.view.UserConsumeView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏、月票、推荐票、评分的底部弹窗；参数BookId与UserConsumeDialogIndex(选中的选项卡)
 */
public class UserConsumeDialogFragment extends BaseDialogFragment<UserConsumeDialogPresenter> implements UserConsumeDialogContract.View {

    @BindView(R.id.flUserConsume)
    FrameLayout flUserConsume;

    /**
     * Defaults to empty, so "bid" still has a value when there are no arguments.
     */
    private String bookId = "";
    private UserConsumeView userConsumeView;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_user_consume;
    }

    @Override
    public void configViews() {
        initPresenter(new UserConsumeDialogPresenter(mContext, this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        int index = 0;
        if (args != null) {
            bookId = args.getString("BookId", "");
            index = args.getInt("UserConsumeDialogIndex", 0);
        }
        // The pages use the child fragment manager, so they are children of this dialog.
        userConsumeView = new UserConsumeView(mContext, getChildFragmentManager(), bookId);
        flUserConsume.addView(userConsumeView);
        userConsumeView.setTabItem(index);
        // 选项页在ViewPager首次布局时创建并注册"UserConsumeData"，所以布局之后再请求数据
        flUserConsume.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Guards against the callback running after the bound field has been cleared.
                if (flUserConsume != null) {
                    // The listener removes itself first, so the fetch runs once rather than on
                    // every later layout pass.
                    flUserConsume.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    getUserConsumeData();
                }
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void unBindEvent() {
        EventBus.getDefault().unregister(this);
    }

    public void getUserConsumeData() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        mPresenter.getUserConsumeData(params);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeDataLogin")) {
            startActivity(new Intent(mContext, LoginActivity.class));
            // The dialog closes once login starts, so it is reopened with fresh data afterwards.
            dismiss();
        } else if (messageEvent.getMessage().equals("UserConsumeDataSuccess")) {
            // Refetches after a reward or grade succeeds, so every tab receives updated data.
            getUserConsumeData();
        }
    }

    @Override
    public void showUserConsumeInfo(UserConsumeInfo userConsumeInfo) {
        // With POSTING subscribers, each tab handles this on the posting thread before post
        // returns.
        EventBus.getDefault().post(new MessageEvent("UserConsumeData", userConsumeInfo));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
