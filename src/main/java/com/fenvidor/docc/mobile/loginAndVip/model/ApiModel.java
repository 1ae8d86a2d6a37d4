/*
 * Account call reply with a status code, a message and the user; it has only getters.
 */
package com.fenvidor.docc.mobile.loginAndVip.model;

/**
 * Backend reply for the account calls: code 200 carries the user in obj.
 */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
