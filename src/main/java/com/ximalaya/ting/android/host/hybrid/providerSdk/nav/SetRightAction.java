/*
 * Replaces the right-hand button of a hybrid page's title bar with a text button described by the
 * page's params, or only removes the old buttons when disable is set. Taps go to
 * RightMenuClickListener, which answers the same callback again on each tap. A lifecycle listener
 * removes the item with id right when the container resets.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import android.graphics.Color;
import android.widget.Toast;

import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.providerSdk.JsSdkStatisticsReporter;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;

import org.json.JSONObject;

public class SetRightAction extends BaseAction {

    @Override
    public void doAction(final IHybridContainer container, JSONObject params, final BaseJsSdkAction.ActionCallback callback, Component comp, String func) {
        super.doAction(container, params, callback, comp, func);
        // With no title view nothing can be placed, and the callback is never answered. The toast
        // appears only when HybridEnv.shouldRemoveCacheZip returns true.
        if (container.getTitleView() == null) {
            if (HybridEnv.shouldRemoveCacheZip()) {
                ToastCompat.makeText(container.getActivityContext(), "titleView is null!!", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        NativeHybridFragment fragment = (NativeHybridFragment) container.getAttachFragment();
        // Share button state 3 is set whenever a handler exists, before any params are read.
        if (fragment.getShareButtonHandler() != null) {
            fragment.getShareButtonHandler().setShareButtonState(3);
        }

        final TitleViewInterface titleView = container.getTitleView();

        String text = params.optString("text");
        boolean disable = params.optBoolean("disable", false);
        final String color = params.optString("color");
        // -1 stands for no custom colour. An empty or unparsable color leaves it in place, so the
        // button keeps its default text colour.
        int textColor = -1;
        try {
            textColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // All existing action menus are cleared first, so repeated calls replace buttons
            // instead of stacking them. A failure here is only logged, and the rest still runs.
            titleView.removeAllActionMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (disable) {
            // With disable set, the buttons stay removed and the page is answered at once.
            callback.respond(NativeResponse.success());
        } else {
            // The id right matches the id that the reset listener below removes.
            MenuItemHolder menuItemHolder = new MenuItemHolder("right", text, "", 1, new RightMenuClickListener(this,callback));
            if (textColor != -1) {
                menuItemHolder.setTextColor(textColor);
            }
            titleView.addActioneMenu(menuItemHolder);
            titleView.updateActionBar();
            // This branch answers through JsSdkStatisticsReporter rather than directly, and later
            // answers come from taps.
            JsSdkStatisticsReporter.sendStatisticsResponse(callback);
        }
        // This runs on both branches, so each call adds one more listener, and each reset removes
        // the right item.
        container.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {
            @Override
            public void reset(IJsSdkContainer sdkContainer) {
                titleView.removeActionMenu("right");
            }
        });
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
