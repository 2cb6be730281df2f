/*
 * Handles the link panel. Closing it points keyboard input back at the container's current edit
 * text. Creating a link puts the page into its loading state, wraps the URL in a JSON object and
 * sends it for parsing, and LinkCreateCallback receives the result.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.util.KeyboardInitialUtil;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

class LinkPanelListener implements KeyboardInitialUtil.ILinkPanelListener {
    final CreateDynamicFragment fragment;

    LinkPanelListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void closeLinkPanel() {
        fragment.keyboardLayout.setCurrentInputSource(fragment.mContainerView.getCurrentEditText());
    }

    @Override
    public void createLink(String url) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        Map<String, String> param = new HashMap<>();
        param.put("thirdPartyUrl", url);
        // The body is a single-key object, such as {"thirdPartyUrl":"<url>"}.
        String json = new Gson().toJson(param);
        DynamicCommonRequest.parseLinkUrl(json, new LinkCreateCallback(this));
    }
}
