/*
 * Presenter contract bound to LoginView; it adds no methods of its own.
 */
package app.mvp.contract.login;

import app.mvp.Presenter;

public interface LoginPresenter extends Presenter<LoginView> {

}
