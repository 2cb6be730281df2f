package com.ximalaya.ting.android.host.data.model;

/**
 * Marks a class whose names must survive obfuscation (models read by Gson or reflection). It has no members.
 */
public interface NoProguard {
}
