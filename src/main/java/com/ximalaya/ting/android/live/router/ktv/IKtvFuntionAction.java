package com.ximalaya.ting.android.live.router.ktv;

/**
 * The KTV bundle's function action, which LiveKtvRouterUtil loads by name into KtvActionHolder.
 */
public interface IKtvFuntionAction {
}
