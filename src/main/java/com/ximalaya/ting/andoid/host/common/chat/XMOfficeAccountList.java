/*
 * A list of Long account ids parsed from a response's "data" field, plus the full response text in
 * content for caching.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import java.util.ArrayList;

/**
 * 官方账号列表.
 *
 */
public class XMOfficeAccountList extends ArrayList<Long> implements NoProguard {

    public String content;

}
