package com.ximalaya.ting.android.liveim.lib;

/**
 * Logs what the chat room connections do.
 */
public interface IConnectLogger {
}
