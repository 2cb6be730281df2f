/* Stand-in for MobTech SecVerify (carrier one-tap sign-in, com.mob.secverify): not served by a registry and needs the carriers' servers; no SIM gateway is there, so sign-in is never supported and every request fails. */
package com.mob.secverify.common.callback;

import com.mob.secverify.common.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
