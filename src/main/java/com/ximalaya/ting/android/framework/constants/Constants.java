package com.ximalaya.ting.android.framework.constants;

/**
 * Constants of the base library.
 */
public class Constants {
    /**
     * The MD5 (hex) of the certificate the app's release package is signed with, which the signature
     * check accepts; this build has none of its own.
     */
    public static final String PACKAGE_MD5 = "";
}
