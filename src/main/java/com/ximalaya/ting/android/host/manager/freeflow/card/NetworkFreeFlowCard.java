package com.ximalaya.ting.android.host.manager.freeflow.card;

public class NetworkFreeFlowCard {
}
