/*
 * Shows a seven-day sign-in calendar and lets the user sign in for today. onCreate creates the
 * SignInfoPresenter. initData then either asks the presenter for the sign list or, when the stored
 * "guide_activity" flag is false, turns the sign button into a login prompt. The presenter answers
 * through onSuccess, whose flag chooses between drawing the calendar and handling a completed
 * sign-in. Tapping sign either calls doSign or opens LoginActivity for a result, and
 * waitingForLogin stops onStop from finishing the screen meanwhile.
 */
package com.dorvezo.bookfree.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.SignInfo;
import com.dorvezo.bookfree.bean.SignInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.SignContract;
import com.dorvezo.bookfree.ui.presenter.SignInfoPresenter;
import com.dorvezo.bookfree.view.DownloadProgressView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener; bindEvent routes back_iv and sign_tv to onClick.
 */
public class SignActivity extends Activity implements View.OnClickListener, SignContract.View {
    /**
     * Views bound by ButterKnife.bind in onCreate. Each of the seven days has a day label, a
     * status icon, a connector line and a money label, named first to seventh or numbered 1 to 7.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.sign_status_tv)
    TextView signStatusTv;
    @BindView(R.id.continue_sign_day_tv)
    TextView continueSignDayTv;
    @BindView(R.id.sign_day_num_tv)
    TextView signDayNumTv;
    @BindView(R.id.total_read_money_tv)
    TextView totalReadMoneyTv;
    @BindView(R.id.first_tv)
    TextView firstTv;
    @BindView(R.id.sign_line_v1)
    View signLineV1;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.sign_iv1)
    ImageView signIv1;
    @BindView(R.id.sign_line_v2)
    View signLineV2;
    @BindView(R.id.sign_iv2)
    ImageView signIv2;
    @BindView(R.id.third_tv)
    TextView thirdTv;
    @BindView(R.id.sign_line_v3)
    View signLineV3;
    @BindView(R.id.sign_iv3)
    ImageView signIv3;
    @BindView(R.id.fourth_tv)
    TextView fourthTv;
    @BindView(R.id.sign_line_v4)
    View signLineV4;
    @BindView(R.id.sign_iv4)
    ImageView signIv4;
    @BindView(R.id.fifth_tv)
    TextView fifthTv;
    @BindView(R.id.sign_line_v5)
    View signLineV5;
    @BindView(R.id.sign_iv5)
    ImageView signIv5;
    @BindView(R.id.sixth_tv)
    TextView sixthTv;
    @BindView(R.id.sign_line_v6)
    View signLineV6;
    @BindView(R.id.sign_iv6)
    ImageView signIv6;
    @BindView(R.id.seventh_tv)
    TextView seventhTv;
    @BindView(R.id.sign_line_v7)
    View signLineV7;
    @BindView(R.id.sign_iv7)
    ImageView signIv7;
    /**
     * Bar for the consecutive-day streak; onSuccess sets its maximum to 7.
     */
    @BindView(R.id.sign_pv)
    DownloadProgressView signPv;
    @BindView(R.id.first_money_tv)
    TextView firstMoneyTv;
    @BindView(R.id.second_money_tv)
    TextView secondMoneyTv;
    @BindView(R.id.third_money_tv)
    TextView thirdMoneyTv;
    @BindView(R.id.fourth_money_tv)
    TextView fourthMoneyTv;
    @BindView(R.id.fifth_money_tv)
    TextView fifthMoneyTv;
    @BindView(R.id.sixth_money_tv)
    TextView sixthMoneyTv;
    @BindView(R.id.seventh_money_tv)
    TextView seventhMoneyTv;
    /**
     * Day entries from the last sign-list response; left unchanged when a response has a null or
     * empty list.
     */
    private List<SignInfo.SignList> signLists;

