/*
 * Picks the loader that resolves a gift animation task: a coin-gift task gets the coin loader held
 * by the shared ConchHallGiftLoader instance, and anything else, including a null task, gets that
 * hall loader itself.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import com.ximalaya.ting.android.live.common.consecutivehit.IGiftLoaderProvider;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;

public class ConchGiftLoaderProvider implements IGiftLoaderProvider {

    @Override
    public BaseGiftLoader getLoader(GiftShowTask giftShowTask) {
        if (giftShowTask != null && giftShowTask.isCoinGift) {
            return BaseGiftLoader.getInstance(ConchHallGiftLoader.class).getUGCCoinGiftLoader();
        }

        return BaseGiftLoader.getInstance(ConchHallGiftLoader.class);
    }
}
