/*
 * Exposes the inherited live activity actions unchanged under this class.
 */
package com.ximalaya.ting.android.live.conchmodeule.impl;

import com.ximalaya.ting.android.live.manager.LiveActivityActionImpl;

public class ConchLiveRoomImpl extends LiveActivityActionImpl {


}
