/*
 * Requests the server's switch for a code and hands a successful answer to the attached
 * SwitchView; an error code or a failed request never reaches the view and only appears in the
 * debug log, prefixed "switch: ".
 */
package app.main.presenter.switcher;

import app.base.error.ErrorHelper;
import app.mvp.BasePresenter;
import app.mvp.contract.switcher.SwitchView;
import app.mvp.model.switcher.SwitchModel;
import app.util.Logger;

public class SwitchPresenter extends BasePresenter<SwitchView>
        implements app.mvp.contract.switcher.SwitchPresenter {

    public SwitchModel switchModel = new SwitchModel();

    /**
     * Error code 0 hands the switch to the view; anything else is only logged.
     */
    public void requestSwitch(String code) {
        checkViewAttached();
        addDisposable(switchModel.getSwitch(code).subscribe(switchBean -> {
            if (switchBean.getErrorCode() == 0) {
                view.showSwitch(switchBean);
            } else {
                // For example, errorCode 1 with msg "unknown code" logs "switch: unknown code".
                Logger.debug("switch: " + switchBean.getMsg());
            }
        }, e -> Logger.debug("switch: " + ErrorHelper.getErrorMessage(e))));
    }
}
