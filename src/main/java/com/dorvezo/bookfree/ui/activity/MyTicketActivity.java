/*
 * Shows the user's book tickets: three tabs, each a TicketFragment given its tab title and a type
 * code, paged by a ViewPager and kept in step with a MagicIndicator tab strip. Above the tabs sit
 * the ticket amount and a collapsible list of tickets about to expire. Each resume asks
 * TicketsListPresenter for data, and showTicketsList receives the TicketData, fills the header and
 * sizes the expiring list at 30dp per row. willMissAnim and the will_ll click share mShowStatus,
 * mHasAnimating and mHeight to open or close that list. initData must build the titles and
 * fragments before initViewPager reads them.
 */
package com.dorvezo.bookfree.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.TicketData;
import com.dorvezo.bookfree.bean.WillMissItem;
import com.dorvezo.bookfree.bean.WillMissTempData;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.adapter.WillMissListAdapter;
import com.dorvezo.bookfree.ui.contract.TicketsListContract;
import com.dorvezo.bookfree.ui.fragment.TicketFragment;
import com.dorvezo.bookfree.ui.presenter.TicketsListPresenter;
import com.dorvezo.bookfree.view.HXLinePagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 书券
 */
public class MyTicketActivity extends BaseActivity<TicketsListPresenter> implements TicketsListContract.View {

    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_tickets)
    TextView ticketsText;
    @BindView(R.id.btnGet)
    TextView getText;
    @BindView(R.id.limit_ll)
    LinearLayout limitLl;
    @BindView(R.id.tv_limit)
    TextView limitText;
    @BindView(R.id.will_ll)
    LinearLayout willLl;
    @BindView(R.id.will_recycler_view)
    RecyclerView willRecyclerView;
    @BindView(R.id.iv_status)
    ImageView statusImage;
    private List<Fragment> fragments;
    private List<String> mDataList;

    /**
     * True while the expiring list counts as expanded; willMissAnim shrinks it from mHeight to 0
     * when true and grows it from 0 to mHeight when false, then flips this flag on the last frame.
     */
    private boolean mShowStatus;
    /**
     * Set for the length of one toggle, so will_ll taps during the animation return at once
     * instead of starting a second animator on the same layout params.
     */
    private boolean mHasAnimating;
    //总高度
    private int mHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
    }

    @Override
    public void configViews() {
        // onResume only requests data once mPresenter has been set here.
        initPresenter(new TicketsListPresenter(this));
    }

    @Override
    public void initData() {
        // Titles and fragments are filled in the same order, so tab i shows mDataList.get(i) above
        // fragments.get(i).
        fragments = new ArrayList<>(3);
        mDataList = new ArrayList<>(3);

        mDataList.add("已获得");
        mDataList.add("已使用");
        mDataList.add("已过期");

        // The type codes do not follow tab order: the second tab gets type 3 and the third gets
        // type 2, and the bundle variables are named by type rather than position.
        Bundle bundle1 = new Bundle();
        bundle1.putString("text", mDataList.get(0));
        bundle1.putInt("type", 1);
        TicketFragment fragment1 = new TicketFragment();
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);
        Bundle bundle3 = new Bundle();
        bundle3.putString("text", mDataList.get(1));
        bundle3.putInt("type", 3);
        TicketFragment fragment3 = new TicketFragment();
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);
        Bundle bundle2 = new Bundle();
        bundle2.putString("text", mDataList.get(2));
        bundle2.putInt("type", 2);
        TicketFragment fragment2 = new TicketFragment();
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        // Must run after both lists are filled, because the navigator adapter and the pager
        // adapter read them.
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen, such as the web page opened by
        // btnGet, reloads the amounts.
        if (mPresenter != null) {
            // Starts from the map AbsHashParams.getMap returns and adds two fixed values before
            // the request.
            Map<String, String> paramMap = AbsHashParams.getMap();
            paramMap.put("siteid", "1001");
            paramMap.put("isapp", "1");
            mPresenter.getTicketsList(paramMap);
        }
    }

    private void initViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reports no tabs if the titles have not been built yet.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the pager scrolls, rather than switching at once.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFD21C"));
                // The captured index makes a tapped title jump the pager to its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.5d));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5d));
                // Separate start and end interpolators move the line's two edges at different
                // speeds, so it stretches and then catches up while sliding between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);

        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
        // Forwards the pager's scroll and page changes to the indicator; together with the title
        // click listener this keeps tabs and pages in step both ways.
        ViewPagerHelper.bind(tabLayout, viewPager);

        // Page order comes from the fragments list, which matches the title order.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void bindEvent() {
        willLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expiring header toggles the list open or closed.
                willMissAnim();
            }
        });
        getText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sign-in web page in WebH5Activity with its navigation bar hidden.
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", false);
                intent.putExtra("url", "https://operate.example/hamster/signIn");
                MyTicketActivity.this.startActivity(intent);
            }
        });
    }

    private void willMissAnim() {
        // Ignores the tap while a toggle is still running.
        if (mHasAnimating) {
            return;
        }
        mHasAnimating = true;
        // The list is animated by rewriting the height in its LinearLayout params on each frame;
        // if there are no params, nothing animates.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) willRecyclerView.getLayoutParams();
        if (params != null) {
            // The arrow turns from 0 to 180 degrees while collapsing and from 180 back to 0 while
            // expanding, over the same 500ms as the height change.
            ObjectAnimator arrowRotation = ObjectAnimator.ofFloat(statusImage, "rotation", mShowStatus ? 0F : 180F, !mShowStatus ? 0F : 180F);
            arrowRotation.setDuration(500);

            // The int values 1 to 10 are never read; only the animated fraction drives the height.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 10);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Example: with mHeight 180px and collapsing, a fraction of 0.25 gives (1 -
                    // 0.25) * 180 = 135px; expanding at the same fraction gives 45px.
                    params.height = (int) ((mShowStatus ? (1 - valueAnimator.getAnimatedFraction()) : valueAnimator.getAnimatedFraction()) * mHeight);
                    willRecyclerView.setLayoutParams(params);
                    // mShowStatus flips only on the final frame, so the direction stays fixed for
                    // the whole run and the next tap reverses it.
                    if (valueAnimator.getAnimatedFraction() == 1) {
                        mHasAnimating = false;
                        mShowStatus = !mShowStatus;
                    }
                }
            });

            arrowRotation.start();
            valueAnimator.start();
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        // ivBack is the only id bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void showTicketsList(TicketData data) {
        // A null response leaves the header as it was.
        if (data == null) {
            return;
        }
        ticketsText.setText(data.getAmount());
        int willMissAmount = data.getWill_miss_amount();
        // A zero count hides the whole expiring block; otherwise the label shows the count.
        if (willMissAmount == 0) {
            limitLl.setVisibility(View.GONE);
        } else {
            limitText.setText(String.format(Locale.CHINESE, "%d书券即将过期", willMissAmount));

            // Rows are made only for day fields with a positive count, each tagged 1, 2 or 3 for
            // its field; e.g. day1=0, day2=5, day3=2 gives two rows, (5,2) and (2,3).
            WillMissItem item = data.getWill_miss_list();
            if (item != null) {
                List<WillMissTempData> list = new ArrayList<>();
                if (item.getDay1() > 0) {
                    list.add(new WillMissTempData(item.getDay1(), 1));
                }
                if (item.getDay2() > 0) {
                    list.add(new WillMissTempData(item.getDay2(), 2));
                }
                if (item.getDay3() > 0) {
                    list.add(new WillMissTempData(item.getDay3(), 3));
                }
                // If the item is null or no day count is positive, limitLl keeps whatever
                // visibility it had.
                if (list.size() > 0) {
                    limitLl.setVisibility(View.VISIBLE);
                    // A new adapter on each response means a reload replaces the rows instead of
                    // appending to them.
                    WillMissListAdapter adapter = new WillMissListAdapter(mContext);
                    willRecyclerView.setAdapter(adapter);
                    willRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    willRecyclerView.setHasFixedSize(true);
                    adapter.addAll(list);
                    // Marking the list expanded makes the willMissAnim call below collapse it from
                    // mHeight to 0; the header tap then opens it again.
                    mShowStatus = true;

                    // Each row is 30dp tall; e.g. two rows on a screen where 30dp is 90px give
                    // mHeight = 180.
                    mHeight = ScreenUtils.dpToPxInt(30) * list.size();
                    willMissAnim();
                }
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
