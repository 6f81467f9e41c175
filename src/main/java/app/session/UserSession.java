/*
 * Reports login state from the stored had_login flag, which defaults to false.
 */
package app.session;

import app.common.util.storage.SpUtil;

public class UserSession {

    public static boolean isLoggedIn() {
        return SpUtil.getInstance().get("had_login", false);
    }
}
