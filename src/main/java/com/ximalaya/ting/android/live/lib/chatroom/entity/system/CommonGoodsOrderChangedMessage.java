/*
 * Holds a batch of goods ordering updates, each a goodId with its score, together with a
 * changeType code.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import java.util.Arrays;

/**
 * @description
 * {"goods":[{"goodId":1, "score":100}],"changeType":1
 *
 * {"goods":[{"goodId":19, "score":999805}],"changeType":1}
 */
public class CommonGoodsOrderChangedMessage {
    //更新排序的商品的唯一id 和 对应商品的score
    public GoodsOrder[] goods;
    //0=仅更新余额，1=仅更新排序（库存未变），2=更新全商品属性
    public int changeType;

    public static class GoodsOrder{
        public long goodId;
        public long score;
    }

    @Override
    public String toString() {
        // GoodsOrder has no toString of its own, so each element prints as its class name and
        // hash, not its goodId and score.
        return "CommonGoodsOrderChangedMessage{" +
                "goods=" + Arrays.toString(goods) +
                ", changeType=" + changeType +
                '}';
    }
}
