/*
 * Empty marker posted on EventBus after a successful login; it carries no data.
 */
package com.fenvidor.docc.mobile.loginAndVip.model;

public class UserEvent {
}
