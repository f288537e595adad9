/*
 * Base activity that wires shared lifecycle work around subclass code. onCreate registers the
 * activity with ActivityManager, allows drawing into short-edge display cutouts on Android P and
 * later, and tints the status bar according to statusBarColor. Both setContentView overloads end
 * in the View overload, which sizes the status_bar placeholder, binds ButterKnife and then calls
 * configViews, initData and bindEvent in that order. onResume reports the page to MobclickAgent
 * and registers the close-system-dialogs receiver once; onDestroy undoes those registrations and
 * unsubscribes the presenter. One progress dialog is created lazily, reused while showing and
 * dropped on dismiss, and several overloads start explicit intents.
 */
package com.zaldavia.dev.libs.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gong.libcore.R;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.receiver.AdsHomeReceiver;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */

public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity {

    private AdsHomeReceiver homeReceiver;
    protected View mContentView;
    private InputMethodManager inputMethodManager;
    protected View statusBar;
    protected Context mContext;
    protected T mPresenter;
    private Dialog dialog;
    private Unbinder unbind;
    // 状态栏视图
    protected View statusBarView = null;
    // 状态栏颜色; 0表示透明, -1表示不设置
    protected int statusBarColor = 0;
    // 动态沉浸式状态栏
    protected SystemBarTintManager tintManager;

    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the manager holds this activity only between
        // creation and destruction.
        ActivityManager.getInstance().addActivity(this);
        // 输入法管理
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mContext = this;
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // initBar runs inside onCreate, so a subclass must set statusBarColor before calling
        // super.onCreate, for example in a field initializer, or the default 0 (transparent) is
        // used.
        initBar();
    }

    /**
     * 初始化状态栏
     */
    public void initBar() {
        // 0 tints with the transparent color resource, -1 leaves the bar untouched, and any other
        // value is passed on as the color itself.
        if (statusBarColor == 0) {
            statusBarView = StatusBarCompat.compat(this,
                    ContextCompat.getColor(this, R.color.transparent));
        } else if (statusBarColor != -1) {
            statusBarView = StatusBarCompat.compat(this,
                    statusBarColor);
        }
        // Runs for every statusBarColor, including -1.
        StatusBarCompat.StatusBarLightMode(this, true);
    }

    /**
     * 设置状态栏高度
     */
    protected void setStatusBarHeight() {
        // Does nothing if no content view is set or the layout has no view with id status_bar;
        // otherwise the placeholder gets the system status bar height and is made visible.
        if (mContentView != null) {
            statusBar = mContentView.findViewById(R.id.status_bar);
            if (statusBar != null) {
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = UIHelper.getStatusHeight(this);
                statusBar.setLayoutParams(layoutParams);
                statusBar.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent ignores the root element's layout_ attributes; the result
        // goes through the View overload so the same setup runs.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // The view must be attached before ButterKnife binds, and binding must finish before the
        // subclass hooks run, because those hooks use the injected fields.
        super.setContentView(view);
        mContentView = view;
        setStatusBarHeight();
        unbind = ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    public void initPresenter(T presenter) {
        // A null argument is ignored and the presenter already set is kept.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        // The null check registers the receiver once per activity instance, even though onResume
        // runs many times; onDestroy clears the field.
        if (homeReceiver == null) {
            homeReceiver = new AdsHomeReceiver();
            registerHomeKeyReceiver(mContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        // Dismissed first: once super.finish runs, isFinishing makes dismissDialog do nothing.
        dismissDialog();
        super.finish();
        // Runs after super.finish because hideSoftKeyboard does not check isFinishing.
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        if (unbind != null) {
            unbind.unbind();
        }
        // Runs before mContentView is cleared because it needs the root view.
        ActivityManager.getInstance().unbindReferences(mContentView);
        unregisterHomeKeyReceiver(mContext);
        homeReceiver = null;
        mContentView = null;
        ActivityManager.getInstance().removeActivity(this);

        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // super.onDestroy comes last, after all the cleanup that uses this activity.
        super.onDestroy();
    }

    private void registerHomeKeyReceiver(Context context) {
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        // An activity that never reached onResume never registered a receiver, so it skips the
        // unregister call.
        if (null != homeReceiver) {
            context.unregisterReceiver(homeReceiver);
        }
    }
    protected void gone(View... view) {
        // A null array and null entries are skipped, so callers may pass views that are not
        // present in the layout.
        if (view != null && view.length > 0) {
            for (View aView : view) {
                if (aView != null)
                    aView.setVisibility(View.GONE);
            }
        }
    }

    protected void visible(View... view) {
        if (view != null && view.length > 0) {
            for (View aView : view) {
                if (aView != null)
                    aView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        // Compares the whole softInputMode value for equality, so this early return happens only
        // when the mode is exactly the hidden state with no other bits set.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     */
    public void showSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        if (getCurrentFocus() != null)
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示状态栏颜色
     *
     * @param res 颜色
     * @param fitsSystemWindows 是否适配系统窗口
     */
    public void showStatusColor(int res, boolean fitsSystemWindows) {
        // Each call replaces any previous tint manager. res fitsSystemWindows a resource id, not a color value.
        tintManager = new SystemBarTintManager(this);
        // setStatusBarTintResource expects a color resource id.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(res);
        ViewGroup contentView = this.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame fitsSystemWindows the root passed to setContentView.
        // fitsSystemWindows on it decides whether it fitsSystemWindows padded below the status bar.
        View chidlView = contentView.getChildAt(0);
        // The child is null when no content view has been set yet, and then only the tint is
        // applied.
        if (chidlView != null) {
            ViewCompat.setFitsSystemWindows(chidlView, fitsSystemWindows);
        }
    }


    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void hideStatusBar() {
        // Setting FLAG_FULLSCREEN hides the status bar and showStatusBar clears it again; both
        // change window flags and leave the tint manager alone.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示进度条
     */
    public void showDialog() {
        // Any exception while creating or showing the dialog is swallowed, so a failed show is
        // silent.
        try {
            if (!isFinishing()) {
                // The dialog is reused until dismissDialog clears it; after that, the next call
                // asks DialogManager for a new one.
                if (dialog == null) {
                    dialog = DialogManager.getInstance().instance(this);
                }
                // The isShowing check keeps repeated calls from showing the same dialog twice.
                if (!dialog.isShowing())
                    dialog.show();
            }
        }catch (Exception e){}
    }

    /**
     * Unlike the no-argument overload, exceptions here reach the caller. cancelOnTouchOutside
     * decides whether a touch outside cancels the dialog.
     */
    public void showDialog(boolean cancelOnTouchOutside) {
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = DialogManager.getInstance().instance(this);
            }
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    /**
     * 取消进度条
     */
    public void dismissDialog() {
        try {
            // While finishing, nothing is dismissed and the reference is kept.
            if (!isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                     dialog.dismiss();
                    // Cleared only when the dialog was actually showing, so a dialog that was
                    // never shown stays cached.
                    dialog = null;
                }
            }
        }catch (Exception e){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home or up button closes this activity; other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 基本跳转
     *
     * @param clazz  目标界面
     * @param bundle 需要的参数 Bundle
     */
    public void baseStartActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        // REORDER_TO_FRONT brings an existing instance of the target in this task to the front
        // instead of creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 基本跳转
     *
     * @param clazz     目标界面
     * @param bundle    需要的参数 Bundle
     * @param isNewTask 是否将已有界面移到前台
     */
    public void baseStartActivity(Class<?> clazz, Bundle bundle, boolean isNewTask) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        // When isNewTask is false the intent has no flags, so a new instance of the target is
        // always started.
        if (isNewTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 基本跳转
     *
     * @param clazz       目标界面
     * @param requestCode 请求码
     */
    public void baseStartActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 基本跳转
     *
     * @param clazz       目标界面
     * @param bundle      需要的参数 Bundle
     * @param requestCode 请求码
     */
    public void baseStartActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 基本跳转
     *
     * @param clazz 目标界面
     */
    public void baseStartActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 基本跳转
     *
     * @param clazz     目标界面
     * @param isNewTask 是否将已有界面移到前台
     */
    public void baseStartActivity(Class<?> clazz, boolean isNewTask) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, clazz);
        if (isNewTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 基本跳转
     *
     * @param clazz  目标界面
     * @param name   需要的参数 key
     * @param values 需要的参数 value
     */
    public void baseStartActivity(Class<?> clazz, String[] name, String[] values) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, clazz);
        if (name != null && name.length > 0) {
            // values needs at least as many entries as name; a shorter values array throws
            // ArrayIndexOutOfBoundsException at the first missing index.
            for (int i = 0; i < name.length; i++) {
                intent.putExtra(name[i], values[i]);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 基本跳转
     *
     * @param from 来源界面
     * @param to   目标界面
     */
    public void baseStartActivity(Class<?> from, Class<?> to) {
        Intent intent = new Intent();
        // The target is resolved by class name inside this app's package, and the source page's
        // simple class name is sent as "FromPageName"; for example, a class named LoginActivity is
        // sent as "LoginActivity".
        intent.setClassName(getPackageName(), to.getName());
        intent.putExtra("FromPageName", from.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 基本跳转
     *
     * @param from        来源界面
     * @param to          目标界面
     * @param requestCode 请求码
     */
    public void baseStartActivity(Class<?> from, Class<?> to, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), to.getName());
        intent.putExtra("FromPageName", from.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Same intent as the two-class overload, but started for a result under requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means the app's UI is no longer visible. Only then is garbage
        // collection and finalization requested; other levels only reach super.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            System.gc();
            // 运行finalization以完成具有悬挂终结器的对象
            System.runFinalization();
        }
    }

}
