package com.ximalaya.ting.android.hybridview.provider.page;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The "page" service: opening pages, with or without a result, and passing data and messages between them.
 */
public class PageProvider extends ActionProvider {

    public PageProvider() {
        addAction("startPage", StartPageAction.class);
        addAction("startPageForResult", StartPageForResultAction.class);
        addAction("getData", GetDataAction.class);
        addAction("postMessage", PostMessageAction.class);
    }
}
