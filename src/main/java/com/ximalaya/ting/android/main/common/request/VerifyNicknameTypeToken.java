/*
 * Gson TypeToken subclass whose generic parameter supplies the VerifyNicknameModel type; the
 * stored callback reference is not read in this class.
 */
package com.ximalaya.ting.android.main.common.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.main.common.model.VerifyNicknameModel;

class VerifyNicknameTypeToken extends TypeToken<VerifyNicknameModel> {
    final VerifyNicknameCallBack callback;

    VerifyNicknameTypeToken(VerifyNicknameCallBack verifyNicknameCallBack) {
        this.callback = verifyNicknameCallBack;
    }
}
