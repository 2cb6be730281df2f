/*
 * Shows a native action sheet built from the JS itemList and allows at most one open sheet per
 * action instance. doAction rejects more than six items, keeps only entries that have both a text
 * and a key, and fails when nothing is left or a sheet is already showing. Otherwise it creates an
 * ActionSheetDialog, hands it the callback and a dismiss listener bound to this action, and shows
 * it through the dialog-show aspect. reset and onDestroy dismiss a sheet that is still showing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet.ActionSheetDialog;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShowActionSheetAction extends BaseAction{
    /**
     * Holds the sheet most recently shown; it is checked so that a second sheet is refused while
     * this one is open.
     */
    ActionSheetDialog actionSheet;
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, final JSONObject params, final BaseJsSdkAction.ActionCallback callback, final Component component, final String pageId) {
        super.doAction(container, params, callback, component, pageId);
        try {
            Map<String, String> _items = new HashMap<String,String>();
            // A null params or a failed lifecycle check leaves the map empty, which produces the
            // "data empty" failure below.
            if(params != null && container.checkLifecycle()){
                if(params.optJSONArray("itemList") != null){
                    JSONArray itemsArr = params.optJSONArray("itemList");
                    // The size check runs before any parsing: seven or more entries fail at once,
                    // while exactly six are allowed.
                    if(itemsArr.length() > 6){
                        callback.respond(NativeResponse
                                .fail());
                        return;
                    }
                    for(int i=0;i<itemsArr.length();i++){
                        // An entry that is not a JSON object makes getJSONObject throw, and the
                        // outer catch answers with fail().
                        JSONObject tmpObj = itemsArr.getJSONObject(i);
                        String title = tmpObj.optString("text");
                        String key = tmpObj.optString("key");
                        String icon = tmpObj.optString("icon");
                        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(key)){
                            // The map is keyed by title, so a repeated text keeps only its last
                            // key; for example, two "A" entries with keys 1 and 2 leave A→2. A
                            // HashMap also does not keep the order of the JS list.
                            _items.put(title,key);
                        }
                    }
                }
            }
            if(_items.size() == 0){
                callback.respond(NativeResponse
                        .fail(-1, "actionsheet数据为空"));
            } else{
                // Only a sheet that is currently showing blocks a new one; after it is dismissed,
                // the next call creates a new dialog.
                if(actionSheet != null && actionSheet.isShowing()){
                    callback.respond(NativeResponse
                            .fail(-1, "当前已经有显示actionsheet"));
                }else{
                    actionSheet = new ActionSheetDialog(container.getActivityContext());
                    actionSheet.setData(_items).setCallback(callback).setOnDismissListener(new ActionSheetDismissListener(this));
                    // The finally block ensures PluginAgent's after-show advice runs even if
                    // show() throws.
                    JoinPoint joinPoint = Factory.makeJP(showPointcut, this, actionSheet);
                    try {
                        actionSheet.show();
                    } finally {
                        PluginAgent.aspectOf().afterDialogShow(joinPoint);
                    }
                }
            }
        }catch (Exception e){
            callback.respond(NativeResponse
                    .fail());
        }
    }
    private static JoinPoint.StaticPart showPointcut = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts(){
        Factory joinPointFactory = new Factory("ShowActionSheetAction.java",
                ShowActionSheetAction.class);
        showPointcut = joinPointFactory.makeSJP("method-call", joinPointFactory
                .makeMethodSig(
                        "1",
                        "show",
                        "com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet.ActionSheetDialog",
                        "",
                        "",
                        "",
                        "void"),
                74);
    }

    /**
     * reset reuses onDestroy so that resetting the container also closes any open sheet.
     */
    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        onDestroy(container);
    }



    @Override
    public void onDestroy(IHybridContainer container){
        super.onDestroy(container);
        // The reference is cleared only when the sheet was showing; a sheet that was already
        // dismissed stays referenced, but isShowing keeps it from blocking a new one.
        if(actionSheet != null && actionSheet.isShowing()){
            actionSheet.dismiss();
            actionSheet = null;
        }
    }


}
