/*
 * Lets the user pick 1 to 4 month tickets and vote them for a book. The ticket balance arrives as
 * TicketInfo inside "UserConsumeData" EventBus messages. setTicketState stores the chosen count
 * and sets ticketType, and the vote button's click reads ticketType: type 1 posts a login request
 * event, type 2 sends the vote through the presenter, and type 3 shows a not-enough toast.
 * EventBus registration in configViews is matched by unregister in onDestroy.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.TicketInfo;
import com.dorvezo.bookfree.bean.UserConsumeInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.contract.MonthTicketContract;
import com.dorvezo.bookfree.ui.presenter.MonthTicketPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投月票：选择1到4张月票投给本书，月票数量来自"UserConsumeData"消息
 */
public class MonthTicketFragment extends BaseFragment<MonthTicketPresenter> implements MonthTicketContract.View {

    @BindView(R.id.tvTicket)
    TextView tvTicket;
    @BindView(R.id.btnTicket)
    TextView btnTicket;
    @BindView(R.id.tvHelp)
    TextView tvHelp;

    @BindView(R.id.itemLayout1)
    View itemLayout1;
    @BindView(R.id.itemLayout2)
    View itemLayout2;
    @BindView(R.id.itemLayout3)
    View itemLayout3;
    @BindView(R.id.itemLayout4)
    View itemLayout4;

    private String bookId;
    /**
     * The button's three modes: 1 needs login, 2 can vote, 3 has a balance below the chosen count.
     */
    private int TICKET_TYPE_1 = 1;
    private int TICKET_TYPE_2 = 2;
    private int TICKET_TYPE_3 = 3;
    private int ticketType = TICKET_TYPE_2;
    private TicketInfo ticketInfo = null;
    /**
     * The chosen count. It changes only while logged in with ticket data, and stays 0 until then.
     */
    private int ticketCount = 0;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnTicket: {
                    if (ticketType == TICKET_TYPE_1) {
                        // Login is requested by posting an event, so whatever subscribes to
                        // "UserConsumeDataLogin" handles it.
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (ticketType == TICKET_TYPE_2) {
                        ticket();
                    } else if (ticketType == TICKET_TYPE_3) {
                        ToastUtils.showSingleToast(R.string.text_month_ticket_not_enough);
                    }
                    break;
                }
                case R.id.tvHelp: {
                    // Help does nothing until ticket data has arrived; then it opens the notice
                    // URL with a navigation bar.
                    if (ticketInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ticketInfo.getNotice());
                        bundle.putBoolean("showNavigationBar", true);
                        mContext.baseStartActivity(WebH5Activity.class, bundle);
                    }
                    break;
                }
                case R.id.itemLayout1: {
                    // If ticketInfo is still null, the button stays in login mode and ticketCount
                    // is unchanged, but the tapped item is still disabled so it shows as the
                    // current choice.
                    setTicketState(ticketInfo, 1);
                    break;
                }
                case R.id.itemLayout2: {
                    setTicketState(ticketInfo, 2);
                    break;
                }
                case R.id.itemLayout3: {
                    setTicketState(ticketInfo, 3);
                    break;
                }
                case R.id.itemLayout4: {
                    setTicketState(ticketInfo, 4);
                    break;
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recomm_ticket;
    }

    @Override
    public void configViews() {
        initPresenter(new MonthTicketPresenter(mContext, this));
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
        // Missing arguments leave bookId as an empty string, which is then sent as "bid".
        bookId = args != null ? args.getString("bookId") : "";
        // Unless setTicketData has already run, ticketInfo is null here, so the screen starts in
        // login mode with item 1 shown as chosen.
        setTicketState(ticketInfo, 1);
    }

    @Override
    public void bindEvent() {
        btnTicket.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);

        itemLayout1.setOnClickListener(onClickListener);
        itemLayout2.setOnClickListener(onClickListener);
        itemLayout3.setOnClickListener(onClickListener);
        itemLayout4.setOnClickListener(onClickListener);
    }

    /**
     * Events run on the thread that posted them; messages other than "UserConsumeData" are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData")) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo != null) {
                setTicketData(userConsumeInfo.getTicket());
            }
        }
    }

    public void setTicketData(TicketInfo ticketInfo) {
        if (ticketInfo != null) {
            // A null ticket keeps the earlier data. The chosen count is kept too: if 3 was chosen,
            // a refresh shows 3 again, and a count of 0 becomes 1.
            this.ticketInfo = ticketInfo;
        }
        setTicketState(this.ticketInfo, ticketCount == 0 ? 1 : ticketCount);
    }

    /**
     * 未登录或无数据时按钮为登录；否则月票数不少于所选张数时可投，不足时提示
     */
    public void setTicketState(TicketInfo ticketInfo, int count) {
        // Reset first so login mode always shows a balance of 0.
        tvTicket.setText("0");
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity") || ticketInfo == null) {
            ticketType = TICKET_TYPE_1;
            btnTicket.setText(R.string.text_month_ticket_login);
        } else {
            int ticketNumber = ticketInfo.getAmount();
            tvTicket.setText("" + ticketNumber);
            btnTicket.setText(R.string.text_month_ticket);
            // The count is stored only in this branch, so taps made in login mode do not change
            // what ticket() sends.
            ticketCount = count;
            // With a balance of 2, choosing 3 gives type 3 (the not-enough toast) and choosing 2
            // gives type 2 (vote).
            ticketType = ticketNumber >= ticketCount ? TICKET_TYPE_2 : TICKET_TYPE_3;
        }
        // The chosen item is disabled so it shows as selected and a second tap on it does nothing;
        // its text view copies the enabled state so it draws the same way.
        itemLayout1.setEnabled(count != 1);
        itemLayout1.findViewById(R.id.item_text_view1).setEnabled(itemLayout1.isEnabled());
        itemLayout2.setEnabled(count != 2);
        itemLayout2.findViewById(R.id.item_text_view2).setEnabled(itemLayout2.isEnabled());
        itemLayout3.setEnabled(count != 3);
        itemLayout3.findViewById(R.id.item_text_view3).setEnabled(itemLayout3.isEnabled());
        itemLayout4.setEnabled(count != 4);
        itemLayout4.findViewById(R.id.item_text_view4).setEnabled(itemLayout4.isEnabled());
    }

    public void ticket() {
        // A count of 0, meaning nothing was ever chosen while logged in, sends no request.
        if (ticketCount > 0) {
            Map<String, String> options = AbsHashParams.getMap();
            options.put("bid", bookId);
            options.put("num", "" + ticketCount);
            mPresenter.ticket(options);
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

    @Override
    public void showTicket() {
        // The two events tell other subscribers the vote succeeded. This fragment's own balance
        // changes only when a later "UserConsumeData" message arrives.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        ToastUtils.showSingleToast(R.string.text_month_ticket_success);
    }
}
