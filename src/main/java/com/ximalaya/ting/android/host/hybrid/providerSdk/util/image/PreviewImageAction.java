/*
 * Opens an image viewer over the hybrid container's web view for a list of URLs sent by the page,
 * starting at the requested image. The viewer is closed when the container is destroyed or reset.
 * The page is answered with success as soon as the popup is shown.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewImageAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String params) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, params);
        JSONArray urls = jsonObject.optJSONArray("urls");
        String currentUrl = jsonObject.optString("currentUrl");
        // A missing or empty urls array fails with -1, and no viewer is created.
        if (null == urls || urls.length() == 0) {
            actionCallback.respond(NativeResponse.fail(-1l, "params error urls is empty"));
            return;
        }

        List<String> urlList = new ArrayList<>(urls.length());
        // The start index is the last position whose URL equals currentUrl, because the loop does
        // not stop at a match: urls [a, b, a] with currentUrl a gives 2. No match leaves it at 0.
        int currentPosition = 0;
        String tempUrl;
        for (int i = 0; i < urls.length(); i++) {
            tempUrl = urls.optString(i);
            urlList.add(tempUrl);
            if (tempUrl != null && tempUrl.equals(currentUrl)) {
                currentPosition = i;
            }
        }

        final ImageViewer imageViewer = new ImageViewer(hybridContainer.getActivityContext());
        imageViewer.setImageUrls(urlList);
        // 容器销毁或重置时关闭图片浏览
        hybridContainer.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {

            // Dismisses the viewer only while it is still showing, so a viewer the user already
            // closed is left alone.
            @Override
            public void onDestroy(IJsSdkContainer container) {
                if (imageViewer != null && imageViewer.isShowing()) {
                    imageViewer.dismiss();
                }
                super.onDestroy(container);
            }

            @Override
            public void reset(IJsSdkContainer container) {
                if (imageViewer != null && imageViewer.isShowing()) {
                    imageViewer.dismiss();
                }
                super.reset(container);
            }
        });
        // The lifecycle listener is registered before the popup is shown.
        imageViewer.showPopup(currentPosition, hybridContainer.getWebView());
        actionCallback.respond(NativeResponse.success());
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
