package com.dorvezo.bookfree.testutil;

import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.UserInfoManager;

import java.util.Map;
import java.util.Random;

import stubserver.StubServer;

/** Readers on the server replacement: signing a new one in as the app does, and reading one back. */
public final class Accounts {

    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** A phone number no account of this run uses yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Signs a new reader in by SMS code; returns the uid. */
    public static String logIn() {
        return logIn(newPhone()).getData().getUid();
    }

    /**
     * Signs the reader of this phone in by SMS code through the API, and stores the account as the
     * app does after a login (UserInfoManager).
     */
    public static UserInfoEntity logIn(String phone) {
        Map<String, String> sms = AbsHashParams.getMap();
        sms.put("mob", phone);
        sms.put("pType", "4");
        BookApi.getInstance().getVerifyCode(sms).toBlocking().first();
        Map<String, String> login = AbsHashParams.getMap();
        login.put("mob", phone);
        login.put("mobKey", StubServer.get().lastSmsCode(phone));
        UserInfoEntity user = BookApi.getInstance().verifyLogin(login).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
        return user;
    }

    /** The signed-in account as the server has it now. */
    public static UserInfoEntity serverUser() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.<String>getMap()).toBlocking().first();
    }
}
