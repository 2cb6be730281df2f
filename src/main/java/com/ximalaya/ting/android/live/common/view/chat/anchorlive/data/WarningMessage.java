package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IWarningAdapterMessage;

/**
 * 警告消息
 */
@AnchorItemType(8)
public class WarningMessage extends BaseAnchorMessage<IWarningAdapterMessage> {

}
