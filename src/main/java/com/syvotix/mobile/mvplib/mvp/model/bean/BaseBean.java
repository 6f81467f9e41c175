package com.syvotix.mobile.mvplib.mvp.model.bean;

/**
 * An API answer: error code 0 for success, else msg says why; body holds the data.
 */
public class BaseBean<T> {

    private int errorCode;
    private String msg;
    private T body;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getBody() {
        return body;
    }
}
