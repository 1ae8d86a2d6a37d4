/*
 * Holds qq for the about and privacy pages; it gets its value only when init runs.
 */
package com.fenvidor.docc.mobile.config;

/**
 * Customer service contact shown on the about and privacy pages.
 */
public class ContactInfo {

    public static String qq = "";

    public static void init() {
        qq = "800012345";
    }
}
