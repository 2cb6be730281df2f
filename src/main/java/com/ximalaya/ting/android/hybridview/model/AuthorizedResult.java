package com.ximalaya.ting.android.hybridview.model;

/**
 * The server's answer to an api list verify: ret 0 means verified, else msg says why not.
 */
public class AuthorizedResult {
    public int ret;
    public String msg;
}
