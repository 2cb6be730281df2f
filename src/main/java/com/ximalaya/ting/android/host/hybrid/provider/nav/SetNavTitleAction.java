/*
 * Sets the title bar text from the "title" param, shows the title view and tags it "title", then
 * replies success. If the container has no title view, it returns without replying.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.view.View;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;

import org.json.JSONObject;

public class SetNavTitleAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        TitleViewInterface titleView = container.getTitleView();
        if (titleView == null) {
            return;
        }
        // optString yields "" when "title" is absent, so setTitle then receives an empty string.
        String title = params.optString("title");
        // titleView() is fetched again for each use. Both view updates are skipped when it is
        // null, but setTitle is still called.
        if (titleView.titleView() != null) {
            titleView.titleView().setVisibility(View.VISIBLE);
        }
        titleView.setTitle(title);
        if (titleView.titleView() != null) {
            titleView.titleView().setTag("title");
        }
        callback.respond(NativeResponse.success());
    }
}
