package com.ximalaya.ting.android.live.hall.manager.resource;

import com.ximalaya.ting.android.live.common.lib.ITemplateManager;
import com.ximalaya.ting.android.live.hall.entity.EntResourceMap;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public interface IResourceLoader extends ITemplateManager {
    /**
     * 通过 配置的资源ID，获取模板资源。
     */
    EntResourceMap.ResourceModel getResourceById(String id);


    /**
     * Asynchronous form of the lookup above; the result arrives through the callback.
     */
    void getResourceById(String id, IDataCallBack<EntResourceMap.ResourceModel> iDataCallBack);
}
