/*
 * Sends login and verification-code requests through the shared API client. Each takes a form body
 * map already built by the caller and returns an Observable wrapped by the common RxTransformer.
 * LoginPresenterImpl builds these maps and subscribes.
 */
package app.mvp.model.login;

import app.base.rx.RxTransformer;
import app.network.api.ApiClient;

import io.reactivex.Observable;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import java.util.Map;

public class LoginModel {

    public Observable<UserBean> login(Map<String, String> body) {
        return ApiClient.getInstance().getApi()
                .login(body).compose(RxTransformer.create());
    }

    public Observable<GetCodeBean> getCode(Map<String, String> body) {
        return ApiClient.getInstance().getApi()
                .getCode(body).compose(RxTransformer.create());
    }
}