    /**
     * Created in configViews before initData runs, so initData and onClick can use it.
     */
    private SignInfoPresenter mPresenter;
    /**
     * Request parameters, rebuilt from AbsHashParams.getMap() before every request and tagged with
     * "tid".
     */
    private Map<String, String> map;
    /**
     * Reward dialog, assigned only after a successful sign-in. The listeners and timer below
     * dereference it, so they rely on it having been created first.
     */
    private DialogPlus signDialog;
    /**
     * True only between launching LoginActivity and its result arriving in onActivityResult;
     * onStop reads it.
     */
    private boolean waitingForLogin;
    /**
     * Dialog click handler: any click dismisses the reward dialog.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            signDialog.dismiss();
        }
    };
    /**
     * Cancelling the timer on dismiss stops a pending onFinish from calling dismiss a second time.
     */
    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            if (timer != null) {
                timer.cancel();
            }
        }
    };
    /**
     * Single 2000 ms countdown whose interval equals its duration, so onTick has nothing to do and
     * onFinish dismisses the dialog.
     */
    private CountDownTimer timer = new CountDownTimer(2000, 2000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            signDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 19 is the request code that onClick passes when it opens LoginActivity.
        if (requestCode == 19) {
            waitingForLogin = false;
            if (resultCode == RESULT_OK) {
                // The flag is read again here, so after a login initData requests the sign list
                // instead of showing the prompt.
                initData();
                // Tells whoever opened this screen that a login happened here.
                setResult(RESULT_OK);
            } else {
                // Login was cancelled or failed, so the screen closes without data.
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order matters: views are bound first, configViews creates mPresenter, initData then uses
     * it, and only after that are clicks wired.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    /**
     * Any move to the background finishes this screen, so it is never resumed from the back stack,
     * except while LoginActivity is open for a result.
     */
    protected void onStop() {
        super.onStop();
        if (!waitingForLogin) {
            finish();
        }
    }

    /**
     * Cancels the dialog countdown and calls unSubscribe on the presenter if configViews created
     * one.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    public void configViews() {
        mPresenter = new SignInfoPresenter(this);
    }

    /**
     * Runs from onCreate and again after a successful login.
     */
    public void initData() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            map = AbsHashParams.getMap();
            map.put("tid", "bookfree_com");
            mPresenter.getSignList(map);
        } else {
            // The button stays enabled so that a tap can start the login flow in onClick.
            signTv.setEnabled(true);
            signTv.setText(R.string.text_sign_login);
            signStatusTv.setText(R.string.text_none_login);
            signTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void bindEvent() {
        backIv.setOnClickListener(this);
        signTv.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.sign_tv:
                // Uses the same flag as initData. True sends the sign request; false opens
                // LoginActivity with request code 19.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    map = AbsHashParams.getMap();
                    map.put("tid", "bookfree_com");
                    mPresenter.doSign(map);
                } else {
                    // Set before startActivityForResult so the onStop caused by LoginActivity
                    // covering this screen does not finish it.
                    waitingForLogin = true;
                    startActivityForResult(new Intent(this, LoginActivity.class), 19);
                }
                break;
        }
    }

    /**
     * Maps list index 0–6 to the views of that day. An index of 7 or more matches no case and is
     * ignored.
     */
    private void updateSignStatus(SignInfo.SignList signList, int position) {
        switch (position) {
            case 0:
                showSignStatus(signList, firstTv, signIv1, firstMoneyTv, signLineV1, position);
                break;
            case 1:
                showSignStatus(signList, secondTv, signIv2, secondMoneyTv, signLineV2, position);
                break;
            case 2:
                showSignStatus(signList, thirdTv, signIv3, thirdMoneyTv, signLineV3, position);
                break;
            case 3:
                showSignStatus(signList, fourthTv, signIv4, fourthMoneyTv, signLineV4, position);
                break;
            case 4:
                showSignStatus(signList, fifthTv, signIv5, fifthMoneyTv, signLineV5, position);
                break;
            case 5:
                showSignStatus(signList, sixthTv, signIv6, sixthMoneyTv, signLineV6, position);
                break;
            case 6:
                showSignStatus(signList, seventhTv, signIv7, seventhMoneyTv, signLineV7, position);
                break;
        }
    }

    /**
     * Styles one day slot. A signed day gets color_29ada3 text and line plus a "+amount" label,
     * and an unsigned day gets grey text, a color_cccccc line and a hidden amount. Position 6, the
     * last slot, has its own pair of icons. Example: an entry with haveSign true and haveMoney "5"
     * at position 2 shows "+5" under the third day.
     */
    private void showSignStatus(SignInfo.SignList signList, TextView signDayTv, ImageView signStatusIv, TextView signMoneyTv, View signLineV, int position) {
        if (signList.isHaveSign()) {
            signDayTv.setText(String.format(getString(R.string.text_how_day), signList.getNumber()));
            signDayTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            if (position == 6) {
                signStatusIv.setBackgroundResource(R.mipmap.hqdbx_icon);
            } else {
                signStatusIv.setBackgroundResource(R.mipmap.qdh_icon);
            }

            signLineV.setBackgroundResource(R.color.color_29ada3);
            signMoneyTv.setVisibility(View.VISIBLE);
            signMoneyTv.setText("+" + signList.getHaveMoney());
        } else {
            signMoneyTv.setVisibility(View.GONE);
            signDayTv.setText(String.format(getString(R.string.text_how_day), signList.getNumber()));
            signDayTv.setTextColor(getResources().getColor(R.color.color_9999999));
            if (position == 6) {
                signStatusIv.setBackgroundResource(R.mipmap.qdbx_icon);
            } else {
                signStatusIv.setBackgroundResource(R.mipmap.qdq_icon);
            }
            signLineV.setBackgroundResource(R.color.color_cccccc);
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @Override
    public void onSuccess(SignInfoEntity signInfoEntity, int flag) {
        // Flag 0 draws the sign info and flag 1 follows a sign-in; any other value does nothing.
        switch (flag) {
            case 0:
                SignInfo signInfo = signInfoEntity.getData();

                if (signInfo != null) {
                    // Each entry is drawn at its list index, so the order of the response decides
                    // which day slot it fills.
                    if (signInfo.getList() != null && !signInfo.getList().isEmpty()) {
                        signLists = signInfo.getList();
                        int listSize = signLists.size();
                        for (int i = 0; i < listSize; i++) {
                            updateSignStatus(signLists.get(i), i);
                        }
                    }

                    // A null total shows as empty text rather than "null".
                    signDayNumTv.setText(String.format(getString(R.string.text_sign_day), signInfo.getSignTotal() == null ? "" : signInfo.getSignTotal()));
                    totalReadMoneyTv.setText(signInfo.getMoneyTotal() == null ? "" : signInfo.getMoneyTotal());

                    // Already signed today: the button is greyed and disabled so it cannot send
                    // doSign again.
                    if (signInfo.isTodayIsSign()) {
                        signTv.setText(R.string.text_signed);
                        signStatusTv.setText(R.string.text_signed);
                        signStatusTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                        signTv.setTextColor(getResources().getColor(R.color.color_cccccc));
                        signTv.setEnabled(false);
                    } else {
                        // Not signed yet: the button is re-enabled and restored to white text.
                        signTv.setText(R.string.text_sign);
                        signStatusTv.setText(R.string.text_none_sign);
                        signStatusTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                        signTv.setTextColor(getResources().getColor(R.color.white));
                        signTv.setEnabled(true);
                    }

                    // Progress is counted out of 7 days. A null or non-numeric continueDays
                    // counts as 0. Example: "3" fills 3 of 7 and shows "3天".
                    signPv.setMaxProgress(7);
                    int continueDays = 0;
                    try {
                        continueDays = Integer.parseInt(signInfo.getContinueDays());
                    } catch (NumberFormatException ignored) {
                    }
                    signPv.setProgress(continueDays);
                    continueSignDayTv.setText(signInfo.getContinueDays() + "天");
                }
                break;

            case 1:

                // After signing, the list is requested again; when that reply comes back through
                // the flag 0 branch it redraws the calendar and the button.
                map = AbsHashParams.getMap();
                map.put("tid", "bookfree_com");
                mPresenter.getSignList(map);
                //发送eventbus
                EventBus.getDefault().post(new MessageEvent("intentSign"));
                // The reward dialog is shown only when the response carries data; otherwise the
                // screen stays open.
                if (signInfoEntity.getData() != null) {
                    SignInfo signInfoData = signInfoEntity.getData();
                    // The dialog shows today's money, and a tap dismisses it through
                    // onClickListener.
                    signDialog = DialogManager.getInstance().creatDialog(signInfoData.getTodayMoney(), onClickListener, dismissListener);
                    signDialog.show();

                    // Handler is created on the main thread, so the dismiss runs there 2000 ms
                    // after the dialog is shown.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            signDialog.dismiss();
                        }
                    }, 2000);
                    // Finishes the screen right after showing the dialog, so the calendar does not
                    // stay open after a sign-in.
                    finish();
                }

                break;
        }
    }
}
