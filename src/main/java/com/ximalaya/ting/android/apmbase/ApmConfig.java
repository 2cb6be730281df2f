package com.ximalaya.ting.android.apmbase;

/**
 * The APM's settings shared by its modules.
 */
public class ApmConfig {
    /**
     * The server environment (8888: the development servers).
     */
    public static int ENV = 1;
}
