/*
 * Re-queries the operator type with the stored context and writes it into
 * NetworkType.cachedOperatorType, which other code reads.
 */
package com.ximalaya.ting.android.xmutil;

import android.content.Context;

class SimStateTask implements Runnable {

    final NetworkType.SimStateReceiver receiver;
    final Context context;

    SimStateTask(NetworkType.SimStateReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        NetworkType.cachedOperatorType = NetworkType.queryOperatorType(context);
    }
}
