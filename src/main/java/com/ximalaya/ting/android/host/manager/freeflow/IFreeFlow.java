package com.ximalaya.ting.android.host.manager.freeflow;

import com.ximalaya.ting.android.opensdk.httputil.Config;

import java.util.Map;

/**
 * 免流量服务接口
 */
public interface IFreeFlow {
    /**
     * 获取是否是运营商用户
     */
    void getIsOrderFlowPackage(String ip);
    /**
     * 请求代理服务器信息
     */
    void requestProxyServerInfo();
    /**
     * 创建Config
     */
    Config createConfig();
    /**
     * 获取认证所需的Header
     */
    Map<String,String> getHeader(HttpRequestSnapshot httpRequestSnapshot);
}
