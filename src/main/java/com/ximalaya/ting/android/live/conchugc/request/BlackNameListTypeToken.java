/*
 * Captures the generic type List<BlackNameBean> for Gson, which List.class cannot express after
 * erasure. owner holds the callback that built the token.
 */
package com.ximalaya.ting.android.live.conchugc.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean;

import java.util.List;

class BlackNameListTypeToken extends TypeToken<List<BlackNameBean>> {
    final BlackNameListTypedCallback owner;

    BlackNameListTypeToken(BlackNameListTypedCallback owner) {
       this.owner = owner;
    }
}
