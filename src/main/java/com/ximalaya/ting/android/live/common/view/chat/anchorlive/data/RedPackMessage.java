package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IRedPackAdapterMessage;

/**
 * 红包消息
 */
@AnchorItemType(9)
public class RedPackMessage extends BaseAnchorMessage<IRedPackAdapterMessage> {

}
