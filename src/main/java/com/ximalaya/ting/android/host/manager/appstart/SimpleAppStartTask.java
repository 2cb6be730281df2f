/*
 * AppStartTask adding nothing; it ends only when stop is called.
 */
package com.ximalaya.ting.android.host.manager.appstart;

public class SimpleAppStartTask extends AppStartTask {

}
