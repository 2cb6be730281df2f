/*
 * Read-only gson model: the annotations map the JSON keys to the fields, which have no setters and
 * stay null when their key is absent.
 */
package com.ximalaya.ting.android.host.model.sso;

import com.google.gson.annotations.SerializedName;

/**
 * 授权页展示的一项权限：scope 为提交的权限名，scope_desc 为展示文字。
 */
public class SsoScopeInfo {
    @SerializedName("scope")
    private String scope;

    @SerializedName("scope_desc")
    private String scopeDesc;

    public String getScope() {
        return scope;
    }

    public String getScopeDesc() {
        return scopeDesc;
    }
}
