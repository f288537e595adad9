/*
 * Shows a grade title, a rating bar and a submit button for one book. Grade info arrives as a
 * "UserConsumeData" message. setGradeData sets the title, restores a positive earlier grade and
 * picks the button text from the "guide_activity" flag. A click either posts
 * "UserConsumeDataLogin" or sends the book id and the whole-number rating to the presenter's
 * bookIntegral. Success posts "UserConsumeDataSuccess" and "BookDetail" so the dialog refetches
 * and other subscribers refresh.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.GradeInfo;
import com.dorvezo.bookfree.bean.UserConsumeInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.StarRatingContract;
import com.dorvezo.bookfree.ui.presenter.StarRatingPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍评分：1到5星，评分信息来自"UserConsumeData"消息
 */
public class StarRatingFragment extends BaseFragment<StarRatingPresenter> implements StarRatingContract.View {

    @BindView(R.id.tvGradeTitle)
    TextView tvGradeTitle;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.btnGrade)
    TextView btnGrade;

    private String bookId;
    /**
     * Keeps the last non-null grade info. initData passes it to setGradeData.
     */
    private GradeInfo gradeInfo = null;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btnGrade) {
                // Unlike the reward tab, only the login flag gates grading, so no grade data needs
                // to have arrived.
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                } else {
                    grade();
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_star_rating;
    }

    @Override
    public void configViews() {
        initPresenter(new StarRatingPresenter(mContext, this));
        // The presenter is created before registering, since a message can lead to a grade
        // submission through the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        final Bundle args = getArguments();
        bookId = args != null ? args.getString("bookId") : "";
        // At start gradeInfo is null, so this only sets the button text for the current flag.
        setGradeData(gradeInfo);
    }

    @Override
    public void bindEvent() {
        btnGrade.setOnClickListener(onClickListener);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData")) {
            // The message object must be a UserConsumeInfo, or the cast throws.
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo != null) {
                setGradeData(userConsumeInfo.getGrade());
            }
        }
    }

    /**
     * 已评过分时显示上次的星数
     */
    public void setGradeData(GradeInfo gradeInfo) {
        if (gradeInfo != null) {
            this.gradeInfo = gradeInfo;
            tvGradeTitle.setText(gradeInfo.getTitle());
            // A grade of 0 or below leaves the bar unchanged, so a user who has not graded sees no
            // restored stars.
            if (gradeInfo.getGrade() > 0) {
                ratingBar.setRating(gradeInfo.getGrade());
            }
        }
        btnGrade.setText(SharedPreferencesUtil.getInstance().getBoolean("guide_activity") ? R.string.text_rating : R.string.text_rating_login);
    }

    public void grade() {
        // The float rating is truncated: 3.5 becomes 3, and anything below 1 gives 0, which is
        // rejected.
        int score = (int) ratingBar.getRating();
        if (score <= 0) {
            ToastUtils.showSingleToast(R.string.text_rating_empty);
            return;
        }
        Map<String, String> options = AbsHashParams.getMap();
        options.put("bid", bookId);
        options.put("score", "" + score);
        mPresenter.bookIntegral(options);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showBookIntegral() {
        // The dialog answers "UserConsumeDataSuccess" by fetching the consumption data again and
        // re-broadcasting it to this tab.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        ToastUtils.showSingleToast(R.string.text_rating_success);
    }
}
