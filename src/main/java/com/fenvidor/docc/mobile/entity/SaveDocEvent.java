package com.fenvidor.docc.mobile.entity;

/**
 * 保存 Doc 的通知
 */
public class SaveDocEvent {
}
