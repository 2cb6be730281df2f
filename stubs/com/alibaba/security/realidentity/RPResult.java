/* Stand-in for Alibaba Cloud real-person verification (com.alibaba.security.realidentity): not on Maven Central, needs a camera and the verification server; no verification can be done here, so every start ends unverified. */
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT, AUDIT_IN_AUDIT, AUDIT_EXCEPTION
}
