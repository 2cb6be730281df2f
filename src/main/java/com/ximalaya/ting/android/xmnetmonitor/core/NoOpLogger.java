/*
 * Logger implementation for NetworkMonitorInterceptor that discards every message.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

final class NoOpLogger implements NetworkMonitorInterceptor.Logger {
    @Override
    public void log(String message) {
    }
}
