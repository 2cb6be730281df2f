/*
 * Builds the title bar's action menu from the "items" array. Existing action menu entries are
 * removed first. An empty array just clears the menu, one item becomes a button with that item's
 * id, icon and text, and two or more items become a single default "more" button. Icon names that
 * are not URLs are resolved to resource names, using a fade-specific lookup for fade title views.
 * The click listener receives the request JSON, and showActionSheet turns that same JSON into a
 * sheet of all valid items, with at most one sheet tracked and dismissed on reset or destroy.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import android.text.TextUtils;
import android.widget.Toast;

import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.provider.nav.dropbox.UIBaseAction;
import com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle.DefaultFadeTitleView;
import com.ximalaya.ting.android.host.hybrid.providerSdk.JsSdkStatisticsReporter;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.ActionSheetDialog;
import com.ximalaya.ting.android.host.hybrid.utils.FileUtils2;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetMenuAction extends UIBaseAction {

    /**
     * This is the only sheet that is tracked; dismissActionSheet clears it, and a dismiss listener
     * is attached when it is shown.
     */
    ActionSheetDialog actionSheet;

    @Override
    public void doAction(final IHybridContainer container, final JSONObject jsonObject, final BaseJsSdkAction.ActionCallback jsSdkCallback, final Component jsSdkComponent, final String func) {
        super.doAction(container, jsonObject, jsSdkCallback, jsSdkComponent, func);
        super.doAction(container, jsonObject, jsSdkCallback, jsSdkComponent, func);

        if (container.getTitleView() == null) {
            if (HybridEnv.isDebug()) {
                ToastCompat.makeText(container.getActivityContext(), "titleView is null!!", Toast.LENGTH_SHORT).show();
            }
            jsSdkCallback.respond(NativeResponse.fail(-1L, "titleView is null!!"));
            return;
        }

        // The title view type chooses which icon lookup is used below.
        boolean hasFade = container.getTitleView() instanceof DefaultFadeTitleView;

        final TitleViewInterface titleView = container.getTitleView();
        JSONArray items = jsonObject.optJSONArray("items");
        // A missing "items" key fails, but an empty array is a valid request that clears the menu.
        if (items == null) {
            jsSdkCallback.respond(NativeResponse.fail(-1L, "items is empty"));
            return;
        }

        NativeHybridFragment fragment = ((NativeHybridFragment) container.getAttachFragment());
        // When the fragment has a share button handler, it is set to state 3 before the menu is
        // rebuilt.
        if (fragment.getShareButtonHandler() != null) {
            fragment.getShareButtonHandler().setShareButtonState(3);
        }

        // A failure while clearing is ignored so the rebuild still goes ahead.
        try {
            titleView.removeAllActionMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (items.length() == 0) {
            XmLogger2.log("ShareButtonHandler", "setMenu clear all icon ");
            jsSdkCallback.respond(NativeResponse.success());
            return;
        }

        // These defaults apply when there are two or more items. For example, with 3 items the
        // menu gets one entry with id "default_more", icon "more" and text "action".
        String id = "default_more";
        String icon = "more";
        String action = "action";
        // getString throws when a key is missing, and the catch then nulls id. So any missing
        // "id", "icon" or "text", or an empty id, ends with the "id is empty" failure.
        if (items.length() == 1) {
            try {
                JSONObject item = items.getJSONObject(0);
                id = item.getString("id");
                icon = item.getString("icon");
                action = item.getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
                id = null;
                action = null;
            }

            if (TextUtils.isEmpty(id)) {
                jsSdkCallback.respond(NativeResponse.fail(-1L, "id is empty"));
                return;
            }

            // For a single item, any leftover default "more" entry is removed as well, and errors
            // are ignored.
            try {
                titleView.removeActionMenu("default_more");
            } catch (Exception e) {
                // 移除失败时忽略
            }
        }

        // http and https icons are used as they are; anything else is treated as a local icon
        // name.
        if (!icon.startsWith("http") && !icon.startsWith("https")) {

            if (hasFade) {
                icon = UIBaseAction.findIconResNameForFade(icon, jsSdkComponent, container.getActivityContext());
            } else {
                icon = UIBaseAction.findIconResName(icon, jsSdkComponent, container.getActivityContext());
            }

            //没有图标资源
            if (!TextUtils.isEmpty(icon) && HybridEnv.getIdentifier(icon, "drawable") <= 0) {

                //不是下载好的本地图片
                if (!FileUtils2.isFileExist(icon)) {
                    // This is reached only when the resolved name is non-empty, has no drawable
                    // resource and is not an existing file. An empty resolved name skips these
                    // checks and the item is still added.
                    jsSdkCallback.respond(NativeResponse.fail(-1L, "icon is not found"));
                    return;
                }
            }
        }

        // The id is captured so the lifecycle reset below removes exactly this entry.
        final String compareId = id;
        // The click listener gets this action, the full request JSON with every item, and the
        // callback, so a tap can still reach showActionSheet.
        titleView.addActioneMenu(new MenuItemHolder(id, action, icon, -1,
                new MenuItemClickListener(this, id, container, jsonObject,
                        jsSdkComponent, func, jsSdkCallback)));
        titleView.updateActionBar();
        // Each successful call registers another reset listener, and each one removes only its own
        // id.
        container.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {
            @Override
            public void reset(IJsSdkContainer webView) {
                titleView.removeActionMenu(compareId);
            }
        });

        // Success is answered through the statistics reporter rather than a plain respond.
        JsSdkStatisticsReporter.sendStatisticsResponse(jsSdkCallback);
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        dismissActionSheet();
        super.onDestroy(container);
    }

    @Override
    public void reset(IHybridContainer container) {
        dismissActionSheet();
        super.reset(container);
    }

    /**
     * The reference is cleared only when the sheet was showing; a hidden sheet stays referenced.
     */
    private void dismissActionSheet() {
        if (actionSheet != null && actionSheet.isShowing()) {
            actionSheet.dismiss();
            actionSheet = null;
        }
    }

    /**
     * Items missing either text or id are skipped, and non-URL icons are resolved with the
     * non-fade lookup and written back into the request's item objects. For example, items {text
     * "A", id "1"} and {text "", id "2"} give a one-row sheet.
     */
    final void showActionSheet(IHybridContainer container,
                               JSONObject jsonObject,
                               Component jsSdkComponent,
                               String func,
                               BaseJsSdkAction.ActionCallback jsSdkCallback) {
        try {
            List<JSONObject> menuData = new ArrayList<>();
            // If the container fails its lifecycle check, no items are read and the sheet is not
            // shown.
            if (jsonObject != null && container.checkLifecycle()) {
                JSONArray items = jsonObject.optJSONArray("items");
                if (items != null) {
                    for (int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.getJSONObject(i);
                        String title = item.optString("text");
                        String _id = item.optString("id");
                        String icon = item.optString("icon");

                        if (!TextUtils.isEmpty(icon)) {
                            if (!icon.startsWith("http") && !icon.startsWith("https")) {
                                icon = UIBaseAction.findIconResName(icon, jsSdkComponent, container.getActivityContext());
                                item.put("icon", icon);
                            } else {
                                item.put("icon", icon);
                            }
                        }


                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(_id)) {
                            menuData.add(item);
                        }
                    }
                }
            }

            // With no valid items, nothing is shown and the callback is not answered.
            if (menuData.size() == 0) {
                return;
            }

            // A request that arrives while a sheet is already showing is ignored.
            if (actionSheet != null && actionSheet.isShowing()) {
                return;
            }

            // The dialog is given the callback to answer when a row is chosen; any exception in
            // this method answers with a plain failure instead.
            actionSheet = new ActionSheetDialog(container.getActivityContext());

            actionSheet
                    .setItems(menuData)
                    .setCallback(jsSdkCallback)
                    .setCancelableFlag(true)
                    .setOnDismissListener(new MenuDismissListener(this));

            actionSheet.show();
        } catch (Exception e) {
            jsSdkCallback.respond(NativeResponse.fail());
        }

    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
