package app.mvp.model.switcher;

import app.base.rx.RxTransformer;
import app.network.api.ApiClient;

import c.a.j;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.SwitchBean;

public class SwitchModel {

    /**
     * The code string goes to the API unchanged, with RxTransformer applied.
     */
    public j<SwitchBean> getSwitch(String code) {
        return ApiClient.getInstance().getApi().getSwitch(code).a(RxTransformer.create());
    }
}
