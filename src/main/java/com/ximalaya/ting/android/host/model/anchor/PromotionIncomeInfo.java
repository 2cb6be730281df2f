package com.ximalaya.ting.android.host.model.anchor;

public class PromotionIncomeInfo {
}
