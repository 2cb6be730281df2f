/*
 * Pop-up layout for consecutive gift hits that reuses SinglePopPresentLayout but supplies a
 * ConchGiftLoaderProvider, so each shown gift is resolved through the conch hall loader or its
 * coin loader.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import android.content.Context;

import com.ximalaya.ting.android.live.common.consecutivehit.IGiftLoaderProvider;
import com.ximalaya.ting.android.live.common.consecutivehit.friends.SinglePopPresentLayout;

public class ConchHitPresentLayout extends SinglePopPresentLayout {


    public ConchHitPresentLayout(Context context) {
        super(context);
    }

    @Override
    protected IGiftLoaderProvider initGiftLoaderProvider() {
        return new ConchGiftLoaderProvider();
    }
}
