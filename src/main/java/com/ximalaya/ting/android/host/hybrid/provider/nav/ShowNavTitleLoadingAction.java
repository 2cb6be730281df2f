/*
 * Shows the title bar's progress bar and sets its progress from the "progress" param, which
 * defaults to 0 when absent. It replies success whether or not a bar was found. It is the
 * counterpart of HideNavTitleLoadingAction and is marked deprecated.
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

@Deprecated
public class ShowNavTitleLoadingAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);

        // The value goes to ProgressBar.setProgress without a range check. The bar clamps it to
        // its own range, so 150 on a default max of 100 shows full.
        int progress = params.optInt("progress", 0);
        // A null container is tolerated here and still gets a success reply.
        if (container != null) {
            TitleViewInterface titleView = container.getTitleView();
            if (titleView != null) {
                ProgressBar progressBar = titleView.getProgressBar();
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);//在头部显示进度条
                    progressBar.setProgress(progress);
                }
            }
        }
        callback.respond(NativeResponse.success());
    }
}
