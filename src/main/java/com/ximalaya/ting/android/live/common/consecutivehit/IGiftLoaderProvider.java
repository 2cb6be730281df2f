/*
 * Chooses the gift loader for a given task; HitPresentLayout hands one provider to both pop views.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;

public interface IGiftLoaderProvider {
    public BaseGiftLoader getLoader(GiftShowTask giftShowTask);
}
