package com.ximalaya.ting.android.basequicklogin;

/**
 * What the operator gives for the phone's own number: the tokens the login server checks, and the
 * operator.
 */
public class VerifyResult {
    private String token;
    private String opToken;
    private String operator;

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
