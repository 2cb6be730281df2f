/*
 * Opening a page from a JS call follows a fixed sequence here. The final doAction checks that the
 * container is alive and that "url" is non-empty, runs the base action, hands off to the
 * subclass's toStartPage, and then hides the soft keyboard. Subclasses supply only toStartPage and
 * can rely on those checks having passed.
 */
package com.ximalaya.ting.android.hybridview.provider.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * @Description: 打开新页面
 */
public abstract class BaseStartPageAction extends BaseAction {
    @Override
    public final void doAction(IHybridContainer container, JSONObject jsonObject,
                               BaseJsSdkAction.ActionCallback callback, Component component, String methodName) {
        // Fails with 50012 before any JSON is read, so a dead container never reaches toStartPage.
        if (!container.checkLifecycle()) {
            callback.respond(NativeResponse.fail(50012L, "get context error"));
            return;
        }
        // A missing "url" defaults to "", so absent and empty values both end in the 50001
        // failure.
        String url = jsonObject.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            callback.respond(NativeResponse.fail(50001L, "url is empty"));
            return;
        }
        // The base action runs before the page is started, and only once both checks have passed.
        super.doAction(container, jsonObject, callback, component, methodName);
        toStartPage(container, jsonObject, callback, component, methodName);
        // The keyboard is hidden after the page start call. Any exception is printed and
        // swallowed, so it never escapes doAction once the page has been requested.
        try {
            Activity activity = container.getActivityContext();
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to hide from, so nothing is done.
            if (imm != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * This is called only with a live container and a non-empty "url". The implementation is
     * responsible for responding through the callback.
     */
    protected abstract void toStartPage(IHybridContainer container, JSONObject jsonObject,
                               BaseJsSdkAction.ActionCallback callback, Component component, String methodName);
}
