/*
 * Captures the full CheckVersionResult type so Gson can deserialize into it through a type token.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.user.CheckVersionResult;

class CheckVersionTypeToken extends TypeToken<CheckVersionResult> {
   CheckVersionTypeToken() {
   }
}
