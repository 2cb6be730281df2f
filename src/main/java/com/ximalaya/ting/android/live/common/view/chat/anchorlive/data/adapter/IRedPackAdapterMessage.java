package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A red packet message.
 */
public interface IRedPackAdapterMessage extends IAdapterMessage {
}
