/*
 * Adds a menu button to the hybrid title bar from the "itemList" param. With a missing or empty
 * list it removes the built-in "default_more" item. With exactly one entry it uses that entry's
 * key, icon and text; with several it adds the built-in "more" item. The icon name is resolved
 * through UIBaseAction, separately for fade and normal bars, and must be a drawable resource or an
 * existing file. A MenuItemHolder carrying a MenuItemCallback is then added, and a lifecycle
 * listener removes the item again when the container resets.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.hybrid.utils.FileUtils2;
import com.ximalaya.ting.android.host.hybrid.provider.nav.dropbox.UIBaseAction;
import com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle.DefaultFadeTitleView;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetNavTitleDropButtonsAction extends UIBaseAction {

    protected static final String TAG = "UIProvider";
    private static JoinPoint.StaticPart printStackTracePoint;

    private static void initStaticParts() {
        Factory factory = new Factory("SetNavTitleDropButtonsAction.java", SetNavTitleDropButtonsAction.class);
        // Describes the call to JSONException.printStackTrace; it builds the join point handed to
        // LogAspect in the catch below.
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 75);
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        // Without a title view nothing is added and no reply is sent. The toast appears only when
        // HybridEnv.shouldRemoveCacheZip() returns true.
        if (container.getTitleView() == null) {
            Log.e(TAG, "titleView is null!!");
            if (HybridEnv.shouldRemoveCacheZip()) {
                ToastCompat.makeText(container.getActivityContext(), "titleView is null!!", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        boolean fadeStyle = container.getTitleView() instanceof DefaultFadeTitleView;
        TitleViewInterface titleViewAction = container.getTitleView();
        // These defaults are kept when itemList has more than one entry, giving the built-in more
        // button whose click opens the action sheet through MenuItemCallback.
        String key = "default_more";
        String icon = "more";
        String text = "action";
        JSONArray menuItems = params.optJSONArray("itemList");
        if (menuItems != null && menuItems.length() != 0) {
            if (menuItems.length() == 1) {
                // getString throws when key, icon or text is missing. For example,
                // {"key":"a","icon":"b"} sets key to "a" and icon to "b", then fails on text. The
                // catch nulls key and text, and the empty-key check below returns without adding
                // anything or replying.
                try {
                    JSONObject object = menuItems.getJSONObject(0);
                    key = object.getString("key");
                    icon = object.getString("icon");
                    text = object.getString("text");
                } catch (JSONException e) {
                    JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                    text = null;
                    key = null;
                }
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                try {
                    // A single custom item replaces the default more button. Any exception from
                    // the removal is ignored.
                    titleViewAction.removeActionMenu("default_more");
                } catch (Exception e) {
                }
            }
            // 获取style
            int style = -1;
            // style stays -1 when the param is absent. optInt gives 0 for a value that is present
            // but not numeric.
            if (params.has("style")) {
                style = params.optInt("style");
            }
            // 渐变标题栏与普通标题栏使用不同的图标资源
            String img = null;
            if (fadeStyle) {
                img = UIBaseAction.findIconResNameForFade(icon, sender, container.getActivityContext());
            } else {
                img = UIBaseAction.findIconResName(icon, sender, container.getActivityContext());
            }
            // A non-empty image name must be either a drawable with an id above 0 or an existing
            // file; otherwise nothing is added and no reply is sent. An empty name skips the check
            // and reaches MenuItemHolder as is.
            if (!TextUtils.isEmpty(img)) {
                if (0 < HybridEnv.getResourceId(img, "drawable")) {
                } else if (!FileUtils2.isFileExist(img)) {
                    return;
                }
            }
            // sourceUrl fills MenuItemCallback's dataString slot. The callback is answered only on
            // a later click, not here.
            final MenuItemHolder menuItemHolder = new MenuItemHolder(key, text, img, style, new MenuItemCallback(this, key, container, params, sender, sourceUrl, callback));
            titleViewAction.addActioneMenu(menuItemHolder);
            titleViewAction.updateActionBar();
            final String itemKey = key;
            // Each successful call registers one more listener, which removes this item's key when
            // the container resets.
            container.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {
                @Override
                public void reset(IJsSdkContainer container) {
                    titleViewAction.removeActionMenu(itemKey);
                }
            });
        } else {
            // With no items the default more button is removed. Exceptions are ignored, and no
            // reply is sent.
            try {
                titleViewAction.removeActionMenu("default_more");
            } catch (Exception e) {
            }
        }
    }

    static {
        initStaticParts();

    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

}
