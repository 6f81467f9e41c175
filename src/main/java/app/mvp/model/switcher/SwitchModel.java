/*
 * Requests switch data for the given code through the shared API client, wrapped by the common
 * RxTransformer.
 */
package app.mvp.model.switcher;

import app.base.rx.RxTransformer;
import app.network.api.ApiClient;

import io.reactivex.Observable;

import com.syvotix.mobile.mvplib.mvp.model.bean.main.SwitchBean;

public class SwitchModel {

    public Observable<SwitchBean> getSwitch(String code) {
        return ApiClient.getInstance().getApi().getSwitch(code).compose(RxTransformer.create());
    }
}
