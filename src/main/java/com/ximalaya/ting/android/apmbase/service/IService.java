package com.ximalaya.ting.android.apmbase.service;

/**
 * A service that ServiceManager registers, creates and hands out by interface and key.
 */
public interface IService {
}
