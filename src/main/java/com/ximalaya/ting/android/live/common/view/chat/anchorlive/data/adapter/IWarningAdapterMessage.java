package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A warning from the platform to the anchor.
 */
public interface IWarningAdapterMessage extends IAdapterMessage {
}
