package com.midazo.midazo;

import com.google.gson.Gson;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.stubserver.StubServer;

/**
 * Starts the back-end stand-in (before any URL class loads) and signs in its seed user.
 */
public final class TestSupport {

    public static final String PHONE = "13800000000";

    private TestSupport() {
    }

    public static StubServer server() {
        return StubServer.ensureStarted();
    }

    /** The seed user as the login answer gives it, kept in UserData as LoginActivity keeps it. */
    public static UserInfo signIn() {
        UserInfo user = new Gson().fromJson(server().getStore().find("users", "telephone", PHONE), UserInfo.class);
        BMApplication.getUserData().setmUserInfo(user);
        BMApplication.getInstance().setLogin(true);
        return user;
    }
}
