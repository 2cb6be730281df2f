/*
 * Admin chat message, item type 5, with all of its behaviour inherited from BaseAnchorMessage and
 * typed to an IAdminAdapterMessage.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IAdminAdapterMessage;

@AnchorItemType(5)
public class AdminMessage extends BaseAnchorMessage<IAdminAdapterMessage> {
}
