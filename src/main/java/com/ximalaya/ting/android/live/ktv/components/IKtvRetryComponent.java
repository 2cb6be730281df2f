package com.ximalaya.ting.android.live.ktv.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntRetryComponent;

/**
 * The KTV room's retry component: the drama room's retry of named actions with a growing delay.
 */
public interface IKtvRetryComponent extends IEntRetryComponent {
}
