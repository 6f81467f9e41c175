package com.syvotix.mobile.mvplib.mvp.model.bean.main;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * The remote switch: power_switch true closes the app.
 */
public class SwitchBean extends BaseBean<SwitchBean.BodyBean> {

    public static class BodyBean {
        private boolean power_switch;

        public boolean isPower_switch() {
            return power_switch;
        }
    }
}
