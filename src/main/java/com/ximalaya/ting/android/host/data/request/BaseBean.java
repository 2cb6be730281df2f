package com.ximalaya.ting.android.host.data.request;

import java.io.Serializable;

/**
 * 接口返回数据模型的基类
 */
public class BaseBean implements Serializable {
}
