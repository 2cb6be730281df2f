/*
 * Holds the ids of goods whose data changed and a changeType code. toString prints the ids through
 * Arrays.toString, which gives "null" for a null array.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import java.util.Arrays;

/**
 * @description
 * {"goodIds":[1,2],"changeType":1  商品更新的唯一id
 */
public class CommonGoodsInfoChangedMessage {
    //更新库存的商品的唯一id
    public long[] goodIds;
    //0=仅更新余额，1=仅更新排序（库存未变），2=更新全商品属性
    public int changeType;

    @Override
    public String toString() {
        return "CommonGoodsInfoChangedMessage{" +
                "goodIds=" + Arrays.toString(goodIds) +
                ", changeType=" + changeType +
                '}';
    }
}
