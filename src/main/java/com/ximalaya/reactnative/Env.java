package com.ximalaya.reactnative;

/**
 * @Description: 环境
 */
public enum Env {
    /** 线上 */
    ONLINE,
    /** 开发 */
    TEST,
    /** 预发 */
    UAT
}
