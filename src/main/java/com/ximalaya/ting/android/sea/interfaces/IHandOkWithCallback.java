package com.ximalaya.ting.android.sea.interfaces;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

/**
 * Told when the work after liking a partner is done.
 */
public interface IHandOkWithCallback extends IHandleOk {
}
