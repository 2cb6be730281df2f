/*
 * Request converter that hands back the response string as is.
 */
package com.ximalaya.ting.android.host.manager.request;

/*package*/ final class UnchangedStringCallBack implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String s) throws Exception {
        return s;
    }
}
