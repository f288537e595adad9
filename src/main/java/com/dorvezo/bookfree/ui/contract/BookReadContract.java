/*
 * Declares the reader screen: the Presenter takes string maps to fetch chapter text, contents,
 * book info, user info, props and recharge options, to manage the bookcase, to buy or freely read
 * chapters, to query or set auto-subscribe and to fetch a login tip, while the View has matching
 * display callbacks, several of them argument-less.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.ChapterRead;
import com.dorvezo.bookfree.bean.LoginTipInfo;
import com.dorvezo.bookfree.bean.PropInfo;
import com.dorvezo.bookfree.bean.RechargeInfo;
import com.dorvezo.bookfree.bean.UserInfo;

import java.util.List;
import java.util.Map;

public interface BookReadContract {
    interface View extends BaseContract.BaseView {
        /**
         * The error flag and the delay arrive as separate arguments beside the chapter. delayed is
         * a long, not an int.
         */
        void showChapterRead(ChapterRead chapterReadBean, boolean isShowError, long delayed);

        void showBookDetail(BookDetail detail);

        void showBookToc(BookChapters chapters);

        void showUserInfo(UserInfo userInfo);

        void showProp(List<PropInfo> propInfos);

        /**
         * Hands over a whole ChapterRead, unlike the two buy callbacks below, which carry no data.
         */
        void showBuyChapterRead(ChapterRead beanRead);

        /**
         * Argument-less, so it can signal only that a purchase went through, with
         * showBuyChapterFail as its failure counterpart.
         */
        void showBuyChapter();

        void showBuyChapterFail();

        void showMoneyList(RechargeInfo rechargeInfo);

        void showFreelyReadChapter();

        /**
         * Receives a plain boolean; autoSubscribe below has no View callback of its own.
         */
        void showIsAutoSubscribe(boolean is_auto);

        void showLoginTip(LoginTipInfo entity);

        void showBookDelete();
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * Alone among these methods it adds two boolean flags, loading and save, beside the map.
         */
        void getChapterRead(Map<String, String> params, boolean loading, boolean save);

        void getBookToc(Map<String, String> params);

        void getBookInfo(Map<String, String> params);

        void addBookCase(Map<String, String> params);

        void delBookCase(Map<String, String> params);

        void getUserInfo(Map<String, String> params);

        void getProp(Map<String, String> params);

        void buyChapterRead(Map<String, String> params);

        void buyChapter(Map<String, String> params);

        void getMoneyList(Map<String, String> params);

        void freelyReadChapter(Map<String, String> params);

        void isAutoSubscribe(Map<String, String> params);

        void autoSubscribe(Map<String, String> params);

        void loginTip(Map<String, String> params);
    }

}
