package com.ximalaya.ting.android.hybridview.provider.impl.crypto;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "crypto" actions: encrypt and sign.
 */
public class CryptoProvider extends ActionProvider {

    public CryptoProvider() {
        addAction("encrypt", EncryptAction.class);
        addAction("sign", SignAction.class);
    }
}
