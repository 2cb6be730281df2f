/*
 * Turns an exception from obtaining an operator token into a VerifyException with a fixed code and
 * a message built with getResString. The operator comes from OperatorConfig or, when that is
 * empty, from the SIM operator. It matters only for token and access-code errors, which map to
 * 6119167, 6119168 or 6119169 for "CMCC", "CUCC" and "CTCC".
 */
package com.mob.secverify.pure.operator;

import android.text.TextUtils;

import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.crypto.CommonUtils;

/**
 * 获取token异常mapper
 */
public class TokenExceptionMapper {

    /**
     * 配置运营商token获取过程中的异常
     */
    public static VerifyException mapError(VerifyException e) {
        String operator = OperatorConfig.getInstance().getOperator();
        if (TextUtils.isEmpty(operator)) {
            operator = CommonUtils.getSimOperator();
        }

        // Returns null when e is null or has neither a cause nor a message. It also returns null
        // when a token or access-code error comes with an operator other than the three listed.
        if (e != null) {//配置运营商token获取过程中的异常
            if (e.getCode() == VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR.getCode()
                    || e.getCode() == VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR.getCode()) {

                if (TextUtils.equals(operator, "CMCC")) {//移动
                    // Each branch prefers the cause. With a cause, the new exception wraps it and
                    // carries only the resource text. Without one, the original message is
                    // appended to that text with no separator.
                    if (e.getCause() != null) {
                        return new VerifyException(6119167, CommonUtils.getResString(
                                "cmcc_get_token_err", "cmcc get token err"), e.getCause());
                    } else if (e.getMessage() != null) {
                        return new VerifyException(6119167, CommonUtils.getResString(
                                "cmcc_get_token_err", "cmcc get token err") + e.getMessage());
                    }
                } else if (TextUtils.equals(operator, "CUCC")) {//联通
                    if (e.getCause() != null) {
                        return new VerifyException(6119168, CommonUtils.getResString(
                                "cucc_get_token_err", "cucc get token err"), e.getCause());
                    } else if (e.getMessage() != null) {
                        return new VerifyException(6119168, CommonUtils.getResString(
                                "cucc_get_token_err", "cucc get token err") + e.getMessage());
                    }
                } else if (TextUtils.equals(operator, "CTCC")) {//电信
                    if (e.getCause() != null) {
                        return new VerifyException(6119169, CommonUtils.getResString(
                                "ctcc_get_token_err", "ctcc get token err"), e.getCause());
                    } else if (e.getMessage() != null) {
                        return new VerifyException(6119169, CommonUtils.getResString(
                                "ctcc_get_token_err", "ctcc get token err") + e.getMessage());
                    }
                }

            } else if (e.getCode() == VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR.getCode()) {
                if (e.getCause() != null) {
                    return new VerifyException(6119161, CommonUtils.getResString(
                            "get_token_err", "get token err") + " " + VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR.getMessage(), e.getCause());
                } else if (e.getMessage() != null) {
                    return new VerifyException(6119161, CommonUtils.getResString(
                            "get_token_err", "get token err") + " " + VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR.getMessage() + e.getMessage());
                }
            } else if (e.getCode() == VerifyErr.C_NO_SIM.getCode()) {
                if (e.getCause() != null) {
                    return new VerifyException(6119162, CommonUtils.getResString(
                            "get_token_err", "get token err") + " " + VerifyErr.C_NO_SIM.getMessage(), e.getCause());
                } else if (e.getMessage() != null) {
                    // For example, a C_NO_SIM error with message "x" and no cause gives 6119162
                    // and the text: the get_token_err text, a space, the C_NO_SIM message, then
                    // "x".
                    return new VerifyException(6119162, CommonUtils.getResString(
                            "get_token_err", "get token err") + " " + VerifyErr.C_NO_SIM.getMessage() + e.getMessage());
                }
            } else if (e.getCode() == VerifyErr.C_UNSUPPORTED_OPERATOR.getCode()) {
                if (e.getCause() != null) {
                    return new VerifyException(6119165, CommonUtils.getResString(
                            "get_token_err", "get token err") + " " + VerifyErr.C_UNSUPPORTED_OPERATOR.getMessage(), e.getCause());
                } else if (e.getMessage() != null) {
                    return new VerifyException(6119165, CommonUtils.getResString(
                            "get_token_err", "get token err") + " " + VerifyErr.C_UNSUPPORTED_OPERATOR.getMessage() + e.getMessage());
                }
            } else {

                // Any other code also maps to 6119165, as the unsupported-operator case does, but
                // without the VerifyErr message.
                if (e.getCause() != null) {
                    return new VerifyException(6119165, CommonUtils.getResString(
                            "get_token_err", "get token err"), e.getCause());
                } else if (e.getMessage() != null) {
                    return new VerifyException(6119165, CommonUtils.getResString(
                            "get_token_err", "get token err") + e.getMessage());
                }
            }
        }
        return null;
    }
}
