/*
 * Lists the three login stages in order, each pairing a numeric code from 0 to 2 with a lowercase
 * label.
 */
package com.mob.secverify.core;

public enum LoginStage {
    INIT(0, "init"),
    PRELOGIN(1, "prelogin"),
    LOGIN(2, "login");

    private int code;
    private String label;

    LoginStage(int code, String label) {
        this.code = code;
        this.label = label;
    }

}
