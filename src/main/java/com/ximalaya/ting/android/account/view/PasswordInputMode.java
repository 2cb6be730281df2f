/*
 * Lists the input modes a password field can use.
 */
package com.ximalaya.ting.android.account.view;

public enum PasswordInputMode {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
