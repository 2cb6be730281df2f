package com.ximalaya.ting.android.host.model.imchat;

/**
 * 官方会话列表接口 data 部分的 gson 模型（见 OfficialSessionListCallback）；目前无人读取其字段。
 */
public class OfficalSessionListInfo {
}
