package com.ximalaya.ting.android.host.manager;

public class RecommendExitManager {
}
