/*
 * Logs the raw suggestion response under the xm_conch tag, then parses it into the
 * recommended-keyword list for requestRecommendWords. Parser exceptions propagate out of success.
 */
package com.ximalaya.ting.android.gif.request;

import com.ximalaya.ting.android.gif.XmGifModelParser;
import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

final class RecommendKeywordCallback implements CommonRequestM.IRequestCallBack<List<IGifRecommendKeyWord>> {
    @Override
    public List<IGifRecommendKeyWord> success(String s) throws Exception {
        XmLogger2.log("xm_conch", "requestRecommend content " + s);
        return XmGifModelParser.parseRecommendWords(s);
    }
}
