/*
 * Supplies the distribution channel by reading it from the installed package with
 * WalleChannelReader and URL-encoding it as UTF-8.
 */
package com.ximalaya.ting.android.host;

import com.ximalaya.ting.android.xmutil.IChannelProvider;

import com.meituan.android.walle.WalleChannelReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ChannelProvider implements IChannelProvider {

    final MainApplication application;

    ChannelProvider(MainApplication application) {

        this.application = application;
    }
    @Override
    public String getChannelInApk() {
        String channel = null;
        try {
            channel = WalleChannelReader.getChannel(application.realApplication);
            // When no channel is found, null skips encoding and is returned as is; if encoding
            // throws, the raw channel read earlier is returned.
            if (channel != null) {
                channel = URLEncoder.encode(channel, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
