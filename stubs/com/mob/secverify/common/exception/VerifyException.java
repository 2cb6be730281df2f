/* Stand-in for MobTech SecVerify (carrier one-tap sign-in, com.mob.secverify): not served by a registry and needs the carriers' servers; no SIM gateway is there, so sign-in is never supported and every request fails. */
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
