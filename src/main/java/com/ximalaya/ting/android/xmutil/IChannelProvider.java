package com.ximalaya.ting.android.xmutil;

/**
 * Reads the channel (the store the package was built for) from the installed package.
 */
public interface IChannelProvider {
    String getChannelInApk();
}
