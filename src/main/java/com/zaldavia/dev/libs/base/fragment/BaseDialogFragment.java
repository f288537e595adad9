/*
 * Base dialog fragment that opens from the bottom of the screen. onCreateView inflates the
 * subclass layout into a dialog window that has no title and a transparent background, is anchored
 * at the bottom, spans the full screen width and uses the dialogAnim animation style. It also
 * caches the host as a BaseActivity. onViewCreated binds ButterKnife and runs configViews,
 * initData and bindEvent; onDestroyView unbinds, calls unBindEvent and unsubscribes the presenter.
 * The progress dialog methods pass through to the host activity's single shared dialog.
 */
package com.zaldavia.dev.libs.base.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gong.libcore.R;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.utils.ScreenUtils;

/**
 * 底部弹出的DialogFragment基类
 */
public abstract class BaseDialogFragment<T extends BaseContract.BasePresenter> extends DialogFragment {
    protected View parentView;
    protected BaseActivity mContext;
    protected T mPresenter;
    private Unbinder unbind;
    protected FragmentActivity activity;


    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();

    public abstract void unBindEvent();

    public abstract
    @LayoutRes
    int getLayoutResId();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // This inflation uses the dialog's content frame as the parent for layout parameters, and
        // this is the view the method returns.
        parentView = inflater.inflate(getLayoutResId(), (ViewGroup) win.findViewById(android.R.id.content), false);
        win.setBackgroundDrawable(new ColorDrawable(0));
        // The width is the full screen width and the height fits the content.
        win.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        win.getAttributes().windowAnimations = R.style.dialogAnim;
        activity = getActivity();
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mContext = (BaseActivity) activity;
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbind = ButterKnife.bind(this, view);
        configViews();
        initData();
        bindEvent();
    }

    @Override
    public void onDestroyView() {
        // Bindings are released before unBindEvent and the presenter unsubscribe, and
        // super.onDestroyView runs last.
        unbind.unbind();
        unBindEvent();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    public void initPresenter(T presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    public void showDialog() {
        // Uses the host's shared dialog, so showing it here and dismissing it from the activity
        // act on the same dialog.
        mContext.showDialog();
    }

    public void dismissDialog() {
        mContext.dismissDialog();
    }

}
