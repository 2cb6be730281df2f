package com.ximalaya.ting.android.route.scheme;

class SchemeReloadTask implements Runnable{

    final RouterSchemeManager manager;

    SchemeReloadTask(RouterSchemeManager manager){
        this.manager = manager;
    }

    /**
     * Loading local settings starts before the server check, which may then replace them.
     */
    @Override
    public void run() {
        //start init scheme config
        manager.readSchemeReal(new LocalSchemeLoadCallback(this));

        //check server config has new scheme setting
        manager.checkSchemeVersion();
    }
}
