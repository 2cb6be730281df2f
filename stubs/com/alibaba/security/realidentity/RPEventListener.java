/* Stand-in for Alibaba Cloud real-person verification (com.alibaba.security.realidentity): not on Maven Central, needs a camera and the verification server; no verification can be done here, so every start ends unverified. */
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
