package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.live.conchugc.components.impl.EntRetryComponentImpl;
import com.ximalaya.ting.android.live.ktv.components.IKtvRetryComponent;

/**
 * The KTV room's retry component, as the drama room has it.
 */
public class KtvRetryComponent extends EntRetryComponentImpl implements IKtvRetryComponent {
}
