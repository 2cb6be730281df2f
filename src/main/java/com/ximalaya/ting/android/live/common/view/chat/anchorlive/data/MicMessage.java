package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IMicAdapterMessage;

/**
 * 上麦消息
 */
@AnchorItemType(7)
public class MicMessage extends BaseAnchorMessage<IMicAdapterMessage> {

}
