/*
 * Holds a member's user id and name, with getters only and no setters.
 */
package com.ximalaya.ting.android.host.model;

/**
 * 搜索执行人时的一个成员（搜索建议列表的一行）
 */
public class Member {
    private long uid;
    private String name;

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
