/*
 * A single public count, 0 until set, with no other state or logic.
 */
package com.ximalaya.ting.android.host.model.user;

/**
 * 用户的已购数量
 */
public class FavoriteAndPurchasedCountModel {
    public int purchasedCount;
}
