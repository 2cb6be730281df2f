/*
 * Parses the search response with the hot-list parser, so search and hot results are read as the
 * same IXmGifList format.
 */
package com.ximalaya.ting.android.gif.request;

import com.ximalaya.ting.android.gif.XmGifModelParser;
import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class SearchGifCallback implements CommonRequestM.IRequestCallBack<IXmGifList> {
    @Override
    public IXmGifList success(String s) throws Exception {
        return XmGifModelParser.parseHotGifList(s);
    }
}
