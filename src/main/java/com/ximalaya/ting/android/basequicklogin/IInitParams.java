package com.ximalaya.ting.android.basequicklogin;

/**
 * The keys a one-tap login service is started with; each service has its own kind.
 */
public interface IInitParams {
}
