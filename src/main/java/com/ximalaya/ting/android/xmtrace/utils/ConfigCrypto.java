package com.ximalaya.ting.android.xmtrace.utils;

import com.ximalaya.ting.android.xmtrace.exception.ConfigException;

/**
 * The trace configuration files come encrypted with the service's key. This build has no way to
 * read them: decrypt fails, and the configuration is treated as not downloaded.
 */
public class ConfigCrypto {
    public static byte[] decrypt(byte[] data, String key) throws ConfigException {
        throw new ConfigException("encrypted trace config can't be read");
    }
}
