/*
 * Supplies the BaseGiftLoader to use for a given gift show task, through one lookup method.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;

public interface BaseGiftLoaderProvider {
    BaseGiftLoader getLoader(GiftShowTask task);
}
