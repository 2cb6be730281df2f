/*
 * Receives the order summary built by PayInfoCallback and opens the in-page pay dialog for it, or
 * tells the page that the balance lookup failed. On success it reads the pay action, description,
 * price and balance from the map. It stores the new dialog in the module's shared h5PayDialog
 * field, where PayDialogResultCallback and JSPayModule.destroy reach it. It then registers the
 * module's pay callback with PayManager, creating that callback only once per module.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.fragment.web.WebPayCallbackImpl;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PayManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class H5PayDialogCallback implements IDataCallBack<Map<String, Object>> {
    final JSPayModule module;

    H5PayDialogCallback(JSPayModule module) {
        this.module = module;
    }

    @Override
    public void onSuccess(Map<String, Object> stringObjectMap) {
        Object callbackObject = stringObjectMap.get("callback");
        Object infoObject = stringObjectMap.get("info");
        Object priceObject = stringObjectMap.get("price");
        Object differenceObject = stringObjectMap.get("difference");
        JSPayModule.IPayInH5 callback = null;
        String info = "";
        double price = 0;
        double difference = 0;

        // PayInfoCallback puts an H5PayRequest, a String and two boxed Doubles here, and any other
        // type keeps the default; for example, a price stored as an Integer would fail the
        // instanceof check and show as 0.
        if (callbackObject != null && callbackObject instanceof JSPayModule.IPayInH5) {
            callback = (JSPayModule.IPayInH5) callbackObject;
        }
        if (infoObject != null && infoObject instanceof String) {
            info = (String) infoObject;
        }
        if (priceObject != null && priceObject instanceof Double) {
            price = (double) priceObject;
        }
        if (differenceObject != null && differenceObject instanceof Double) {
            difference = (double) differenceObject;
        }

        // Drop a previous dialog that is no longer shown
        if (module.h5PayDialog != null && !module.h5PayDialog.isVisible()) {
            module.h5PayDialog.clear();
            module.h5PayDialog = null;
        }

        try {
            // If the router, the dialog creation or show throws, the exception is only printed and
            // every later step, including the pay callback registration, is skipped.
            module.h5PayDialog = Router.getMainActionRouter().getFragmentAction().newH5PayDialog(info, price, difference, callback);
            BaseDialogFragment dialog = module.h5PayDialog;
            FragmentManager fragmentManager = module.mParentFragment.getFragmentManager();
            String tag = module.h5PayDialog.tag;
            dialog.show(fragmentManager, tag);
            // The callback is created on first use and then reused for later dialogs of this
            // module; JSPayModule.destroy is where it is unregistered.
            if (module.payCallback == null) {
                module.payCallback = new WebPayCallbackImpl(module.mParentFragment.getCurrentFragment());
            }
            PayManager.getInstance().registerPayCallback(module.payCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int i, String s) {
        // The message is a fixed failure text with ret -1.
        JSONObject json = new JSONObject();
        try {
            json.put("ret", -1);
            json.put("msg", "获取账户余额异常");
            // The JSON is URL-encoded twice, as PayDialogResultCallback.onSuccess also does, so a
            // quote becomes %22 and then %2522. It goes to the callback name that startH5Pay saved
            // on the fragment.
            module.doJsCallback(URLEncoder.encode(URLEncoder.encode(json.toString(), "UTF-8"), "UTF-8"), module.mParentFragment.getCallbackName());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
