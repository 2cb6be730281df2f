/*
 * Listens for network change broadcasts and logs the new network type's name under the xm_conch
 * tag. It reads the type from the broadcast's context and changes nothing on the fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/*package*/ class NetworkChangeListener implements NetWorkChangeReceiver.INetWorkChangeListener {

    final AnswerStartFragment fragment;

    /*package*/ NetworkChangeListener(AnswerStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XmLogger2.log("xm_conch", "onReceive NetWorkType change " + NetworkType.getNetworkType4(context).getName());
        NetworkType.NetworkCategory invalidType = NetworkType.NetworkCategory.NETWORKTYPE_INVALID;
    }

}
