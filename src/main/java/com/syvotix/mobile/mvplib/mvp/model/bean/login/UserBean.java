package com.syvotix.mobile.mvplib.mvp.model.bean.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * The answer to a login.
 */
public class UserBean extends BaseBean<Object> {
}
