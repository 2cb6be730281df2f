package com.ximalaya.ting.android.host.util.common;

public class CarListenPromoUtil {
}
