/*
 * Resolves a gift, its image path and its name from a gift broadcast message, leaving the
 * implementation to pick the source from the message's fields, as ConchHallGiftLoader does by pay
 * type.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftMessage;

public interface IUGCGiftCompat {
    GiftInfoCombine.GiftInfo getGiftCompat(CommonEntGiftMessage message);

    String getGiftPathCompat(CommonEntGiftMessage message);

    String getGiftNameCompat(CommonEntGiftMessage message);
}
