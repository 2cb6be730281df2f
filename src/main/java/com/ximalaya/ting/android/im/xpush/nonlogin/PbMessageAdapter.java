/*
 * Maps protobuf message class names to adapters and unique-id callbacks for the non-login
 * protocol. Request, response and system messages are registered, each with a callback that
 * returns its own fixed id.
 */
package com.ximalaya.ting.android.im.xpush.nonlogin;

import IMC.Base.NonLoginReq;
import IMC.Base.NonLoginRsp;
import IMC.Base.SystemMessage;

import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

import java.util.Map;

public class PbMessageAdapter extends BaseImMessageAdapter {

    public void addProtoAdapterMap(Map<String, AdapterEx> msgMap) {
        // A null or empty map is ignored. Entries whose class name already exists overwrite the
        // earlier adapter.
        if (null != msgMap && !msgMap.isEmpty()) {
            for (String className : msgMap.keySet()) {
                map.put(className, msgMap.get(className));
            }
        }
    }

    @Override
    public void initProtoAdapterMap() {
        addAdapterEx(NonLoginReq.class, NonLoginReq.ADAPTER, new NonLoginReqUniqueIdCallback(this));
        addAdapterEx(NonLoginRsp.class, NonLoginRsp.ADAPTER, new NonLoginRspUniqueIdCallback(this));
        addAdapterEx(SystemMessage.class, SystemMessage.ADAPTER, new SystemMessageUniqueIdCallback(this));
    }
}
