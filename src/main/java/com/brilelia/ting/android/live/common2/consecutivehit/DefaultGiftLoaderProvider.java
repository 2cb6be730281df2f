/*
 * Supplies the BaseGiftLoader for a display task. getLoader yields null for any task, so callers
 * get no loader from this provider.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;

public class DefaultGiftLoaderProvider implements BaseGiftLoaderProvider {
    @Override
    public BaseGiftLoader getLoader(GiftShowTask task) {
        BaseGiftLoader gifLoader = null;
        if (!TextUtils.isEmpty(task.giftCoverPath)) {
        }
        return gifLoader;

    }

}
