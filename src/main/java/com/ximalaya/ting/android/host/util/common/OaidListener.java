/*
 * Receives the device identifier result from the com.bun.supplier SDK and writes it into
 * OaidUtil's static fields. It also persists the OAID, encrypted, in MMKV under
 * "key_ad_oaid_value".
 */
package com.ximalaya.ting.android.host.util.common;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class OaidListener implements IIdentifierListener {

    final Context context;
    OaidListener(Context context) {
        this.context = context;
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }
        // Support is taken from the supplier, not from the isSupported argument. An unsupported
        // result resets initialized to false but leaves any earlier oaid in place.
        OaidUtil.initialized = _supplier.isSupported();
        XmLogger2.log((Object) ("OAIDUtil : hasSupport " + OaidUtil.initialized));
        if (OaidUtil.initialized) {
            OaidUtil.oaid = _supplier.getOAID();
            XmLogger2.log((Object) ("OAIDUtil : OAID " + OaidUtil.oaid));
            MmkvCommonUtil.getInstance(context).saveStringUseEncrypt("key_ad_oaid_value", OaidUtil.oaid);
        }
    }
}
