package com.ximalaya.ting.android.tool.risk;

/**
 * 占个类的坑位
 */
class RiskVerifyPlaceholder {
}
