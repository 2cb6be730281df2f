package com.ximalaya.ting.android.configurecenter.base;

/**
 * Something the configure center fetches from the server.
 */
public interface IRequest {
    /**
     * When it was last updated from the server, in ms.
     */
    long getLastUpdateTime();
}
