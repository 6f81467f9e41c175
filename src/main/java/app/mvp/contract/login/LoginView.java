/*
 * Login and code callbacks; the first flag means error, the second success.
 */
package app.mvp.contract.login;

import app.mvp.IBaseView;

public interface LoginView extends IBaseView {

    void showLoginResult(boolean hasError, String errMsg);

    void showCodeResult(boolean success, String errMsg);
}
