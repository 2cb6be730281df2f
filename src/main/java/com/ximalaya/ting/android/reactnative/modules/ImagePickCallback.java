/*
 * Turns the result of the multi-image picker into a JavaScript array of file paths and resolves
 * the promise with it.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.model.image.ImgItem;

import java.util.List;

class ImagePickCallback implements IFragmentFinish {
    final ImageModule module;
    final Promise promise;

    ImagePickCallback(ImageModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void onFinishCallback(Class<?> from, int resultCode, Object... params) {
        // Only a finish coming from ImageMultiPickFragment whose first parameter is a List is
        // handled. params[0] is read without a length check, so at least one parameter is
        // expected.
        if (from == ImageMultiPickFragment.class && params[0] instanceof List) {
            WritableArray array = Arguments.createArray();
            // The list elements are cast to ImgItem without a check. Each one adds its path in
            // list order, so an empty list resolves an empty array.
            for (ImgItem item : (List<ImgItem>) params[0]) {
                array.pushString(item.getPath());
            }
            promise.resolve(array);
        }
    }
}
