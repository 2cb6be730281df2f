/*
 * Wraps the unmodified response string in a CategoryListM and leaves all parsing, including empty
 * input, to that constructor.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.category.CategoryListM;

final class RawDataCallback implements CommonRequestM.IRequestCallBack<CategoryListM> {
    @Override
    public CategoryListM success(String response) {
        return new CategoryListM(response);
    }
}
