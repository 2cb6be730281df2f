/*
 * Builds a CreateLiveResponse from the whole create-live reply body. Any exception the constructor
 * throws is printed and becomes a null result, so it does not escape success.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.create.CreateLiveResponse;

final class CreatePersonLiveCallback implements CommonRequestM.IRequestCallBack<CreateLiveResponse> {

    public CreateLiveResponse success(String str) {
        CreateLiveResponse createLiveResponse;
        try {
            createLiveResponse = new CreateLiveResponse(str);
        } catch (Exception e) {
            e.printStackTrace();
            createLiveResponse = null;
        }
        return createLiveResponse;
    }
}
