package com.midazo.midazo;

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
        return Screens.signInAs(server().getStore().find("users", "telephone", PHONE));
    }
}
