/*
 * Groups the actions of one provider by action name. An action can be registered as a ready
 * instance or as a class. A class is instantiated on the first getAction and cached, so later
 * calls share that one object and its per-container callback state. exec looks the action up and
 * runs its doAction, raising ActionNotFoundException when the name resolves to nothing. execAsync
 * and execSync take their action name, and for execAsync the JSON arguments, from a parsed
 * JsCmdArgs.
 */
package com.ximalaya.ting.android.hybridview.provider;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.NoProguard;
import com.ximalaya.ting.android.hybridview.exception.ActionNotFoundException;
import com.ximalaya.ting.android.hybridview.exception.JsCallArgsException;
import com.ximalaya.ting.android.hybridview.model.JsCmdArgs;

import org.json.JSONObject;

/**
 * 一个 ActionProvider 管理一类 BaseJsSdkAction, 便于分类
 */
public class ActionProvider implements NoProguard {
    private final static String TAG = ActionProvider.class.getSimpleName();

    public final static String CMD = "cmd";
    public final static String ACTION = "action";
    public final static String ARGS = "args";
    public final static String KEY = "key";
    public final static String SERVICE = "service";
    public final static String VERSION = "apiVersion";
    public final static String JSSDK_VERSION = "version";

    /**
     * Holds the instances already created or registered, keyed by action name; it is checked
     * before actionClasses.
     */
    private ArrayMap<String, BaseJsSdkAction> actions = new ArrayMap<>();

    protected String providerName;
    private ArrayMap<String, Class<? extends BaseJsSdkAction>> actionClasses = new ArrayMap<>();

    /**
     * The cached instance is dropped so that the next getAction builds a fresh object from the
     * newly registered class.
     */
    public void addAction(String actionName, Class<? extends BaseJsSdkAction> clazz) {
        actionClasses.put(actionName, clazz);
        actions.remove(actionName);
    }

    /**
     * 执行一个命令
     */
    public void exec(IJsSdkContainer container, String action, JSONObject jsonObject, String currentUrl, BaseJsSdkAction.ActionCallback callback) throws Throwable {
        BaseJsSdkAction method = getAction(action);
        if (method == null) {
            throw new ActionNotFoundException(providerName, action);
        }

        method.doAction(container, jsonObject, callback, currentUrl);
    }

    /**
     * A null command is reported as a JsCallArgsException. A non-null one passes its actionArgs
     * straight through, and that value is null for commands parsed from the sync eval form.
     */
    public void execAsync(IJsSdkContainer container, JsCmdArgs jsCmdArgs, String currentUrl, BaseJsSdkAction.ActionCallback callback) throws Throwable {
        if (jsCmdArgs == null) {
            throw new JsCallArgsException(new NullPointerException("jsCmdArgs is null"));
        }
        exec(container, jsCmdArgs.action, jsCmdArgs.actionArgs, currentUrl, callback);
    }

    @Deprecated
    public NativeResponse execSync(IJsSdkContainer container, JsCmdArgs jsCmdArgs, String currentUrl) {
        if (jsCmdArgs != null) {
            BaseJsSdkAction action = getAction(jsCmdArgs.action);
            if (action != null) {
                NativeResponse nativeResponse = action.doActionSync(container, jsCmdArgs, currentUrl);
                return nativeResponse;
            }
        }
        return NativeResponse.fail();
    }

    /**
     * Looks in the instance map first, then instantiates the registered class through its no-arg
     * constructor and caches the result. Any instantiation failure is printed and yields null,
     * which exec turns into ActionNotFoundException.
     */
    public BaseJsSdkAction getAction(String action) {
        BaseJsSdkAction baseJsSdkAction = null;
        try {
            baseJsSdkAction = actions.get(action);
            if (baseJsSdkAction == null && actionClasses.containsKey(action)) {
                baseJsSdkAction = actionClasses.get(action).newInstance();
                actions.put(action, baseJsSdkAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseJsSdkAction;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * Only the instance map changes. Because getAction checks instances first, this object wins
     * over any class registered under the same name.
     */
    public void setAction(String actionName, BaseJsSdkAction baseJsSdkAction) {
        actions.put(actionName, baseJsSdkAction);
    }

    public void setProviderName(String name) {
        providerName = name;
    }

    public void addAction(String actionName, BaseJsSdkAction baseJsSdkAction) {
        setAction(actionName, baseJsSdkAction);
    }

    /**
     * The path argument is ignored; registration is the same as the two-argument overload.
     */
    public void addAction(String actionName, BaseJsSdkAction baseJsSdkAction, String path) {
        this.addAction(actionName, baseJsSdkAction);
    }

}
