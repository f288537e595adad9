/*
 * Lets the user enter an invite code and submit it through InvitesPresenter. A tap on save rejects
 * a blank code, disables the button, and sends the user's stored "uid" with the trimmed code.
 * showAccept re-enables the button, shows the server message, and closes the screen on success.
 * The other view callbacks are empty.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.InvitesAcceptEntity;
import com.dorvezo.bookfree.bean.InvitesData;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.InvitesContract;
import com.dorvezo.bookfree.ui.presenter.InvitesPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

public class InvitesCodeActivity extends BaseActivity<InvitesPresenter> implements InvitesContract.View {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.code_et)
    EditText codeText;
    @BindView(R.id.save_tv)
    TextView saveText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites_code);
    }

    @Override
    public void initData() {}

    @Override
    public void configViews() {
        // mPresenter is created here, so the save handler set up in bindEvent depends on
        // configViews having run first.
        initPresenter(new InvitesPresenter(this));
        titleLayout.getTitleTv().setText("输入邀请码");
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed before checking, so input made only of spaces is treated as
                // empty.
                if(codeText.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("请输入正确的邀请码!");
                    return;
                }
                // Disabling save stops repeat submissions while a request is pending; only
                // showAccept turns it back on.
                saveText.setEnabled(false);
                // AbsHashParams.getMap() supplies the base parameters, and uid and invite_code are
                // added to them.
                Map<String,String> params = AbsHashParams.getMap();
                params.put("uid", SharedPreferencesUtil.getInstance().getString("uid"));
                params.put("invite_code",codeText.getText().toString().trim());
                mPresenter.acceptInvites(params);
            }
        });
    }

    @Override
    public void showInvites(InvitesData invitesData) {

    }

    @Override
    public void showAccept(InvitesAcceptEntity invitesAcceptEntity) {
        // The message is shown whether or not the invite was accepted; on success the screen also
        // finishes.
        saveText.setEnabled(true);
        if(invitesAcceptEntity.isSuccess()) {
            finish();
        }
        ToastUtils.showToast(invitesAcceptEntity.getMessage());
    }

    @Override
    public void showVip(BaseEntity baseEntity) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {

    }
}
