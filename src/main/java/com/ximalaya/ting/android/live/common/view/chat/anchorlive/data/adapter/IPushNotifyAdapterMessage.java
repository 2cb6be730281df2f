package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A pushed notice with a link: its leading text, the link and the link text.
 */
public interface IPushNotifyAdapterMessage extends IAdapterMessage {
    String prefix();

    String url();

    String urlText();
}
