/*
 * Shows a single-choice picker for a JS SDK call from an array of key/value objects and a
 * selectedKey. The keys, in order, become the picker's options. A key-to-value map travels with
 * them into the select listener, and a cancel listener reports dismissal. The picker field holds
 * the one open picker, which a new call, reset or onDestroy closes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.view.datepicker.widget.OptionPickView;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择器
 */
public class ChosenAction extends BaseAction {
    /**
     * The picker currently shown; null once dismissPicker has run.
     */
    OptionPickView picker;

    /**
     * JsSDK参数参数
     * <ul>
     * <li>options 必选 JsonArray 选择项</li>
     * <li>selectedKey String 已选一项的key</li>
     * </ul>
     */
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String actionName) {
        super.doAction(container, object, callback, component, actionName);
        String selectedKey = object.optString("selectedKey");
        JSONArray options = object.optJSONArray("options");

        // options must be a non-empty array. A missing selectedKey arrives as an empty string and
        // simply matches no key.
        if (selectedKey == null || options == null || options.length() == 0) {
            callback.respond(NativeResponse.fail(-1L, "params error"));
            return;
        }

        // The previous picker is closed before the items are checked, so a call that later fails
        // on a bad item still dismisses it.
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
            picker = null;
        }

        Map<String, String> optionsMap = new HashMap<>(options.length());
        List<String> optionsList = new ArrayList<>(options.length());
        int selectedIndex = 0;
        String optionItemKey;
        String optionItemValue;
        JSONObject optionItem;

        // Every item must be an object with a non-empty key and value. The first bad item fails
        // the whole call before any picker is built.
        for (int i = 0; i < options.length(); i++) {
            optionItem = options.optJSONObject(i);
            if (optionItem == null) {
                callback.respond(NativeResponse.fail(-1L, "options must be object"));
                return;
            }
            optionItemKey = optionItem.optString("key");
            optionItemValue = optionItem.optString("value");
            if (TextUtils.isEmpty(optionItemKey) || TextUtils.isEmpty(optionItemValue)) {
                callback.respond(NativeResponse.fail(-1L, "key and value can not be null"));
                return;
            }
            // A repeated key keeps both list entries, but the map holds only the last value given
            // for it.
            optionsMap.put(optionItemKey, optionItemValue);
            optionsList.add(optionItemKey);

            // Example: options with keys "a" then "b" and selectedKey "b" give selectedIndex 1.
            // With no match the index stays 0, and with a repeated match the last index wins.
            if (optionItemKey != null && optionItemKey.equals(selectedKey)) {
                selectedIndex = i;
            }
        }

        OptionPickView.Builder builder = new OptionPickView.Builder(container.getActivityContext());
        builder.setOptions(optionsList).setSelectedIndex(selectedIndex).setSubmitColor(container.getActivityContext().getResources().getColor(R.color.host_orange))
                .setCancelColor(container.getActivityContext().getResources().getColor(R.color.host_text_color))
                .setOnOptionSelectListener(new ChosenOptionSelectListener(this, optionsList, optionsMap, callback));
        picker = builder.build();
        picker.setOnCancelListener(new ChosenCancelListener(this, callback));
        picker.show();
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        dismissPicker();
        super.onDestroy(container);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        dismissPicker();
    }

    private void dismissPicker() {
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
        }
        picker = null;
    }
}
