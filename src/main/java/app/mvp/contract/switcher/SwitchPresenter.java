/*
 * Presenter contract bound to SwitchView; it adds no methods of its own.
 */
package app.mvp.contract.switcher;

import app.mvp.Presenter;

public interface SwitchPresenter extends Presenter<SwitchView> {

}
