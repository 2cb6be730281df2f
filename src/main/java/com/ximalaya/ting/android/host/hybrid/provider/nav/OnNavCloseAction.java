/*
 * Lets a page take over the title bar close button. doAction stores a CloseButtonCallback that
 * wraps the JS callback as the close view's tag, and reset clears that tag. Nothing happens when
 * there is no title view or close view. doAction sends no immediate reply; the callback is
 * answered later, when the stored handler's click() is called.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;

import org.json.JSONObject;

public class OnNavCloseAction extends BaseAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        updateCloseButton(container, callback);
    }

    private void updateCloseButton(@NonNull IHybridContainer container, BaseJsSdkAction.ActionCallback callback) {
        TitleViewInterface titleView = container.getTitleView();
        if (titleView == null || titleView.closeView() == null) {
            return;
        }
        View closeBtn = titleView.closeView();
        // A null callback, as passed by reset, removes any stored handler. A new call overwrites
        // the previous tag, so only the latest page callback is kept.
        if (null == callback) {
            closeBtn.setTag(null);
        } else {
            closeBtn.setTag(new CloseButtonCallback(this, callback));
        }
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        updateCloseButton(container, null);
    }
}
