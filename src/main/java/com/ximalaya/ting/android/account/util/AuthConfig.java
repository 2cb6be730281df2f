/*
 * Fixed auth settings that report unavailable, with an empty token and a zero code.
 */
package com.ximalaya.ting.android.account.util;

public class AuthConfig {

    public boolean isAvailable() {
        return false;
    }

    public String getToken() {
        return "";
    }
    
    public int getCode(){
        return 0;
    }
}
