package com.ximalaya.ting.android.apmbase.service;

/**
 * A service that ServiceManager creates (through its Context or no-arg constructor) and hands out
 * by its interface and channel.
 */
public interface IService {
}
