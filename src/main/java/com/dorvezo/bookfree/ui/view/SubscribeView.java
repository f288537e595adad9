/*
 * Panel shown in the reader that displays the user's coin and ticket balance, one action button
 * and a VIP entry row. setSubscribeView reads the balance from ReadActivity's user info, decides
 * whether the button means "recharge" (type 2) or "subscribe" (type 3), and sets its text.
 * onTouchEvent does its own hit testing through isTouchPointInView, which places each target at
 * fixed dp offsets above mHeight rather than at the child's laid-out position. A press arms a flag
 * for the target it lands on, and a release on that same target runs the action. Every constructor
 * registers the view on the default EventBus; it unregisters on detach, or when a recharge-success
 * message arrives, which then buys the chapter.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeView extends BaseFrameLayout {
    private Context mContext;
    //充值或订阅按钮
    private TextView tvSubscribe;
    private LinearLayout openVipLl;
    /**
     * Button modes: 2 makes the button open the recharge dialog, 3 makes it buy the chapter; the
     * view starts in mode 3 until setSubscribeView decides.
     */
    private int SUBSCRIBE_TYPE_2 = 2;
    private int SUBSCRIBE_TYPE_3 = 3;

    private int subscribeType = SUBSCRIBE_TYPE_3;

    /**
     * Set on ACTION_DOWN over the matching target and reset on every new down, so only a release
     * that follows a press on the same target fires its action.
     */
    private boolean isTouchSubscribe = false;
    private boolean isOpenVip = false;

    /**
     * Only the (Context, int, int) constructor sets these; the other constructors leave mHeight at
     * 0, and isTouchPointInView measures its targets from that value.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Horizontal start of both touch targets, 15dp converted to pixels.
     */
    private int left;

    private TextView moneyText;

    public SubscribeView(Context context, int width, int height) {
        super(context);
        mWidth = width;
        mHeight = height;

        setContentView(context);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void setContentView(Context context) {
        // Every constructor comes through here, so each instance is registered once;
        // onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);//订阅事件通知
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_reader_subscribe, this);
        tvSubscribe = findViewById(R.id.tvSubscribe);
        left = ScreenUtils.dpToPxInt(15);

        moneyText = findViewById(R.id.tvMoney);
        openVipLl = findViewById(R.id.open_vip_ll);

    }

    @Subscribe(threadMode = ThreadMode.POSTING)//事件在哪个线程发布出来的，事件处理函数就在哪个线程执行。
    public void onMessageEventPostThread(MessageEvent event) {//充值成功，自动购买
        // Unregistering before buying means a second success message cannot trigger another
        // purchase from this instance.
        if (event.getMessage().equals("RechargeSuccessAndSubscribe")) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().buyChapter(true);//购买章节
            }
        }
    }


    public void setSubscribeView(Chapters curChapter) {
        // If the activity or its user info is missing, the balance text and subscribeType keep
        // their previous values and only the button text and background are refreshed.
        if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getUserInfo() != null && ReadActivity.getInstance().getUserInfo().getData() != null) {
            String vipMoneyStr = ReadActivity.getInstance().getUserInfo().getData().getVipMoney();
            String ticket = ReadActivity.getInstance().getUserInfo().getData().getExtcredits2();
            moneyText.setText(String.format("余额：%s 书币" + "  +  " + "%s 书券", vipMoneyStr, ticket));
            float vipMoney = 0;
            float bookTicket = 0;
            if (vipMoneyStr != null) {
                // A non-numeric balance string makes Float.valueOf throw NumberFormatException
                // here.
                vipMoney = Float.valueOf(vipMoneyStr);
            }
            if (ticket != null) {
                bookTicket = Float.valueOf(ticket);
            }

            if (curChapter == null) {
                subscribeType = SUBSCRIBE_TYPE_2;
            } else if (vipMoney >= curChapter.getChapterMoney() || bookTicket >= curChapter.getChapterMoney()//余额能够支持购买一章
                    || bookTicket + vipMoney >= curChapter.getChapterMoney()) {
                subscribeType = SUBSCRIBE_TYPE_3;
            } else {
                subscribeType = SUBSCRIBE_TYPE_2;
            }

        }

        if (subscribeType == SUBSCRIBE_TYPE_2) {//立即充值
            tvSubscribe.setText(R.string.text_book_no_money_recharge);
        } else if (subscribeType == SUBSCRIBE_TYPE_3) {//订阅
            tvSubscribe.setText(R.string.text_reader_subscribe);
        }

        //根据夜间模式设置背景
        setAdTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchSubscribe = false;
                isOpenVip = false;
                if (isTouchPointInView(tvSubscribe, event.getX(), event.getY())) {

                    tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_pre);
                    isTouchSubscribe = true;
                    // Returning true claims the gesture, so the following move and up events are
                    // delivered to this view.
                    return true;
                } else if (isTouchPointInView(openVipLl, event.getX(), event.getY())) {
                    isOpenVip = true;
                    return true;
                }
            // A down that hits neither target falls through to here with both flags false; the
            // same points are tested again, so it ends in return false.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Puts back the normal day or night background, undoing the pressed drawable
                    // set on ACTION_DOWN.
                    setAdTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
                }
                if (isTouchPointInView(tvSubscribe, event.getX(), event.getY())) {
                    // Moves over the button are consumed without action; only an up while armed
                    // runs the recharge or subscribe path chosen by subscribeType.
                    if (isTouchSubscribe && event.getAction() == MotionEvent.ACTION_UP) {
                        isTouchSubscribe = false;
                        if (subscribeType == SUBSCRIBE_TYPE_2) {
                            rechargeView();
                        } else if (subscribeType == SUBSCRIBE_TYPE_3) {
                            subscribe();
                        }
                    }
                    return true;

                } else if (isTouchPointInView(openVipLl, event.getX(), event.getY())) {
                    if (isOpenVip && event.getAction() == MotionEvent.ACTION_UP) {
                        isOpenVip = false;
                        if (mContext != null) {
                            Intent intent = new Intent(mContext, VipActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    return true;
                }
                // Leaving both targets does not clear the flags; the next ACTION_DOWN resets them.
                return false;
        }
        return false;
    }

    //充值界面
    public void rechargeView() {
        showPayDialog();

    }

    private void showPayDialog() {
        // The dialog is built with the content view's click listener first, then handed back
        // through setDialog so that view can control the dialog.
        RechargeNormalView dialogView = new RechargeNormalView(mContext);
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(dialogView))
                .setCancelable(true)
                .setOnClickListener(dialogView.onClickListener)
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        dialogView.setDialog(dialogPlus);
        dialogPlus.show();
    }

    //订阅章节
    public void subscribe() {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().buyChapter(true);//购买章节
        }
    }


    @SuppressWarnings("SuspiciousNameCombination")
    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int yy = mHeight;

        if (tvSubscribe.getVisibility() == View.VISIBLE && view == tvSubscribe) {
            yy = yy - UIHelper.dip2px(mContext, 235);
        } else if (openVipLl.getVisibility() == View.VISIBLE && view == openVipLl) {
            yy = yy - UIHelper.dip2px(mContext, 165);
        }

        int left = this.left;
        int right = left + view.getMeasuredWidth();
        int top = yy;
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }


    /**
     * 主题
     *
     * @param isTheme
     */
    public void setAdTheme(boolean isTheme) {
        // true selects the night drawable, false the day one.
        if (tvSubscribe != null && mContext != null) {
            tvSubscribe.setBackground(isTheme ? mContext.getResources().getDrawable(R.drawable.shape_subscribe_login_nor_night) :
                    mContext.getResources().getDrawable(R.drawable.shape_subscribe_login_nor));
        }
    }

}
