/*
 * A settings screen that shows the cache size and the installed and latest app versions, and lets
 * the user clear the cache, download an update, rate the app in the market, or open the agreement
 * page. configViews creates the presenter and starts a worker thread that measures the cache.
 * initData uses mPresenter, so configViews must have run first. The version check sent from
 * initData comes back through onSuccess, which stores it in entity, and onClick later reads entity
 * to decide whether to offer a download. Worker threads report back through handler with message
 * code 1 when the cache is cleared and code 2 when a size has been measured.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.services.UpdateDataTask;
import com.zaldavia.dev.libs.utils.MarketUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ForceLoginInfo;
import com.dorvezo.bookfree.bean.StartImageData;
import com.dorvezo.bookfree.bean.VersionInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.UserInfoManager;
import com.dorvezo.bookfree.ui.contract.VersionContract;
import com.dorvezo.bookfree.ui.presenter.VersionPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity<VersionPresenter> implements VersionContract.View, View.OnClickListener {

    //视图绑定
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;
    @BindView(R.id.last_version_tv)
    TextView lastVersionTv;
    @BindView(R.id.new_version_tv)
    TextView newVersionTv;
    @BindView(R.id.update_version_rl)
    RelativeLayout updateVersionRl;
    @BindView(R.id.old_version_tv)
    TextView oldVersionTv;
    @BindView(R.id.update_version_ll)
    LinearLayout updateVersionLl;
    @BindView(R.id.give_good_advice)
    RelativeLayout giveGoodAdiceRl;
    @BindView(R.id.agree_rl)
    RelativeLayout agreeRl;

    /**
     * Result of the last version check. It stays null until onSuccess runs, and while it is null a
     * click on the update row does nothing.
     */
    private VersionInfoEntity entity;

    /**
     * A Handler built with no arguments posts to the looper of the thread that constructs the
     * activity. That lets the worker threads in clearCache and getCacheSize hand their results
     * back for view updates.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // unbind() in the binding class sets the views to null. If that happens before a
            // worker thread finishes, its message is dropped here instead of touching a null view.
            if (cacheSizeTv == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Toast.makeText(SettingActivity.this, R.string.text_clear_cache_success, Toast.LENGTH_SHORT).show();
                    // After a clear, the label shows a fixed zero size rather than measuring the
                    // cache again.
                    cacheSizeTv.setText(getString(R.string.text_cache_size) + " " + "(0.00K)");
                    break;

                case 2:
                    // The obj of a code 2 message is the size string that getCacheSize puts there.
                    String cacheSize = (String) msg.obj;
                    cacheSizeTv.setText(getString(R.string.text_cache_size) + " " + "(" + cacheSize + ")");
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 19 matches the LoginActivity launch in the switch_login_tv branch. With the
        // "guide_activity" flag set, OK is passed back to the caller and the screen stays open;
        // otherwise the screen closes.
        if (requestCode == 19 && resultCode == RESULT_OK) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                setResult(RESULT_OK);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    /**
     * 初始化View
     */
    @Override
    public void configViews() {
        // The presenter has to exist before initData calls mPresenter.checkVersion.
        titleLayout.getTitleTv().setText(R.string.text_reader_setup);
        initPresenter(new VersionPresenter(this));
        getCacheSize();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Only the installed version is known at this point; the latest version is filled in when
        // onSuccess runs.
        oldVersionTv.setText(ApkManager.getInstance().getVersionName(this));
        Map<String, String> params = AbsHashParams.getMap();
        mPresenter.checkVersion(params);
    }

    /**
     * 绑定监听
     */
    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        updateVersionRl.setOnClickListener(this);
        giveGoodAdiceRl.setOnClickListener(this);
        agreeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_rl:
                // Opens the agreement page in WebH5Activity, with the navigation bar shown and a
                // localized title.
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar",true);
                intent.putExtra("navTitle", getResources().getString(R.string.text_zaldavia_agreement1));
                intent.putExtra("url","https://www.bookapp.example/app/private/agreement.html");
                startActivity(intent);
                    break;
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.clear_cache_rl:
                // Only the confirm button starts clearCache; cancel just closes the dialog.
                DialogManager.getInstance().initDialog(this, getString(R.string.text_is_clear_cache),
                        new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogConfirmClick() {
                                clearCache();
                            }

                            @Override
                            public void onDialogCancelClick() {

                            }
                        }).show();
                break;
            case R.id.switch_login_tv:
                // With "guide_activity" set, this clears the local user info, posts a "payLogin"
                // event, returns OK to the caller and closes. Otherwise it opens LoginActivity for
                // a result, which onActivityResult handles under code 19.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    UserInfoManager.getInstance().clearUserInfo();
                    EventBus.getDefault().post(new MessageEvent("payLogin"));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    baseStartActivityForResult(LoginActivity.class, 19);
                }
                break;
            case R.id.cancel_monthly_rl:
                baseStartActivity(CancelMonthlyActivity.class);
                break;
            case R.id.update_version_rl:
                // An update is offered only when a check result exists and its version compares
                // greater than the installed one. This is the same test that onSuccess uses to
                // show the update row.
                if (entity != null && ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(this)) > 0) {
                    if (entity.getData() != null) {
                        final String link = entity.getData().getDownloadLink();
                        if(!TextUtils.isEmpty(link)){
                            DialogManager.getInstance().initDialog(SettingActivity.this,
                                    "更新到" + entity.getVersion() + "版本", new OnDialogButtonClickListener() {
                                        @Override
                                        public void onDialogConfirmClick() {
                                            // The "DOWNLOAD_STATUS" preference keeps a second
                                            // download from starting. It is set to true before the
                                            // task starts and is never reset in this activity.
                                            if(!SharedPreferencesUtil.getInstance()
                                                    .getBoolean("DOWNLOAD_STATUS",false)){
                                                SharedPreferencesUtil.getInstance().putBoolean("DOWNLOAD_STATUS",true);
                                                ToastUtils.showToast("正在后台下载中...");
                                                // The file name is the last path segment of the
                                                // link: a link ending in "/files/app-2.1.apk" gives
                                                // "app-2.1.apk". A link with no slash gives
                                                // lastIndexOf of -1, so the whole link is used.
                                                String updateName = link.substring(link.lastIndexOf("/") + 1);
                                                new UpdateDataTask(mContext,updateName).execute(link);
                                            }else{
                                                ToastUtils.showToast("亲，正在后台下载中...");
                                            }
                                        }
                                        @Override
                                        public void onDialogCancelClick() {
                                        }
                                    }).show();
                        }
                    }
                }
                break;
            case R.id.give_good_advice:
                // Opens the market page for this app's own package name.
                MarketUtil.toMarket(mContext,ApkManager.getInstance().getPackageName(mContext),null);
                break;
        }
    }

    @Override
    public void hideLoading() {
        // The presenter's loading callbacks map onto the dialog that BaseActivity provides.
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onSuccess(VersionInfoEntity entity) {
        // Kept so that a later click on the update row can use this result without checking again.
        this.entity = entity;
        // When the remote version is newer, the "latest" label is hidden and the update row shows
        // the new version; otherwise the reverse.
        if (ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(this)) > 0) {
            lastVersionTv.setVisibility(View.INVISIBLE);
            updateVersionLl.setVisibility(View.VISIBLE);
            newVersionTv.setText(getString(R.string.text_update_version) + entity.getVersion());
        } else {
            lastVersionTv.setVisibility(View.VISIBLE);
            updateVersionLl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onForceLoginSuccess(ForceLoginInfo info) {

    }

    @Override
    public void saveUrl(StartImageData entity) {

    }

    /**
     * Clears the cache off the main thread, then sends code 1 so the handler can show a toast and
     * a zero size.
     */
    private void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CacheManager.getInstance().clearCache(false,false);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Measures the cache off the main thread and sends the result as a code 2 message with the
     * size string in obj.
     */
    private void getCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cacheSize = CacheManager.getInstance().getCacheSize();
                Message message = new Message();
                message.what = 2;
                message.obj = cacheSize;
                handler.sendMessage(message);
            }
        }).start();
    }
}
