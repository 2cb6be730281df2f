/*
 * Makes the title text clickable for a page. doAction finds the title TextView, optionally
 * replaces its text, and installs a ClickableTitleListener that answers the JS callback on each
 * click; if no TextView is found, it replies fail at once. reset removes the listener. Both
 * methods bind empty trace data to the view through AutoTraceHelper.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.TitleViewFadeInterface;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import org.json.JSONObject;

public class SetNavTitleClickableAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    // 如果使用fadeInterface的话需要
    private TextView findTitleTextView(IHybridContainer container) {
        if (container == null) {
            return null;
        }
        TitleViewInterface titleView = container.getTitleView();
        // Fade title bars use a different layout id: comp_actionbar_fade_title instead of
        // comp_actionbar_title. A null from findViewById passes through the cast, and doAction
        // then replies fail.
        boolean fade = titleView instanceof TitleViewFadeInterface;
        if (titleView != null) {
            View contentView = titleView.getContentView();
            if (contentView != null) {
                if (!fade) {
                    return (TextView) contentView.findViewById(R.id.comp_actionbar_title);
                } else {
                    return (TextView) contentView.findViewById(R.id.comp_actionbar_fade_title);
                }
            }
        }

        return null;
    }


    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        TextView textView = findTitleTextView(container);
        if (textView == null) {
            callback.respond(NativeResponse.fail());
            return;
        }
        String title = params.optString("title");
        // An empty or absent title keeps the current text, unlike SetNavTitleAction, which sets
        // whatever it receives.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        // No success is sent here; each later click responds. A new call replaces the previous
        // listener and its callback.
        textView.setOnClickListener(new ClickableTitleListener(this, callback));
        AutoTraceHelper.bindData((View) textView, (Object) "");
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        TextView textView = findTitleTextView(container);
        if (textView != null) {
            // Clearing the listener detaches the old JS callback, so clicks after reset send
            // nothing.
            textView.setOnClickListener(null);
            AutoTraceHelper.bindData((View) textView, (Object) "");
        }
    }

}
