package com.ximalaya.ting.android.live.conchugc.entity;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

/**
 * Subclass of GiftShowTask that adds no members, giving a separate type.
 */
public class UGCGiftShowTask extends GiftShowTask {
}
