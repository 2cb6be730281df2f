package com.ximalaya.ting.android.liveav.lib.service;

/**
 * The message part of IAVService.
 */
public interface IAVIM {
}
