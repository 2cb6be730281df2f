/*
 * Declares reads of installed resource records, either the whole list or one record by match
 * condition, and also writes and removals of either one record or a list.
 */
package com.ximalaya.ting.android.hybrid.intercept.db;

import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

import java.util.List;

/**
 * The stored records of installed static resources.
 */
public interface IResLocal {
    List<WebResource> getAllWebResource();

    WebResource getWebRes(String matchCond);

    void clearWebRes();

    boolean removeWebRes(WebResource resource);

    boolean removeWebRes(List<WebResource> resources);

    /**
     * Unlike the list form, a single put takes its match condition as a separate argument.
     */
    boolean putWebRes(String matchCond, WebResource resource);

    boolean putAllWebRes(List<WebResource> resources);
}
