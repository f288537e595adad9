/*
 * A fragment that lets the user choose how many recommend tickets, from one to four, to spend on a
 * book, and sends that choice to the presenter. Ticket data arrives through a "UserConsumeData"
 * EventBus event and is kept in recommendTicket. setTicketState redraws the count, the button text
 * and which item is selectable, and sets ticketType, which decides what a button click does.
 * configViews registers for events and onDestroy unregisters, and a successful recommend posts
 * follow-up events for other subscribers.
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
import com.dorvezo.bookfree.bean.RecommendTicket;
import com.dorvezo.bookfree.bean.UserConsumeInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.contract.RecommendTicketContract;
import com.dorvezo.bookfree.ui.presenter.RecommendTicketPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendTicketFragment extends BaseFragment<RecommendTicketPresenter> implements RecommendTicketContract.View {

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

    /**
     * Read from the "bookId" argument, or "" when the fragment has no arguments; sent as "bid".
     */
    private String bookId;
    /**
     * The three button modes: 1 asks for login, 2 sends a recommend, 3 shows a not-enough-tickets
     * toast.
     */
    private int TICKET_TYPE_1 = 1;
    private int TICKET_TYPE_2 = 2;
    private int TICKET_TYPE_3 = 3;
    private int ticketType = TICKET_TYPE_2;
    /**
     * Last non-null ticket data received; stays null until the first event, which blocks the help
     * page.
     */
    private RecommendTicket recommendTicket = null;
    /**
     * Selected ticket count; 0 means none chosen yet, and it changes only when ticket data is
     * present.
     */
    private int ticketCount = 0;

    /**
     * One listener is shared by the button, the help text and the four items, and picks its action
     * by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnTicket: {
                    // Acts on the ticketType set by the last setTicketState call.
                    if (ticketType == TICKET_TYPE_1) {
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (ticketType == TICKET_TYPE_2) {
                        recommend();
                    } else if (ticketType == TICKET_TYPE_3) {
                        ToastUtils.showSingleToast(R.string.text_recomm_ticket_not_enough);
                    }
                    break;
                }
                case R.id.tvHelp: {
                    // The help page URL comes from the ticket data, so clicks before data arrives
                    // do nothing.
                    if (recommendTicket != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", recommendTicket.getNotice());
                        bundle.putBoolean("showNavigationBar", true);
                        mContext.baseStartActivity(WebH5Activity.class, bundle);
                    }
                    break;
                }
                case R.id.itemLayout1: {
                    // With no ticket data this only redraws the login state and leaves ticketCount
                    // as it was.
                    setTicketState(recommendTicket, 1);
                    break;
                }
                case R.id.itemLayout2: {
                    setTicketState(recommendTicket, 2);
                    break;
                }
                case R.id.itemLayout3: {
                    setTicketState(recommendTicket, 3);
                    break;
                }
                case R.id.itemLayout4: {
                    setTicketState(recommendTicket, 4);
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
        initPresenter(new RecommendTicketPresenter(mContext, this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in configViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        final Bundle args = getArguments();
        bookId = args != null ? args.getString("bookId") : "";
        // recommendTicket is still null here, so the first draw is the login state with item 2
        // shown as selected.
        setTicketState(recommendTicket, 2);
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
     * POSTING runs the handler on whatever thread posted the event; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData")) {
            // The event object must be a UserConsumeInfo, or the cast throws.
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo != null) {
                setRecommendTicketData(userConsumeInfo.getRecomm());
            }
        }
    }

    /**
     * Keeps only non-null data, but redraws with the argument itself, so a null argument shows the
     * login state while the stored data remains.
     */
    public void setRecommendTicketData(RecommendTicket recommendTicket) {
        if (recommendTicket != null) {
            this.recommendTicket = recommendTicket;

        }
        // With no earlier choice, two tickets is the default selection.
        if (ticketCount == 0) {
            setTicketState(recommendTicket, 2);
        } else {
            setTicketState(recommendTicket, ticketCount);
        }
    }

    /**
     * Example: with 3 tickets owned, choosing 4 gives mode 3 (not enough), while choosing 2 gives
     * mode 2.
     */
    public void setTicketState(RecommendTicket recommendTicket, int count) {
        tvTicket.setText("0");
        // The login mode applies when the "guide_activity" preference is false or no data is
        // given; the count shown stays "0".
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity") || recommendTicket == null) {
            ticketType = TICKET_TYPE_1;
            btnTicket.setText(R.string.text_ticket_login);
        } else {
            int ticketNumber = recommendTicket.getAmount();
            tvTicket.setText("" + ticketNumber);
            btnTicket.setText(R.string.text_recomm_ticket);
            ticketCount = count;
            if (ticketNumber >= ticketCount) {
                ticketType = TICKET_TYPE_2;
            } else {
                ticketType = TICKET_TYPE_3;
            }
        }
        // The chosen item and its text are disabled to mark it as selected, and the others stay
        // clickable; a count outside 1 to 4 leaves all four enabled.
        itemLayout1.setEnabled(count != 1);
        itemLayout1.findViewById(R.id.item_text_view1).setEnabled(itemLayout1.isEnabled());
        itemLayout2.setEnabled(count != 2);
        itemLayout2.findViewById(R.id.item_text_view2).setEnabled(itemLayout2.isEnabled());
        itemLayout3.setEnabled(count != 3);
        itemLayout3.findViewById(R.id.item_text_view3).setEnabled(itemLayout3.isEnabled());
        itemLayout4.setEnabled(count != 4);
        itemLayout4.findViewById(R.id.item_text_view4).setEnabled(itemLayout4.isEnabled());
    }

    public void recommend() {
        // Nothing is sent until a count has been set with ticket data present.
        if (ticketCount > 0) {
            Map options = AbsHashParams.getMap();
            options.put("bid", bookId);
            // Both values go to the presenter as strings.
            options.put("num", "" + ticketCount);
            mPresenter.recommend(options);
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
    public void showRecommend() {
        // Other subscribers are told of the success; the ticket count here changes only when a new
        // "UserConsumeData" event arrives.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));
        ToastUtils.showSingleToast(R.string.text_recomm_success);
    }
}
