/*
 * Decides where a bundle's APK comes from and which localVersion the bundle carries, by comparing
 * saved, downloaded and built-in version information through Util. initBundleLocalVersion may
 * fetch or copy the APK; initBundleLocalVersionNotCopyApk only sets localVersion.
 */
package com.ximalaya.ting.android.host.manager.bundleframework;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class BundleVersionUtil {

	private static final String TAG= "BundleVersionUtil";
	/**
	 * If there is no saved info, or checkNeedUpdate(saved localVersion, version) is anything but
	 * 3, the bundle is treated like a first install. It is taken from the remote download when
	 * getBundleInfo succeeds, otherwise from the APK's libs. If the saved info passes, a remote
	 * fetch happens only when getBundleInfo succeeds and checkNeedUpdate(saved localVersion,
	 * current localVersion) is not 3. Exceptions from Util propagate to the caller.
	 */
	public static void initBundleLocalVersion(BundleModel bundleModel) throws Exception{
		if(bundleModel == null){
			return;
		}
		XmLogger2.info(TAG,"initBundleLocalVersion for: " + bundleModel.bundleName);
		BundleModel saveBundleInfo = Util.getSavedBundleInfo(bundleModel);
    	//bundle格式是否正确
    	if(saveBundleInfo == null || (Util.checkNeedUpdate(saveBundleInfo.localVersion , bundleModel.version) != 3 )){
    		//check error , so copy from local asst path(相当于app第一次安装)
    		XmLogger2.info(TAG,"dex file invalid");
    		if(Util.getBundleInfo(bundleModel)){
    			XmLogger2.info(TAG,"download file valid");
    			Util.getApkFromRemote(bundleModel);
    		}else{
    			XmLogger2.info(TAG,"download file invalid , need copy from apk lib");
    			Util.getApkFromLibs(bundleModel);
    		}
    	}else{
    		XmLogger2.info(TAG,"dex file valid");
    		//use saved info to update bundle config
    		if(Util.getBundleInfo(bundleModel)){
    			XmLogger2.info(TAG,"download file valid");
    			//check wheth is need update
    			if(Util.checkNeedUpdate(saveBundleInfo.localVersion , bundleModel.localVersion) != 3){
    				Util.getApkFromRemote(bundleModel);
    			}
    		}
    	}
	}

	/**
	 * Falls back to the built-in version when no download info exists, when it lacks
	 * pluginInfoModel, or when checkNeedUpdate(version, downloaded fileVersion) returns 3.
	 * Otherwise the downloaded file's version becomes localVersion.
	 */
	public static void initBundleLocalVersionNotCopyApk(BundleModel bundleModel) throws Exception {
		if(bundleModel == null){
			return;
		}
		BundleModel localBundleModel = Util.getDownloadBundleInfo(bundleModel);
		if(localBundleModel == null 
		        || localBundleModel.pluginInfoModel == null 
		        || Util.checkNeedUpdate(bundleModel.version, localBundleModel.pluginInfoModel.getFileVersion()) == 3){
		    bundleModel.localVersion = bundleModel.version;
	    }else{
	        bundleModel.localVersion = localBundleModel.pluginInfoModel.getFileVersion();
	    }
	}
}
