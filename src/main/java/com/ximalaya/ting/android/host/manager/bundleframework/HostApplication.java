/*
 * Forwards application lifecycle calls to the IApplication objects of individual bundles, which it
 * creates by reflection. With ConstantsOpenSdk.isBundleFrameWork off, the main and weike bundles
 * get applications in every process, and the other bundles in Configure.bundleList only in the
 * main process. With the flag on, only hybridBundleModel gets one, and only in the main process.
 * attachBaseContext must run first, because it sets isMainProcess and creates the instances that
 * initApp, onCreate and exitApp look up on each BundleModel. Each of the first three calls logs
 * the time elapsed since MainApplication.sApplication_start_time.
 */
package com.ximalaya.ting.android.host.manager.bundleframework;

import android.content.Context;

import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

/**
 * 包含bundle的混合application
 *
 */
public class HostApplication implements IApplication {


	/**
	 * Stays false until attachBaseContext runs, so earlier lifecycle calls skip all
	 * main-process-only work.
	 */
	private boolean isMainProcess = false;
	
	/**
	 * Returns null for a bundle marked isDl while the bundle framework flag is on. Otherwise it
	 * builds applicationClassName through its no-argument constructor. A missing class, a failed
	 * construction or a class that is not an IApplication is printed and yields null, which every
	 * caller skips.
	 */
	private IApplication createApplication(BundleModel bundleModel){
        if (ConstantsOpenSdk.isBundleFrameWork && bundleModel.isDl) {
            return null;
        }

		IApplication application = null;
		try {
			application = (IApplication) Class.forName(bundleModel.applicationClassName).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return application;
	}
	
	@Override
	public void attachBaseContext(Context base) {
		isMainProcess = BaseUtil.isMainProcess(base);
        if (!ConstantsOpenSdk.isBundleFrameWork) {
            Configure.mainBundleModel.application = createApplication(Configure.mainBundleModel);
            if (Configure.mainBundleModel.application != null) {
                Configure.mainBundleModel.application.attachBaseContext(base);
            }

            Configure.weikeBundleModel.application = createApplication(Configure.weikeBundleModel);
            if (Configure.weikeBundleModel.application != null) {
                Configure.weikeBundleModel.application.attachBaseContext(base);
            }

            if (isMainProcess) {
                List<BundleModel> bundleModelList = Configure.bundleList;
                if (bundleModelList != null) {
                    for (BundleModel bundleModel : bundleModelList) {
                        // Main and weike were already attached above, so they are skipped here.
                        // Each other bundle's application is stored only after its
                        // attachBaseContext has run.
                        if (bundleModel == null
                                || Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)
                                || Configure.weikeBundleModel.bundleName.equals(bundleModel.bundleName)) {
                            continue;
                        }
                        IApplication application = createApplication(bundleModel);
                        if (application != null) {
                            application.attachBaseContext(base);
                            bundleModel.application = application;
                        }
                    }
                }
            }
        } else {
            if (isMainProcess) {
                IApplication application = createApplication(Configure.hybridBundleModel);
                if (application != null) {
                    application.attachBaseContext(base);
                    Configure.hybridBundleModel.application = application;
                }
            }
        }

		XmLogger2.info("MainApplication", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = HostApplication attachBaseContext finish");
	}

	@Override
	public void initApp() {
        // Main-process work only. The main application runs first, then every other bundle holding
        // an application, weike included, since only the main bundle is excluded by name. Outside
        // the main process neither branch does anything.
        if (isMainProcess && !ConstantsOpenSdk.isBundleFrameWork) {
            if (Configure.mainBundleModel.application != null) {
                Configure.mainBundleModel.application.initApp();
            }

            List<BundleModel> bundleModelList = Configure.bundleList;
            if (bundleModelList != null) {
                for (final BundleModel bundleModel : bundleModelList) {
                    if (bundleModel == null || bundleModel.application == null
                            || Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
                        continue;
                    }
                    bundleModel.application.initApp();
                }
            }
        } else {
            if (isMainProcess) {
                if (Configure.hybridBundleModel.application != null) {
                    Configure.hybridBundleModel.application.initApp();
                }
            }
        }

		XmLogger2.info("MainApplication", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = HostApplication initApp finish");
	}

	@Override
	public void onCreate() {
        // The main and weike applications run onCreate in every process, matching where
        // attachBaseContext created them. The remaining bundles run it only in the main process.
        if (!ConstantsOpenSdk.isBundleFrameWork) {
            if (Configure.mainBundleModel.application != null) {
                Configure.mainBundleModel.application.onCreate();
            }
            if (Configure.weikeBundleModel.application != null) {
                Configure.weikeBundleModel.application.onCreate();
            }

            if (isMainProcess && !ConstantsOpenSdk.isBundleFrameWork) {
                List<BundleModel> bundleModelList = Configure.bundleList;
                if (bundleModelList != null) {
                    for (BundleModel bundleModel : bundleModelList) {
                        if (bundleModel == null || bundleModel.application == null
                                || Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)
                                || Configure.weikeBundleModel.bundleName.equals(bundleModel.bundleName)) {
                            continue;
                        }
                        bundleModel.application.onCreate();
                    }
                }
            }
        } else {
            if (isMainProcess) {
                if (Configure.hybridBundleModel.application != null) {
                    Configure.hybridBundleModel.application.onCreate();
                }
            }
        }

		XmLogger2.info("MainApplication" , "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = HostApplication onCreate finish");
	}

	@Override
	public void exitApp() {
        // Does not check the framework flag. In the main process it calls the main application
        // first, then every bundle in Configure.bundleList that holds an application, except the
        // main bundle.
        if (isMainProcess) {
            if (Configure.mainBundleModel.application != null) {
                Configure.mainBundleModel.application.exitApp();
            }

            List<BundleModel> bundleModelList = Configure.bundleList;
            if (bundleModelList != null) {
                for (BundleModel bundleModel : bundleModelList) {
                    if (bundleModel == null || bundleModel.application == null
                            || Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
                        continue;
                    }
                    bundleModel.application.exitApp();
                }
            }
        }
	}

	
}
