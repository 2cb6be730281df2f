/*
 * Lets the host app choose the gray check host, which ReactNativeSettings.getCheckUrl reads.
 */
package com.ximalaya.reactnative;

/**
 * 自定义rn的Host
 */
public interface HostSwitch {

    boolean isGrayEnabled();
}
