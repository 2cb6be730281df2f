package com.ximalaya.ting.android.remotelog;

/**
 * The remote log's aspect under the name some woven classes call it by: the same aspect as
 * {@link LogAspect}.
 */
public class RemoteLogger extends LogAspect {
}
