/*
 * Declares invitations: the Presenter fetches invites, accepts them and requests VIP, each from a
 * string map, while the View has showInvites, showAccept and showVip, the last taking a plain
 * BaseEntity, plus a completion signal.
 */
package com.dorvezo.bookfree.ui.contract;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.dorvezo.bookfree.bean.InvitesAcceptEntity;
import com.dorvezo.bookfree.bean.InvitesData;

import java.util.Map;

public interface InvitesContract {
    interface View extends BaseContract.BaseView {
        void showInvites(InvitesData  invites);
        void showAccept(InvitesAcceptEntity  invites);
        void showVip(BaseEntity  vipResult);
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getInvites(Map<String, String> params);
        void acceptInvites(Map<String, String> params);
        void getVip(Map<String, String> params);
    }
}
