package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter;

/**
 * A message about the mic (a user connected or left).
 */
public interface IMicAdapterMessage extends IAdapterMessage {
}
