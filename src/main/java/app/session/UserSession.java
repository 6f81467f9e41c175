package app.session;

import b.b.a.a.f_2;

public class UserSession {

    /**
     * Login state is keyed by "had_login", with false passed alongside.
     */
    public static boolean isLoggedIn() {
        return f_2.a().a("had_login", false);
    }
}
