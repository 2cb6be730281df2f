/*
 * Request callback that ignores both success and error; PushMsgManager passes it when posting push
 * reports.
 */
package com.ximalaya.ting.android.host.manager.pay;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class EmptyDataCallBack implements IDataCallBack<Object> {

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onError(int i, String s) {

    }
}
