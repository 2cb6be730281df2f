/*
 * Wraps another ActionProvider and forwards registration, lookup and exec to it, so a proxy policy
 * can stand between the manager and the real provider. execAsync and execSync are inherited; they
 * call exec and getAction, which are forwarded, so they reach the delegate too. getProviderName
 * and setProviderName are not overridden, so they read and write the proxy's own name field rather
 * than the delegate's.
 */
package com.ximalaya.ting.android.hybridview.provider;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NoProguard;

import org.json.JSONObject;

public class ActionProviderProxy extends ActionProvider implements NoProguard {
    /**
     * Holds every action registered through this proxy; the proxy's own inherited action maps stay
     * empty.
     */
    protected final ActionProvider delegate;

    public ActionProviderProxy(final ActionProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addAction(String actionName, BaseJsSdkAction baseJsSdkAction) {
        delegate.addAction(actionName, baseJsSdkAction);
    }

    @Override
    public void exec(IJsSdkContainer container, String action, JSONObject jsonObject,
            String currentUrl, BaseJsSdkAction.ActionCallback callback) throws Throwable {
        delegate.exec(container, action, jsonObject, currentUrl, callback);
    }

    @Override
    public BaseJsSdkAction getAction(String action) {
        return delegate.getAction(action);
    }

    @Override
    public void setAction(String actionName, BaseJsSdkAction baseJsSdkAction) {
        delegate.setAction(actionName, baseJsSdkAction);
    }

    @Override
    public void addAction(String actionName, Class<? extends BaseJsSdkAction> clazz) {
        delegate.addAction(actionName, clazz);
    }

    @Override
    public void addAction(String actionName, BaseJsSdkAction baseJsSdkAction, String path) {
        delegate.addAction(actionName, baseJsSdkAction, path);
    }
}
