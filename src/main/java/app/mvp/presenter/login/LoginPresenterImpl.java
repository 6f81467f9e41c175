/*
 * Drives login and verification-code requests for a LoginView. login sends the phone, the code and
 * the channel name as given. requestCode sends only the phone, encrypted. Each response is mapped
 * onto a view callback by its error code. Both subscriptions are registered, so detachView cancels
 * them, and both methods throw unless a view is attached.
 */
package app.mvp.presenter.login;

import app.base.error.ErrorHelper;
import app.mvp.BasePresenter;
import app.mvp.contract.login.LoginPresenter;
import app.mvp.contract.login.LoginView;
import app.mvp.model.login.LoginModel;
import app.util.AppUtils;
import app.util.Crypto;

import io.reactivex.functions.Consumer;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    public LoginModel loginModel;

    public LoginPresenterImpl() {
        loginModel = new LoginModel();
    }

    /**
     * Success is reported as hasError false with an empty message. A nonzero error code passes the
     * server's message, and a thrown error passes the ErrorHelper text, both with hasError true.
     */
    public void login(String phone, String code) {
        checkViewAttached();
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("phone", phone);
        reqMap.put("code", code);
        reqMap.put("source", AppUtils.getChannelName());
        addDisposable(loginModel.login(reqMap).subscribe(new Consumer<UserBean>() {
            @Override
            public void accept(UserBean userBean) {
                if (userBean.getErrorCode() == 0) {
                    view.showLoginResult(false, "");
                } else {
                    view.showLoginResult(true, userBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                view.showLoginResult(true, ErrorHelper.getErrorMessage(e));
            }
        }));
    }

    public void requestCode(String phone) {
        checkViewAttached();
        Map<String, String> reqMap = new HashMap<>();
        // Only this request encrypts the phone; login sends it unchanged.
        reqMap.put("phone", Crypto.encrypt(phone));
        addDisposable(loginModel.getCode(reqMap).subscribe(new Consumer<GetCodeBean>() {
            @Override
            public void accept(GetCodeBean getCodeBean) {
                // Success needs both a zero error code and a body code equal to "0". A different
                // body code reports the body's message. A nonzero error code or a thrown error
                // reports false with an empty message.
                if (getCodeBean.getErrorCode() == 0) {
                    if (getCodeBean.getBody().getCode().equals("0")) {
                        view.showCodeResult(true, "");
                    } else {
                        view.showCodeResult(false, getCodeBean.getBody().getMsg());
                    }
                } else {
                    view.showCodeResult(false, "");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                view.showCodeResult(false, "");
            }
        }));
    }


}
