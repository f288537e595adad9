/*
 * Shows a book list under two tabs, each a ClassifyListFragment built from the same intent extras
 * but with a different order value, plus a fold-out filter panel with three horizontal rows:
 * category, text length and state. Tapping the header button opens or closes the panel. Choosing
 * an entry in any row makes it the only selected one in that row, passes its id to both fragments
 * through setType, setLength or setState, and hides the panel. The category row is built only when
 * the intent carries a non-empty classifyList, so its adapter may stay null. bindEvent uses the
 * length and state adapters without a null check, so initClassifyView, run from initData, must
 * have happened before it.
 */
package com.dorvezo.bookfree.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ClassifyListInfo;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.adapter.ClassifyAdapter;
import com.dorvezo.bookfree.ui.fragment.ClassifyListFragment;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassifyListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.btn_back)
    protected View btnBack;
    @BindView(R.id.btn_classify)
    protected TextView btnClassify;
    @BindView(R.id.classify_select)
    protected View classifySelect;
    @BindView(R.id.classify_recycler_view)
    protected MeasureRecyclerView classifyRecyclerView;
    @BindView(R.id.text_count_recycler_view)
    protected MeasureRecyclerView textCountRecyclerView;
    @BindView(R.id.state_recycler_view)
    protected MeasureRecyclerView stateRecyclerView;
    @BindView(R.id.btn_cancel)
    protected View btnCancel;

    /**
     * Adapters for the three filter rows; classifyAdapter is created only when the intent supplies
     * categories, while the other two are always created in initClassifyView.
     */
    private ClassifyAdapter classifyAdapter;
    private ClassifyAdapter textContClassifyAdapter;
    private ClassifyAdapter stateClassifyAdapter;

    /**
     * The two tab pages, kept so that every filter choice can be sent to both at once.
     */
    private ClassifyListFragment lastFragment;
    private ClassifyListFragment peopleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
    }

    @Override
    public void configViews() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>(3);

        // The two bundles differ only in text and in order (0 for the first tab, 1 for the
        // second); type, channelId and vip are copied from the intent, with defaults of 0, 1 and
        // 0.
        Bundle lastBundle = new Bundle();
        lastBundle.putString("text", getResources().getString(R.string.text_last));
        lastBundle.putInt("order", 0);
        lastBundle.putInt("type", getIntent().getIntExtra("type", 0));
        lastBundle.putInt("channelId", getIntent().getIntExtra("channelId", 1));
        lastBundle.putInt("vip", getIntent().getIntExtra("vip", 0));
        lastFragment = new ClassifyListFragment();
        lastFragment.setArguments(lastBundle);
        fragmentArrayList.add(lastFragment);

        Bundle peopleBundle = new Bundle();
        peopleBundle.putString("text", getResources().getString(R.string.text_people));
        peopleBundle.putInt("order", 1);
        peopleBundle.putInt("type", getIntent().getIntExtra("type", 0));
        peopleBundle.putInt("channelId", getIntent().getIntExtra("channelId", 1));
        peopleBundle.putInt("vip", getIntent().getIntExtra("vip", 0));
        peopleFragment = new ClassifyListFragment();
        peopleFragment.setArguments(peopleBundle);
        fragmentArrayList.add(peopleFragment);

        BookCaseFragmentAdapter mAdapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive instead of destroying the
        // one off screen.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(this, tabLayout, 20, 20);
    }

    @Override
    public void initData() {
        // The title keeps its layout text unless the caller passes classifyTitle.
        if (getIntent().hasExtra("classifyTitle")) {
            tvTitle.setText(getIntent().getStringExtra("classifyTitle"));
        }
        initClassifyView();
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnClassify.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        // Switching tabs closes the filter panel, so it never stays open over the new page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                hideClassifySelectView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This is null when initClassifyView found no categories, and the category row then gets
        // no listener.
        if (classifyAdapter != null) {
            classifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ClassifyListInfo classifyListInfo = classifyAdapter.getItem(position);
                    if (classifyListInfo != null) {
                        // A category with children is a drill-down: the row is replaced by an All
                        // entry whose id is the parent's id, followed by the children, and no
                        // filter is sent. For example, tapping a parent with id 5 and two children
                        // shows All(5), child1 and child2; tapping All(5), which has no children,
                        // then filters by 5.
                        if (classifyListInfo.getChildren() != null && classifyListInfo.getChildren().size() > 0) {
                            classifyAdapter.clear();
                            classifyAdapter.insert(createClassifyAll(classifyListInfo.getId()), 0);
                            classifyAdapter.addAll(classifyListInfo.getChildren());
                        } else {
                            // For a leaf category, every flag is cleared so that only one entry
                            // shows as selected, and its id is then sent as the type to both tabs.
                            for (int i = 0; i < classifyAdapter.getItemCount(); i++) {
                                classifyAdapter.getItem(i).setSelected(false);
                            }
                            classifyListInfo.setSelected(true);
                            classifyAdapter.notifyDataSetChanged();

                            lastFragment.setType(classifyListInfo.getId());
                            peopleFragment.setType(classifyListInfo.getId());
                        }
                    }
                    // This runs on both branches, so the panel also closes after a drill-down.
                    hideClassifySelectView();
                }
            });
        }

        textContClassifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This uses the same single-selection steps as the category row. Ids here are list
                // positions from getClassifyData, so picking the first length entry sends 0.
                ClassifyListInfo classifyListInfo = textContClassifyAdapter.getItem(position);
                if (classifyListInfo != null) {
                    for (int i = 0; i < textContClassifyAdapter.getItemCount(); i++) {
                        textContClassifyAdapter.getItem(i).setSelected(false);
                    }
                    classifyListInfo.setSelected(true);
                    textContClassifyAdapter.notifyDataSetChanged();
                    lastFragment.setLength(classifyListInfo.getId());
                    peopleFragment.setLength(classifyListInfo.getId());
                }
                hideClassifySelectView();
            }
        });

        stateClassifyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Works like the length row, but the chosen position goes to setState on both
                // tabs.
                ClassifyListInfo classifyListInfo = stateClassifyAdapter.getItem(position);
                if (classifyListInfo != null) {
                    for (int i = 0; i < stateClassifyAdapter.getItemCount(); i++) {
                        stateClassifyAdapter.getItem(i).setSelected(false);
                    }
                    classifyListInfo.setSelected(true);
                    stateClassifyAdapter.notifyDataSetChanged();
                    lastFragment.setState(classifyListInfo.getId());
                    peopleFragment.setState(classifyListInfo.getId());
                }
                hideClassifySelectView();
            }
        });
    }

    /**
     * Shared by the back, cancel and classify buttons, which it tells apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Drawable drawable;
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_cancel:
                    hideClassifySelectView();
                    break;
                case R.id.btn_classify:
                    // Starts with the collapsed icon and swaps to the expanded one only when the
                    // panel is being shown.
                    drawable = getResources().getDrawable(R.mipmap.icon_fl_sxzk);
                    if (classifySelect.getVisibility() == View.VISIBLE) {
                        classifySelect.setVisibility(View.GONE);
                    } else {
                        classifySelect.setVisibility(View.VISIBLE);
                        drawable = getResources().getDrawable(R.mipmap.iocn_fl_sxsq);
                    }
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first, here to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btnClassify.setCompoundDrawables(null, null, drawable, null);
                    break;
            }
        }
    };

    /**
     * Closes the filter panel and restores the collapsed icon. It does nothing when the panel is
     * already gone, so it can be called on every page change and selection.
     */
    public void hideClassifySelectView() {
        if (classifySelect.getVisibility() == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_fl_sxzk);
            classifySelect.setVisibility(View.GONE);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnClassify.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void initClassifyView() {
        // Without a non-empty classifyList extra, no category row is set up and classifyAdapter
        // stays null.
        if (getIntent().hasExtra("classifyList")) {
            ArrayList<ClassifyListInfo> list = getIntent().getParcelableArrayListExtra("classifyList");
            if (list != null && list.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                classifyRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.transparent), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35)));
                classifyRecyclerView.setLayoutManager(linearLayoutManager);
                classifyRecyclerView.setHasFixedSize(true);
                classifyAdapter = new ClassifyAdapter(this);
                classifyRecyclerView.setAdapter(classifyAdapter);

                // A selected All entry is inserted at position 0 of the received list itself; its
                // id is the intent's type, or 0 if the intent has none.
                list.add(0, createClassifyAll(getIntent().getIntExtra("type", 0)));

                classifyAdapter.addAll(list);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textCountRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.transparent), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35)));
        textCountRecyclerView.setLayoutManager(linearLayoutManager);
        textCountRecyclerView.setHasFixedSize(true);
        textContClassifyAdapter = new ClassifyAdapter(this);
        textCountRecyclerView.setAdapter(textContClassifyAdapter);
        // The length and state rows are always set up; their entries come from string array
        // resources and are added only when the array is non-empty.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.classify_search_font_cont));
        if (list.size() > 0) {
            textContClassifyAdapter.addAll(getClassifyData(list));
        }

        LinearLayoutManager stateLayoutManager = new LinearLayoutManager(this);
        stateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stateRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.transparent), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35), UIHelper.dip2px(this, 35)));
        stateRecyclerView.setLayoutManager(stateLayoutManager);
        stateRecyclerView.setHasFixedSize(true);
        stateClassifyAdapter = new ClassifyAdapter(this);
        stateRecyclerView.setAdapter(stateClassifyAdapter);
        List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.classify_search_state));
        if (stringList.size() > 0) {
            stateClassifyAdapter.addAll(getClassifyData(stringList));
        }
    }

    /**
     * Turns labels into filter entries whose id is the list position, with only the first entry
     * selected; for example, labels a, b and c give ids 0, 1 and 2 with only a selected. channelId
     * is always 0.
     */
    public ArrayList<ClassifyListInfo> getClassifyData(List<String> stringList) {
        ArrayList<ClassifyListInfo> classifyListInfos = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            ClassifyListInfo info = new ClassifyListInfo();
            info.setSelected(i == 0 ? true : false);
            info.setId(i);
            info.setTitle(stringList.get(i));
            info.setChannelId(0);
            classifyListInfos.add(info);
        }
        return classifyListInfos;
    }

    /**
     * Builds the selected All entry placed at the head of a category row; its id is the given
     * type, so choosing it filters by the parent category or by the intent's type.
     */
    public ClassifyListInfo createClassifyAll(int type) {
        ClassifyListInfo listInfo = new ClassifyListInfo();
        listInfo.setSelected(true);
        listInfo.setId(type);
        listInfo.setTitle(getResources().getString(R.string.text_all));
        listInfo.setChannelId(0);
        return listInfo;
    }

}
