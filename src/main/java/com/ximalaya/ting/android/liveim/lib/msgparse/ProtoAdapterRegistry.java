/*
 * Registers the adapters for room join and leave responses in the inherited adapter map, and lets
 * callers merge in more adapters.
 */
package com.ximalaya.ting.android.liveim.lib.msgparse;

import RM.DrameRo.RoomJoinRsp;
import RM.DrameRo.RoomLeaveRsp;

import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

import java.util.Map;

/**
 * 消息转换及业务信息的注册
 */
public class ProtoAdapterRegistry extends BaseImMessageAdapter {

    /**
     * Copies each entry into the inherited map, replacing any adapter already stored under the
     * same key. Null or empty input does nothing.
     */
    public void addProtoAdapterMap(Map<String, AdapterEx> protoAdapterMap) {
        if (protoAdapterMap == null || protoAdapterMap.isEmpty()) {
            return;
        }
        for (String key : protoAdapterMap.keySet()) {
            map.put(key, protoAdapterMap.get(key));
        }
    }

    /**
     * 用于构造通用中使用到的protoAdapter， 提供给外部使用者集中构造 protoAdapter
     */
    @Override
    public void initProtoAdapterMap() {
        // 加入房间的消息
        addAdapterEx(RoomJoinRsp.class, RoomJoinRsp.ADAPTER, new RoomJoinUniqueIdCallback(this));

        // 离开房间的消息
        addAdapterEx(RoomLeaveRsp.class, RoomLeaveRsp.ADAPTER, new RoomLeaveUniqueIdCallback(this));

    }
}
