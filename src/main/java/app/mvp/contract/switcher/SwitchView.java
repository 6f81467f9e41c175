/*
 * A single callback receives the switch data; no error callback is declared.
 */
package app.mvp.contract.switcher;

import app.mvp.IBaseView;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.SwitchBean;

public interface SwitchView extends IBaseView {

    void showSwitch(SwitchBean switchBean);

}
