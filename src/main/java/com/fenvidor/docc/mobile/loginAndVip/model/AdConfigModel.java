/*
 * Bean for a server reply made of an int code, a text message and a string-to-string map in obj,
 * with plain getters and setters. The three constants give named int values 200, 1 and 0 for code.
 */
package com.fenvidor.docc.mobile.loginAndVip.model;

import java.util.Map;

public class AdConfigModel {

    public static final int SUCCESSCODE=200;
    public static final int USEREXISTCODE=1;
    public static final int ERRORCODE=0;
    private int code;
    private String msg;
    private Map<String, String> obj;



    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
