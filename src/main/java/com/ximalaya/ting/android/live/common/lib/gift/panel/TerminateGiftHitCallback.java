/*
 * Receives the result of the terminate-gift-hit request made through
 * RepeatGiftFragment.StopHitRequestRunnable. Both outcomes only write debug logs, with the
 * returned status or the error code and message, and change no state.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class TerminateGiftHitCallback implements IDataCallBack<Integer> {
        final RepeatGiftFragment.StopHitRequestRunnable owner;

        TerminateGiftHitCallback(RepeatGiftFragment.StopHitRequestRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(Integer status) {
            XmLogger2.debug("RepeatGiftFragment", "terminateGiftHit success" + status);
        }

        @Override
        public void onError(int code, String message) {
            XmLogger2.debug("RepeatGiftFragment", "terminateGiftHit error " + code + message);
        }
    }
