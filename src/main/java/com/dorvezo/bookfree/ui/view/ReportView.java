/*
 * A panel for reporting a problem with the chapter currently being read. Six option buttons act as
 * a single-choice group, and the text of the chosen button becomes the report type, which starts
 * as the first option's string. Confirming sends the user to login unless the stored
 * "guide_activity" flag is set. Otherwise it checks the free-text rule and the network, then hands
 * the book id, chapter id, type, text and stored phone number to the presenter together with the
 * dialog. Call setDialog first so that closing and submitting have a dialog to act on.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.presenter.ReportPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportView extends BaseFrameLayout<ReportPresenter> {

    private Context context;

    /**
     * Filled in the order of the six option buttons; used only to re-enable every option when one
     * is tapped.
     */
    private List<View> btnReport = new ArrayList<>();

    private String type = null;

    private EditText editReport;

    private Dialog dialog;

    public ReportView(Context context) {
        super(context);
        init(context);
    }

    public ReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_report_layout, this);
        // The presenter is set up before the listeners are attached, since the confirm handler
        // calls mPresenter.
        initPresenter(new ReportPresenter(context));
        initView();
        buildEvent();
    }

    public void initView() {
        btnReport.add(findViewById(R.id.btn_report_1));
        btnReport.add(findViewById(R.id.btn_report_2));
        btnReport.add(findViewById(R.id.btn_report_3));
        btnReport.add(findViewById(R.id.btn_report_4));
        btnReport.add(findViewById(R.id.btn_report_5));
        btnReport.add(findViewById(R.id.btn_report_6));
        // Gives the report a type before any option is tapped, so confirming without a choice
        // sends the first option.
        type = context.getResources().getString(R.string.text_report_radio_1);
        editReport = findViewById(R.id.edit_report);
    }

    private void buildEvent() {
        findViewById(R.id.btn_report_1).setOnClickListener(onClickListener);
        findViewById(R.id.btn_report_2).setOnClickListener(onClickListener);
        findViewById(R.id.btn_report_3).setOnClickListener(onClickListener);
        findViewById(R.id.btn_report_4).setOnClickListener(onClickListener);
        findViewById(R.id.btn_report_5).setOnClickListener(onClickListener);
        findViewById(R.id.btn_report_6).setOnClickListener(onClickListener);
        findViewById(R.id.btn_close).setOnClickListener(onClickListener);
        findViewById(R.id.btn_sure).setOnClickListener(onClickListener);
    }

    /**
     * May stay null; then closing does nothing and null is passed to the presenter on submit.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_report_1:
                case R.id.btn_report_2:
                case R.id.btn_report_3:
                case R.id.btn_report_4:
                case R.id.btn_report_5:
                case R.id.btn_report_6:
                    // A disabled button marks the selection: tapping option 3 and then option 5
                    // re-enables 3 and disables 5.
                    for (int i = 0; i < btnReport.size(); i++) {
                        btnReport.get(i).setEnabled(true);
                    }
                    v.setEnabled(false);
                    // Every option button must be a TextView, because its label is used as the
                    // type value.
                    TextView textView = (TextView) v;
                    type = textView.getText().toString();
                    break;
                case R.id.btn_sure:
                    // Without the stored flag the user is sent to the login screen instead
                    if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity", false)) {
                        // The type is compared by label text, so the sixth option requires a
                        // description only while its button label matches that string resource.
                        if (type.equals(context.getResources().getString(R.string.text_report_radio_6)) && TextUtils.isEmpty(editReport.getText())) {
                            ToastUtils.showToast(R.string.text_report_hint);
                            return;
                        }
                        if (NetworkUtils.isAvailable(context)) {
                            // Without a ReadActivity instance nothing is sent and no message is
                            // shown.
                            if (ReadActivity.getInstance() != null) {
                                Map<String, String> map = AbsHashParams.getMap();
                                map.put("bid", ReadActivity.getInstance().getBookId());
                                map.put("cid", String.valueOf(ReadActivity.getInstance().getCurrentChapterId()));
                                map.put("type", type);
                                // An empty description is sent as an empty string, not left out of
                                // the map.
                                map.put("accusationCont", !TextUtils.isEmpty(editReport.getText()) ? editReport.getText().toString() : "");
                                // The phone number comes from preferences and is empty if none is
                                // stored.
                                map.put("mob", SharedPreferencesUtil.getInstance().getString("phone", ""));
                                mPresenter.accusation(map, dialog);
                            }
                        } else {
                            ToastUtils.showLongToast(R.string.network_not_available_msg);
                        }
                    } else {
                        if (ReadActivity.getInstance() != null) {
                            // Request code 19 lets ReadActivity receive the login result;
                            // otherwise LoginActivity is started directly, and the reorder flag
                            // brings an existing instance to the front instead of stacking a new
                            // one.
                            ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, 19);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(intent);
                        }
                    }
                    break;
                case R.id.btn_close:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
