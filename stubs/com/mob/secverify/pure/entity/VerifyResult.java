/* Stand-in for MobTech SecVerify (carrier one-tap sign-in, com.mob.secverify): not served by a registry and needs the carriers' servers; no SIM gateway is there, so sign-in is never supported and every request fails. */
package com.mob.secverify.pure.entity;

public class VerifyResult {
    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
