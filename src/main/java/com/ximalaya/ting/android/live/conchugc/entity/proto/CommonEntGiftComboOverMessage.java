package com.ximalaya.ting.android.live.conchugc.entity.proto;

/**
 * 礼物 combo 结束
 */
public class CommonEntGiftComboOverMessage extends CommonEntGiftMessage {
}
