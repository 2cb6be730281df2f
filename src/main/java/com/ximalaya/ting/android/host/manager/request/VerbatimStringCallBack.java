/*
 * Request converter returning the response string exactly as received.
 */
package com.ximalaya.ting.android.host.manager.request;

final class VerbatimStringCallBack implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String s) throws Exception {
        return s;
    }
}
