/*
 * Base fragment that inflates the subclass layout, sizes an optional status_bar placeholder and
 * caches its host as a BaseActivity. After the view is created it binds ButterKnife and runs
 * configViews, initData and bindEvent in order. onDestroyView unbinds, unsubscribes the presenter
 * and dismisses the host's progress dialog. The activity field is set in onAttach, reassigned in
 * onCreateView and cleared in onDetach, and getApplicationContext falls back on getActivity when
 * the field is null. The rest are small view helpers: visibility toggles, a typed findViewById and
 * a text setter.
 */
package com.zaldavia.dev.libs.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gong.libcore.R;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.utils.UIHelper;

/**
 * Fragment基类
 */

public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment {

    protected View parentView;
    protected FragmentActivity activity;
    protected BaseActivity mContext;
    protected LayoutInflater inflater;
    protected T mPresenter;
    private Unbinder unbind;
    protected View statusBar;


    public abstract void configViews();

    public abstract void initData();

    public abstract void bindEvent();


    public abstract
    @LayoutRes
    int getLayoutResId();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        // parentView is assigned just above, so the placeholder lookup can find the status_bar
        // view in this fragment's layout.
        setStatusBarHeight();
        activity = getSupportActivity();
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mContext = (BaseActivity) activity;
        this.inflater = inflater;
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

    public void initPresenter(T presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set before onCreateView runs, which then overwrites it with the same host through
        // getSupportActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDestroyView() {
        unbind.unbind();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // Dismisses the host's shared dialog, so a progress dialog started by this fragment does
        // not outlive its view.
        dismissDialog();
        super.onDestroyView();
    }

    public BaseActivity getSupportActivity() {
        return (BaseActivity) getActivity();
    }

    public Context getApplicationContext() {
        // Returns null only when neither the cached field nor getActivity gives a host, for
        // example after onDetach.
        if (activity == null) {
            if (getActivity() == null) {
                return null;
            } else {
                return getActivity().getApplicationContext();
            }
        } else {
            return activity.getApplicationContext();
        }
    }

    protected View getParentView() {
        return parentView;
    }

    public void showDialog() {
        // When the host has not been cached yet this does nothing; the boolean overload below has
        // no such check.
        if(mContext != null){
            mContext.showDialog();
        }
    }

    public void showDialog(boolean cancelOnTouchOutside) {
        mContext.showDialog(cancelOnTouchOutside);
    }

    public void dismissDialog() {
        if(mContext != null){
            mContext.dismissDialog();
        }
    }

    protected void gone(View... view) {
        // A null array and null entries are skipped.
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
     * 设置状态栏高度
     */
    protected void setStatusBarHeight() {
        if (parentView != null) {
            statusBar = parentView.findViewById(R.id.status_bar);
            if (statusBar != null) {
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = UIHelper.getStatusHeight(getActivity());
                statusBar.setLayoutParams(layoutParams);
                statusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setImageUrl(Context context, View view, int id, String url, @DrawableRes int defres) {
    }

    /**
     * The cast is unchecked: it returns null when the id is not found and throws
     * ClassCastException at the caller's assignment if the view's type does not match.
     */
    public <V extends View> V getView(View view, int id) {
        return (V) view.findViewById(id);
    }

    protected void setText(View view, int id, String str) {
        // The view under id must be a TextView; if the id is missing, textView is null and setText
        // throws NullPointerException.
        TextView textView = getView(view, id);
        textView.setText(str);
    }
}
