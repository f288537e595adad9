/*
 * Lists stored push messages and opens a reader or a web page when one is tapped. configViews
 * builds the adapter, loads the saved messages once from CollectionsManager under "pushList", and
 * sets up the empty view. initData attaches the click handler, and onItemClick picks a destination
 * from the message type.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.adapter.PushMsgAdapter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

public class PushMessageFragment extends BaseFragment implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.push_msg_rv)
    MyRecyclerView pushMsgRv;
    @BindView(R.id.empty_view)
    View emptyView;
    private PushMsgAdapter pushMsgAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_message;
    }

    @Override
    public void configViews() {
        pushMsgAdapter = new PushMsgAdapter(getActivity());
        pushMsgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        pushMsgRv.setAdapter(pushMsgAdapter);
        pushMsgRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.common_divider_narrow),
                1, 0, 0));
        pushMsgRv.setHasFixedSize(true);
        // The list is read only here, so messages saved while this fragment exists appear only
        // after configViews runs again.
        pushMsgAdapter.setAll(CollectionsManager.getInstance().getPushList(getActivity(), "pushList"));
        // The empty view stands in for the list when it has no items; its icon and text are set
        // just below.
        pushMsgRv.setEmptyView(emptyView);
        ImageView emptyImageView = emptyView.findViewById(R.id.empty_iv);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_tv);
        emptyImageView.setBackgroundResource(R.mipmap.wxtxx_icon);
        emptyTextView.setText(R.string.text_none_push_message);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {
        pushMsgAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Type "0" opens ReadActivity with the book and chapter ids, and type "1" opens the
        // message's value as the url in WebH5Activity. Any other type does nothing.
        String type = pushMsgAdapter.getItem(position).getType();
        if ("0".equals(type)) {
            bundle.putString("BookId", pushMsgAdapter.getItem(position).getBid()); //书籍id
            bundle.putString("BookCid", pushMsgAdapter.getItem(position).getCid()); //章节id
            mContext.baseStartActivity(ReadActivity.class, bundle);
        } else if ("1".equals(type)) {
            bundle.putString("url", pushMsgAdapter.getItem(position).getValue());
            mContext.baseStartActivity(WebH5Activity.class, bundle);
        }
    }
}
