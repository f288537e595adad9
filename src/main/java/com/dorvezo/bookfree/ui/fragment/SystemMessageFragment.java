/*
 * Shows only a fixed empty state, a placeholder icon and a no-messages text, with no data loading
 * or event handling.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.dorvezo.bookfree.R;

/**
 * The system message tab. The app keeps no system messages, so the tab shows its empty view.
 */
public class SystemMessageFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void configViews() {
        // The empty view is the layout's only content set up here; initData and bindEvent are
        // empty, so nothing later changes it.
        View emptyView = parentView.findViewById(R.id.empty_view);
        ImageView emptyImageView = emptyView.findViewById(R.id.empty_iv);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_tv);
        emptyImageView.setBackgroundResource(R.mipmap.wxtxx_icon);
        emptyTextView.setText(R.string.text_none_push_message);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
