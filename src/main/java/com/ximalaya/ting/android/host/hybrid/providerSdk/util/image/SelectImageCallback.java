/*
 * Receives the picker page's result and turns the chosen ImgItem list into file paths for
 * ActImageController.handleSelected. A missing, non-list or empty result is answered as a failure
 * on the owner's JS callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;

import java.util.ArrayList;
import java.util.List;

class SelectImageCallback implements IHybridContainer.PageCallback {

    final SelectImagePermissionListener owner;

    SelectImageCallback(SelectImagePermissionListener selectImagePermissionListener) {
        owner = selectImagePermissionListener;
    }

    @Override
    public int callback(NativeResponse result) {
        Object obj = result.getData();
        List<String> dataToUpload = new ArrayList<>();
        if (obj == null || !(obj instanceof List)) {
            owner.callback.respond(NativeResponse.fail(-1L, "no picture is selected"));
        } else {
            // Unchecked cast: the elements are taken to be ImgItem.
            List<ImgItem> imgItems = (List<ImgItem>) obj;
            if (imgItems != null && imgItems.size() > 0) {
                for (ImgItem imgItem : imgItems) {
                    dataToUpload.add(imgItem.getPath());
                }
                owner.controller.handleSelected(dataToUpload);
            } else {

                owner.callback.respond(NativeResponse.fail(-1L, "no picture is selected"));
            }
        }
        // Returns 0 on every path.
        return 0;
    }
}
