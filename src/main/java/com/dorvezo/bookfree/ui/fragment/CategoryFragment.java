/*
 * Lists the categories handed to newInstance and opens ClassifyListActivity for the one tapped.
 * The list travels in the arguments bundle; configViews creates the adapter and sets up the
 * recycler view, and initData, which uses that adapter, reads the list back and adds it. A tap is
 * resolved against the same list by position, and the chosen category's title, channel id, id and
 * children are passed to the next screen.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ClassifyListInfo;
import com.dorvezo.bookfree.ui.activity.ClassifyListActivity;
import com.dorvezo.bookfree.ui.adapter.CategoryAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<ClassifyListInfo> mDatas;

    private CategoryAdapter mCategoryAdapter;

    public static CategoryFragment newInstance(List<ClassifyListInfo> classifyListInfoList) {
        Bundle bundle = new Bundle();
        // The cast needs an ArrayList; any other List implementation throws ClassCastException
        // here.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) classifyListInfoList);
        CategoryFragment classifyFragment = new CategoryFragment();
        classifyFragment.setArguments(bundle);
        return classifyFragment;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDatas = arguments.getParcelableArrayList("data");
        }
        // No arguments or no stored list leaves the adapter empty.
        if (mDatas != null) {
            mCategoryAdapter.addAll(mDatas);
        }
    }

    @Override
    public void configViews() {
        mCategoryAdapter = new CategoryAdapter(mContext);

        // Divider lines use the narrow divider colour, with a 15dp value converted to pixels.
        DividerDecoration decoration = new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow),
                1, 0, UIHelper.dip2px(getActivity(), 15));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mCategoryAdapter);
    }

    @Override
    public void bindEvent() {
        mCategoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int i) {
                // Positions map straight into mDatas because initData added that whole list to the
                // adapter in order.
                ClassifyListInfo classify = mDatas.get(i);
                if (classify != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("classifyTitle", classify.getTitle());
                    bundle.putInt("channelId", classify.getChannelId());
                    // The category id is sent under the key type.
                    bundle.putInt("type", classify.getId());
                    // The children list must also be an ArrayList for this cast.
                    bundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) classify.getChildren());

                    Intent intent = new Intent();
                    intent.setClass(mContext, ClassifyListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_category;
    }

}
