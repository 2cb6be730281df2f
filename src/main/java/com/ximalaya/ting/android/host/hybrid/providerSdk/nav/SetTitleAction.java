/*
 * Sets the text of a hybrid page's title bar and can make it clickable. findTitleView picks the
 * title TextView by layout id, using the fade id when the title view implements
 * TitleViewFadeInterface. When clickable, doAction attaches a TitleClickListener that answers the
 * same callback on each tap, and reset detaches it again.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.hybrid.providerSdk.JsSdkStatisticsReporter;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.TitleViewFadeInterface;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;

import org.json.JSONObject;

public class SetTitleAction extends BaseAction {
    /**
     * Returns null when the container, its title view or its content view is null, or when the
     * layout has no view with the chosen id.
     */
    private TextView findTitleView(IHybridContainer container){
        if (container != null) {
            boolean fadeTitle = false;
            TitleViewInterface titleView = container.getTitleView();
            if (titleView instanceof TitleViewFadeInterface) {
                fadeTitle = true;
            }
            if (titleView != null && titleView.getContentView() != null) {
                if (!fadeTitle) {
                    return titleView.getContentView().findViewById(R.id.comp_actionbar_title);
                } else {
                    return titleView.getContentView().findViewById(R.id.comp_actionbar_fade_title);
                }
            }
        }
        return null;
    }
    @Override
    public void doAction(final IHybridContainer container, JSONObject params, final BaseJsSdkAction.ActionCallback callback, Component comp, String func) {
        super.doAction(container, params, callback, comp, func);
        TextView mTitleTextView = findTitleView(container);
        if (mTitleTextView != null) {
            String title = params.optString("title");
            boolean clickable = params.optBoolean("clickable", false);
            // An empty or missing title leaves the current text and visibility untouched, so a
            // call can change clickability alone.
            if (!TextUtils.isEmpty(title)) {
                mTitleTextView.setText(title);
                mTitleTextView.setVisibility(View.VISIBLE);
            }
            // When clickable, the first answer goes through JsSdkStatisticsReporter, and each
            // later tap answers the same callback again.
            if (clickable) {
                mTitleTextView.setOnClickListener(new TitleClickListener(this,callback));
                JsSdkStatisticsReporter.sendStatisticsResponse(callback);
            } else {
                // Not clickable: answers success and removes any listener left by an earlier
                // clickable call.
                callback.respond(NativeResponse.success());
                mTitleTextView.setOnClickListener(null);
            }
        } else {
            // This is the only failure path, and params are not read at all.
            NativeResponse response = NativeResponse.fail(-1, "titleView is null");
            callback.respond(response);
        }
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        TextView  mTitleTextView = findTitleView(container);
        if (mTitleTextView != null) {
            mTitleTextView.setOnClickListener(null);
        }

    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
