package com.ximalaya.ting.android.live.router.ktv;

/**
 * The KTV bundle's fragment action, which LiveKtvRouterUtil loads by name into KtvActionHolder.
 */
public interface IKtvFragmentAction {
}
