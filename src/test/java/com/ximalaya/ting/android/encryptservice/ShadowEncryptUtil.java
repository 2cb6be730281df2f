package com.ximalaya.ting.android.encryptservice;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library's keyed cipher (the JVM cannot load libencrypt; see
 * robolectric.properties): the text is kept as it is, so what is encrypted decrypts again and a
 * phone number the login pages encrypt reaches the backend stand-in as typed.
 */
@Implements(EncryptUtil.class)
public class ShadowEncryptUtil {

    @Implementation
    protected String STeqjuXubc(Context context, String plainText) {
        return plainText;
    }

    @Implementation
    protected String rEcXdlibRe(Context context, String cipherText) {
        return cipherText;
    }
}
