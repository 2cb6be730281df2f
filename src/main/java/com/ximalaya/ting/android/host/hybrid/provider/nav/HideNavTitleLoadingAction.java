/*
 * Hides the title bar's progress bar on a page's request. It replies success whether or not a
 * title view or progress bar was there to hide.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.view.View;
import android.widget.ProgressBar;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;

import org.json.JSONObject;

public class HideNavTitleLoadingAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        TitleViewInterface titleView = container.getTitleView();
        if (titleView != null) {
            ProgressBar progressBar = titleView.getProgressBar();
            if (progressBar != null) {
                // GONE also frees the bar's layout space. ShowNavTitleLoadingAction makes it
                // VISIBLE again.
                progressBar.setVisibility(View.GONE);//移除进度条
            }
        }
        callback.respond(NativeResponse.success());
    }
}
