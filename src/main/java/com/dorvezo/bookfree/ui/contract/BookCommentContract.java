/*
 * Declares topic and reply comment calls: the Presenter fetches and adds topics and replies, while
 * the View receives a topic entity, a reply list or a completion signal.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.BookCommentEntity;
import com.dorvezo.bookfree.bean.ReplayComment;

import java.util.List;
import java.util.Map;

public interface BookCommentContract {
    interface View extends BaseContract.BaseView {

        void showTopic(BookCommentEntity commentEntity);

        void showReplyComment(List<ReplayComment> replayComments);

        void onCompleted();
    }


    interface Presenter extends BaseContract.BasePresenter {
        void getTopic(Map<String, String> params);

        void getReply(Map<String, String> params);

        /**
         * No View method here is specific to the two add calls.
         */
        void addTopic(Map<String, String> params);

        void addReplyComment(Map<String, String> params);
    }
}
