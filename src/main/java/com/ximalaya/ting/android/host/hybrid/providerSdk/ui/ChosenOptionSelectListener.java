/*
 * Turns a selection in the option picker into a {key, value} success response. The options list
 * holds the keys in picker order, values maps each key to what is returned, and the picker held by
 * chosenAction is dismissed after each selection.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.view.datepicker.widget.OptionPickView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class ChosenOptionSelectListener implements OptionPickView.OnOptionSelectListener {

    final ChosenAction chosenAction;
    final List options;
    final Map values;
    final BaseJsSdkAction.ActionCallback callback;

    ChosenOptionSelectListener(ChosenAction chosenAction, List options, Map values, BaseJsSdkAction.ActionCallback callback) {
        this.chosenAction = chosenAction;
        this.options = options;
        this.values = values;
        this.callback = callback;
    }

    @Override
    public void onOptionSelect(int options1) {
        try {
            // An out-of-range index sends no response; with three options, index 3 or -1 goes
            // straight to the dismiss.
            if (options1 >= 0 && options1 < options.size()) {
                // Each entry of options must be a String, or the cast throws and lands in the
                // catch below.
                String key = (String) options.get(options1);
                JSONObject result = new JSONObject();
                result.put("key", key);
                result.put("value", values.get(key));
                callback.respond(NativeResponse.success(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NativeResponse.fail(-1, e.getMessage());
        }
        // This sits outside the try, so the picker closes after a success, after a skipped index
        // and after a caught exception.
        chosenAction.picker.dismiss();
    }
}
