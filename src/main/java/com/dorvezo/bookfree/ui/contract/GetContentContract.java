package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.ChapterRead;

import java.util.Map;

public interface GetContentContract {
    interface View extends BaseContract.BaseView {
        /**
         * The error callback still receives the ChapterRead, along with the reply's message.
         */
        void showErrorView(ChapterRead chapterReadBean,String message);

        void showChapterRead(ChapterRead chapterReadBean);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getChapterRead(Map<String, String> params);
    }
}
