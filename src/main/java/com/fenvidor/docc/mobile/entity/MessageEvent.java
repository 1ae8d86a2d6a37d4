/*
 * Event object whose only factory, refreshUserEvent, sets the flag to refreshUser, so
 * isRefreshUser returns true for every instance built here.
 */
package com.fenvidor.docc.mobile.entity;

public class MessageEvent {
    private final String flag;
    private static final String flagRefreshUser = "refreshUser";

    private MessageEvent(String flag){
        this.flag = flag;
    }

    public static MessageEvent refreshUserEvent(){
        return new MessageEvent(flagRefreshUser);
    }

    public boolean isRefreshUser(){
        return flag.equals(flagRefreshUser);
    }

}
