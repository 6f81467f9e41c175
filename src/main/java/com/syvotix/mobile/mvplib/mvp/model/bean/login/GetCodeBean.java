package com.syvotix.mobile.mvplib.mvp.model.bean.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * The answer to a code request: body code "0" when the code was sent, else msg says why.
 */
public class GetCodeBean extends BaseBean<GetCodeBean.BodyBean> {

    public static class BodyBean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
