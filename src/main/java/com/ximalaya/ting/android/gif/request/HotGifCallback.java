/*
 * Parses the raw body of the hot-GIF response into an IXmGifList; parser exceptions propagate out
 * of success to the request layer.
 */
package com.ximalaya.ting.android.gif.request;

import com.ximalaya.ting.android.gif.XmGifModelParser;
import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class HotGifCallback implements CommonRequestM.IRequestCallBack<IXmGifList> {
    @Override
    public IXmGifList success(String s) throws Exception {
        return XmGifModelParser.parseHotGifList(s);
    }
}
