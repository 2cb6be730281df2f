package com.ximalaya.ting.android.loginservice.bindstrategy;

import java.util.Map;

/**
 * The outcome of getting a third party's bind key: the parameters to bind with, or why it failed.
 */
public interface IBindCallBack {
    void onBindError(BindFailMsg fail);

    void onBindInfoCallBack(Map<String, String> params);
}
