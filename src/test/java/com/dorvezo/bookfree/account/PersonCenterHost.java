/*
 * Opens each account screen straight through Robolectric, with no tab and no intent extras in
 * between, so a test can drive that screen on its own. Each method builds the activity, runs
 * setup() to take it through create, start and resume, and returns the live instance.
 */
package com.dorvezo.bookfree.account;

import com.dorvezo.bookfree.ui.activity.BindAccountActivity;
import com.dorvezo.bookfree.ui.activity.ChangePassWordActivity;
import com.dorvezo.bookfree.ui.activity.FeedBackActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.NicknameActivity;
import com.dorvezo.bookfree.ui.activity.SetSexActivity;

import org.robolectric.Robolectric;

/** Opens the account screens directly (PersonCenterTest covers how the "me" tab opens them). */
final class PersonCenterHost {

    private PersonCenterHost() {
    }

    static LoginActivity openLogin() {
        // The controller is not kept, so callers get an already resumed screen but cannot later
        // pause or destroy it through this class.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static BindAccountActivity openBindAccount() {
        return Robolectric.buildActivity(BindAccountActivity.class).setup().get();
    }

    static SetSexActivity openSetSex() {
        return Robolectric.buildActivity(SetSexActivity.class).setup().get();
    }

    static ChangePassWordActivity openChangePassword() {
        return Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
    }

    static FeedBackActivity openFeedBack() {
        return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    static NicknameActivity openNickname() {
        return Robolectric.buildActivity(NicknameActivity.class).setup().get();
    }
}
