/*
 * Turns a list of home-page modules into a RecyclerView in which each module kind gets its own
 * custom view. Each item's type string is mapped to an integer view type, and onCreateViewHolder
 * builds the matching view for that type. convert then recomputes the same type, casts the
 * holder's view back to that class and hands it the module data. Every view that gets built is
 * also recorded in mViews, so clearData can reach all of them. The last bound GuessYouLikeView and
 * VipAllLikeView are kept in fields for outside access, and the isHidden flag is passed to
 * VipAllLikeView each time it is bound.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.ui.view.AdvertRecommendGridView;
import com.dorvezo.bookfree.ui.view.AdvertRecommendView;
import com.dorvezo.bookfree.ui.view.BestSellingView;
import com.dorvezo.bookfree.ui.view.FreeRecommendView;
import com.dorvezo.bookfree.ui.view.GuessYouLikeView;
import com.dorvezo.bookfree.ui.view.HotBookView;
import com.dorvezo.bookfree.ui.view.ImageCycleView;
import com.dorvezo.bookfree.ui.view.LimitBookMoreView;
import com.dorvezo.bookfree.ui.view.RecommendChannelView;
import com.dorvezo.bookfree.ui.view.RecommendClassifyView;
import com.dorvezo.bookfree.ui.view.TodayRecommendView;
import com.dorvezo.bookfree.ui.view.VipAllLikeView;
import com.dorvezo.bookfree.ui.view.VipBookStackView;
import com.dorvezo.bookfree.ui.view.VipHotListView;
import com.dorvezo.bookfree.ui.view.VipLimitBookView;
import com.dorvezo.bookfree.ui.view.VipLoginView;
import com.dorvezo.bookfree.ui.view.VipLovingView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;

public class FreePageFragmentAdapter extends BaseRecyclerAdapter<ChoiceModulesInfo> {

    /**
     * Used as the constructor argument for every module view built in onCreateViewHolder.
     */
    private Context context;
    /**
     * Set in convert for view type 9, so it holds the most recently bound instance and stays null
     * until an item of type "4-3" is bound.
     */
    private GuessYouLikeView guessYouLikeView = null;
    /**
     * Set in convert for view type 14 ("4-4" or "10-0"), so it holds the most recently bound
     * instance and stays null until such an item is bound.
     */
    private VipAllLikeView vipAllLikeView = null;
    /**
     * Every view built by onCreateViewHolder is appended here, including the default fallback,
     * which is how clearData reaches each module view this adapter has created.
     */
    private ArrayList<ClearDataListener> mViews;

    public FreePageFragmentAdapter(Context context) {
        super(context);
        this.context = context;
        mViews = new ArrayList<ClearDataListener>();
    }

    /**
     * Calls clearData on each recorded view in the order the views were created; with no views
     * created yet it does nothing.
     */
    public void clearData() {
        for (ClearDataListener view : mViews) {
            view.clearData();
        }
    }

    /**
     * Read only in convert for view type 14, so it affects VipAllLikeView and nothing else.
     */
    private boolean isHidden;

    /**
     * Takes effect the next time a VipAllLikeView is bound; a view that is already bound keeps the
     * old value until convert runs for it again.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    /**
     * May return null, and after rebinding it returns whichever instance was bound last.
     */
    public GuessYouLikeView getGuessYouLikeView() {
        return guessYouLikeView;
    }

    /**
     * May return null, and after rebinding it returns whichever instance was bound last.
     */
    public VipAllLikeView getVipAllLikeView() {
        return vipAllLikeView;
    }

    /**
     * Any case that falls outside the mapping yields -1: an empty or null list, a null item, an
     * empty type string, or an unrecognised type.
     */
    @Override
    public int getItemViewType(int position) {
        if (getListItem() == null || getListItem().isEmpty()) {
            return -1;
        }

        ChoiceModulesInfo info = getListItem().get(position);

        if(info==null||TextUtils.isEmpty(info.getType())){
            return -1;
        }

        // The integers do not follow the order of the type strings. For example "4-1" maps to 5
        // (BestSellingView) and "5-0" maps to 6. The numbers only need to match the cases in
        // onCreateViewHolder and convert.
        switch (info.getType()) {
//        0-0 广告支持 图片轮播
//                  1-0 免费推荐 （大图标签文字）
//       2-0 频道推荐 （圆形图标文字）
//       3-0 分类推荐 （方形图标文字）
//      4-0 今日推荐  （方形图标+文字介绍）
//      4-1 热门排行
//      5-0 热销推荐
//      5-1 广告推荐
//      6-0 热评推荐
//      4-3 猜你喜欢
//      7-0 全本堆积
//      8-0 热门排行
//      4-2  爱心榜
//      9-0 限免书单
//      4-4 猜你喜欢
//      10-0 猜你喜欢
//      11-0去登录
//    9-1 限免书单 更多

            case "0-0":
                return 0;
            case "1-0":
                return 1;
            case "2-0":
                return 2;
            case "3-0":
                return 3;
            case "4-0":
                return 4;
            case "4-1":
                return 5;
            case "5-0":
                return 6;
            case "5-1":
                return 7;
            case "6-0":
                return 8;
            case "4-3":
                return 9;
            case "7-0":
                return 10;
            case "8-0":
                return 11;
            case "4-2":
                return 12;
            case "9-0":
                return 13;
            case "4-4":
                return 14;
            // "10-0" shares view type 14 with "4-4", so both are drawn by VipAllLikeView and bound
            // the same way, isHidden included.
            case "10-0":
                return 14;
            case "11-0":
                return 15;
            case "9-1":
                return 16;

        }
        // Also reached for a non-empty string that matches no case, such as "4-5".
        return -1;
    }

    /**
     * The viewType values 0 to 16 here must stay in step with getItemViewType and convert. Adding
     * a module type means adding it to all three switches.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                ImageCycleView imageCycleView = new ImageCycleView(context);
                mViews.add(imageCycleView);
                return new BaseRecyclerViewHolder(imageCycleView);
            case 1:
                FreeRecommendView freeRecommendView = new FreeRecommendView(context);
                mViews.add(freeRecommendView);
                return new BaseRecyclerViewHolder(freeRecommendView);
            case 2:
                RecommendChannelView recommendChannelView = new RecommendChannelView(context);
                mViews.add(recommendChannelView);
                return new BaseRecyclerViewHolder(recommendChannelView);
            case 3:
                RecommendClassifyView recommendClassifyView = new RecommendClassifyView(context);
                mViews.add(recommendClassifyView);
                return new BaseRecyclerViewHolder(recommendClassifyView);
            case 4:
                TodayRecommendView todayRecommendView = new TodayRecommendView(context);
                mViews.add(todayRecommendView);
                return new BaseRecyclerViewHolder(todayRecommendView);
            case 5:
                BestSellingView bestSellingView = new BestSellingView(context);
                mViews.add(bestSellingView);
                return new BaseRecyclerViewHolder(bestSellingView);
            case 6:
                AdvertRecommendView advertRecommendView = new AdvertRecommendView(context);
                mViews.add(advertRecommendView);
                return new BaseRecyclerViewHolder(advertRecommendView);
            case 7:
                AdvertRecommendGridView advertRecommendGridView = new AdvertRecommendGridView(context);
                mViews.add(advertRecommendGridView);
                return new BaseRecyclerViewHolder(advertRecommendGridView);
            case 8:
                HotBookView hotBookView = new HotBookView(context);
                mViews.add(hotBookView);
                return new BaseRecyclerViewHolder(hotBookView);

            case 9:
                GuessYouLikeView guessYouLikeView = new GuessYouLikeView(context);
                mViews.add(guessYouLikeView);
                return new BaseRecyclerViewHolder(guessYouLikeView);
            case 10:
                VipBookStackView vipBookStackView = new VipBookStackView(context);
                mViews.add(vipBookStackView);
                return new BaseRecyclerViewHolder(vipBookStackView);
            case 11:
                VipHotListView vipHotListView = new VipHotListView(context);
                mViews.add(vipHotListView);
                return new BaseRecyclerViewHolder(vipHotListView);
            case 12:
                VipLovingView vipLovingView = new VipLovingView(context);
                mViews.add(vipLovingView);
                return new BaseRecyclerViewHolder(vipLovingView);
            case 13:
                VipLimitBookView vipLimitBookView = new VipLimitBookView(context);
                mViews.add(vipLimitBookView);
                return new BaseRecyclerViewHolder(vipLimitBookView);
            case 14:
                VipAllLikeView vipAllLikeView = new VipAllLikeView(context);
                mViews.add(vipAllLikeView);
                return new BaseRecyclerViewHolder(vipAllLikeView);

            case 15:
                VipLoginView vipLoginView = new VipLoginView(context);
                mViews.add(vipLoginView);
                return new BaseRecyclerViewHolder(vipLoginView);
            case 16:
                LimitBookMoreView limitBookMoreView = new LimitBookMoreView(context);
                mViews.add(limitBookMoreView);
                return new BaseRecyclerViewHolder(limitBookMoreView);

            // Covers -1 and any unmapped value, so the row still gets a real view. convert has no
            // case for these values, so this fallback view is never given data.
            default:
                FreeRecommendView defaultView = new FreeRecommendView(context);
                mViews.add(defaultView);
                return new BaseRecyclerViewHolder(defaultView);
        }
    }


    /**
     * The view type is recomputed from the item rather than read from the holder, so each cast
     * below relies on the holder having been created for that same type.
     */
    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {

        // Reads from mList directly, while getItemViewType reads through getListItem().
        ChoiceModulesInfo info = mList.get(position);

        // A null item is skipped before the switch, which leaves the recycled view showing
        // whatever it last displayed.
        if (info == null) {
            return;
        }

        switch (getItemViewType(position)) {
            case 0:
                // Unlike every other case, this view receives only info.getItems() and not the
                // whole module object.
                ImageCycleView imageCycleView = (ImageCycleView) holder.getItemView();
                imageCycleView.setImageCycleView(info.getItems());
                break;
            case 1:

                FreeRecommendView freeRecommendView = (FreeRecommendView) holder.getItemView();
                freeRecommendView.setData(info);

                break;
            case 2:

                RecommendChannelView recommendChannelView = (RecommendChannelView) holder.getItemView();
                recommendChannelView.setData(info);

                break;
            case 3:
                RecommendClassifyView recommendClassifyView = (RecommendClassifyView) holder.getItemView();
                recommendClassifyView.setData(info);
                break;
            case 4:
                TodayRecommendView todayRecommendView = (TodayRecommendView) holder.getItemView();
                todayRecommendView.setData(info);
                break;
            case 5:
                BestSellingView bestSellingView = (BestSellingView) holder.getItemView();
                bestSellingView.setData(info);
                break;
            case 6:
                AdvertRecommendView advertRecommendView = (AdvertRecommendView) holder.getItemView();
                advertRecommendView.setData(info);
                break;
            case 7:
                AdvertRecommendGridView advertRecommendGridView = (AdvertRecommendGridView) holder.getItemView();
                advertRecommendGridView.setData(info);
                break;
            case 8:
                HotBookView hotBookView = (HotBookView) holder.getItemView();
                hotBookView.setData(info);
                break;
            case 9:
                // Assigning to the field rather than a local is what keeps getGuessYouLikeView
                // current.
                guessYouLikeView = (GuessYouLikeView) holder.getItemView();
                guessYouLikeView.setData(info);
                break;
            case 10:
                VipBookStackView vipBookStackView = (VipBookStackView) holder.getItemView();
                vipBookStackView.setData(info);
                break;

            case 11:
                VipHotListView vipHotListView = (VipHotListView) holder.getItemView();
                vipHotListView.setData(info);
                break;
            case 12:
                VipLovingView vipLovingView = (VipLovingView) holder.getItemView();
                vipLovingView.setData(info);
                break;
            case 13:
                VipLimitBookView vipLimitBookView = (VipLimitBookView) holder.getItemView();
                vipLimitBookView.setData(info);
                break;
            case 14:

                // Assigning to the field keeps getVipAllLikeView current.
                vipAllLikeView = (VipAllLikeView) holder.getItemView();
                // The current flag is pushed on every bind, before the data is set.
                vipAllLikeView.setHidden(isHidden);
                vipAllLikeView.setData(info);
                break;
            case 15:

                VipLoginView vipLoginView = (VipLoginView) holder.getItemView();
                vipLoginView.setData(info);
                break;

            case 16:
                LimitBookMoreView limitBookMoreView = (LimitBookMoreView) holder.getItemView();
                limitBookMoreView.setData(info);
                break;

        }

    }

}
