/*
 * Works out where each bundle's files live under three app-private directories: bundle_dir, dex
 * and bundle_download. initPathForBundle first points a BundleModel's dex, resource,
 * optimized-output and library paths at an "origin" copy. It then checks two patch slots, "a" and
 * "b", and uses updatePathByPatchInfo to redirect those paths into the chosen slot. Only the main
 * process picks a slot; it records the slot's patch version in the "plugin_share_file" preferences
 * through savePatchVersion. Other processes only follow the version already recorded there, so
 * they load the same slot. One shared instance comes from getInstance and keeps the Context it was
 * first given.
 */
package com.ximalaya.ting.android.host.manager.bundleframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.XMPatchInfo;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

public class BundleFileManager {

	private static final String TAG = "BundleFileManager";
	/**
	 * Created once by getInstance; the Context passed to any later call is ignored.
	 */
	private static BundleFileManager mInstance;
	private Context mContext;
	private File localBundleDir;
	private File internalDexPath;
	private File downloadDirectory;
	
	/**
	 * getDir creates each directory if it does not exist yet, so the three fields point at
	 * existing directories from here on.
	 */
	private BundleFileManager(Context context){
		mContext = context;
		localBundleDir = mContext.getDir("bundle_dir", Context.MODE_PRIVATE);
		internalDexPath = mContext.getDir("dex", Context.MODE_PRIVATE);
		downloadDirectory = mContext.getDir("bundle_download", Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns the directory as is if it already exists, otherwise creates it with its parents. A
	 * failed mkdirs throws, and initPathForBundle's catch then abandons patch selection, leaving
	 * the origin paths in place.
	 */
	private File createDir(String path) throws Exception{
		File directory = new File(path);
		if (!directory.exists()) {
            if (!directory.mkdirs()) {
                throw new Exception("create " + path + " fail");
            }
        }
		
		return directory;
	}
	
	
	
	/**
	 * Double-checked creation under the class lock, so only the first caller's Context is ever
	 * stored.
	 */
	public static BundleFileManager getInstance(Context context){
		if(mInstance == null){
			synchronized (BundleFileManager.class) {
				if(mInstance == null){
					mInstance = new BundleFileManager(context);
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Reads the previously stored version before overwriting it. It then writes the new version
	 * and status 3 with apply, which is asynchronous. Other processes choose their slot from this
	 * stored version in initPathForBundle, so when a non-empty old version differs from the new
	 * one, those processes are killed. A first record (empty old value) or an unchanged version
	 * kills nothing.
	 */
	private void savePatchVersion(BundleModel bundleModel, XMPatchInfo xmPatchInfo){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"plugin_share_file", Context.MODE_MULTI_PROCESS);
		String oldVersion = sharedPreferences.getString(SpConstants.KEY_PATCH_VERSION(bundleModel.bundleName) , "");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(SpConstants.KEY_PATCH_VERSION(bundleModel.bundleName) , xmPatchInfo.patchVersion);
		editor.putInt(SpConstants.KEY_PATCH_STATUS(bundleModel.bundleName) , 3);
		editor.apply();
		if(!TextUtils.isEmpty(oldVersion) && !oldVersion.equals(xmPatchInfo.patchVersion)){
			XmLogger2.info("BundleFileManager","oldVersion not equal newVersion");
			Util.killAllOtherProcess(mContext);
		}else{
			XmLogger2.info("BundleFileManager","oldVersion equal newVersion");
		}
	}
	
	/**
	 * Attaches the patch info and makes sure <dex>/<bundleName> exists. It overrides only the
	 * paths for which the patch carries content; the others keep the origin values set earlier.
	 * For example, slot "a" with only hasDexPatch sets dexFilePath to <dex>/<bundle>/a/dex.apk and
	 * optimizedDirectory to <dex>/<bundle>/a/oat, while resourceFilePath and libraryPath stay at
	 * origin.
	 */
	private void updatePathByPatchInfo(String useDriName , XMPatchInfo xmPatchInfo , BundleModel bundleModel){
		bundleModel.xmPatchInfo = xmPatchInfo;
		File bundleDexFile = new File(internalDexPath.getAbsolutePath() +File.separator + bundleModel.bundleName);
        if(!bundleDexFile.exists()){
        	bundleDexFile.mkdirs();
        }

        if(xmPatchInfo.hasDexPatch){
        	bundleModel.dexFilePath = bundleDexFile.getAbsolutePath() +File.separator + useDriName+ File.separator +"dex.apk";
            bundleModel.optimizedDirectory = bundleDexFile.getAbsolutePath()+ File.separator + useDriName + File.separator +"oat";
        }
        
        if(xmPatchInfo.hasResourcePatch){
        	bundleModel.resourceFilePath = bundleDexFile.getAbsolutePath() +File.separator + useDriName+ File.separator +"newResource.apk";
        }
        
        if(xmPatchInfo.hasSoPatch){
        	bundleModel.libraryPath = bundleDexFile.getAbsolutePath()+ File.separator + useDriName+ File.separator +"lib";
        }
	}
	
	public File getDownloadDirectory(){
		return downloadDirectory;
	}

    public File getInternalDexPath(){
        return internalDexPath;
    }

    public File getLocalBundleDir() {
        return localBundleDir;
    }

    /**
     * patchSoFilePath is always given a non-empty value further down, so once this method has run
     * on a model, later calls on the same model return at this check without touching it.
     */
    public void initPathForBundle(BundleModel bundleModel){
    	if(bundleModel == null){
    		return;
    	}
    	if(!TextUtils.isEmpty(bundleModel.patchSoFilePath)){
    		return;
    	}
    	// A single-level mkdir is enough here because downloadDirectory was already created by
    	// getDir.
    	File downloadFile = new File(downloadDirectory.getAbsolutePath() + File.separator + bundleModel.bundleName);
    	if(!downloadFile.exists()){
    		downloadFile.mkdir();
    	}
    	
    	bundleModel.downloadDirectory = downloadFile.getAbsolutePath();
    	
    	//set bundle init path
    	bundleModel.dexRootDir = internalDexPath.getAbsolutePath() + File.separator + bundleModel.bundleName;
    	File dexFile = new File(bundleModel.dexRootDir);
    	if(!dexFile.exists()){
    		dexFile.mkdirs();
    	}
    	// The dispatch bundle loads from the host APK itself; every other bundle expects its APK
    	// at <dex>/<bundle>/origin/<dexFileName>.
    	if(Configure.dispatchBundleModel.bundleName.equals(bundleModel.bundleName)){
    		bundleModel.originApkPath = mContext.getApplicationInfo().sourceDir;
    	}else{
    		bundleModel.originApkPath = dexFile.getAbsolutePath() + File.separator+"origin" + File.separator + bundleModel.dexFileName;
    	}

        // Dex and resources both default to the origin APK. The oat and lib directories are
        // created up front so that loading from origin works even when no patch slot is chosen.
        bundleModel.dexFilePath = bundleModel.originApkPath;
        bundleModel.optimizedDirectory = dexFile.getAbsolutePath() + File.separator + "origin/oat";
        File originOptivilizeFile = new File(bundleModel.optimizedDirectory);
        if(!originOptivilizeFile.exists()){
        	originOptivilizeFile.mkdirs();
        }

        bundleModel.resourceFilePath = bundleModel.originApkPath;
        bundleModel.libraryPath = dexFile.getAbsoluteFile() + File.separator+"origin" + File.separator+ "lib";
        File originLibFile = new File(bundleModel.libraryPath);
        if(!originLibFile.exists()){
        	originLibFile.mkdirs();
        }
        
        // Both .so paths sit in bundle_dir, while the patch dex path sits in this bundle's dex
        // root.
        bundleModel.soFilePath = localBundleDir.getAbsolutePath() + File.separator + bundleModel.soFileName;
        bundleModel.patchSoFilePath = localBundleDir.getAbsolutePath() + File.separator + bundleModel.patchBundleName;
        
        bundleModel.patchDexFilePath = dexFile.getAbsolutePath() + File.separator + bundleModel.patchBundleName;
        
        //检查patch文件是否有效
        try{
        	// Both slot directories are created even if they are empty. Any exception from here
        	// on, such as a failed createDir or a failed read, goes to the catch below and leaves
        	// the origin paths and usePatchDir as they were.
        	File dirA = createDir(dexFile.getAbsolutePath()+ File.separator + "a");
            File dirB = createDir(dexFile.getAbsolutePath()+ File.separator + "b");
            // Each slot's patch.info is read under that slot's own lock file, then validated
            // against the bundle's localVersion.
            XMPatchInfo xmPatchInfoA = XMPatchInfo.readAndCheckPropertyWithLock(new File(dirA.getAbsolutePath()+File.separator+ "patch.info"), new File(dirA.getAbsolutePath()+File.separator+ "lock"));
            boolean isDirAValid = XMPatchInfo.checkPatchDirIsValid(bundleModel.localVersion, xmPatchInfoA, dirA);
            XMPatchInfo xmPatchInfoB = XMPatchInfo.readAndCheckPropertyWithLock(new File(dirB.getAbsolutePath()+ File.separator+ "patch.info"), new File(dirB.getAbsolutePath()+File.separator+ "lock"));
            boolean isDirBValid = XMPatchInfo.checkPatchDirIsValid(bundleModel.localVersion, xmPatchInfoB, dirB);
            // usePatchDir records the choice: 1 means slot a, 2 means slot b, 0 means neither.
            if(BaseUtil.isMainProcess(mContext)){
            	//a dir & b dir all valid
                if(isDirAValid && isDirBValid){
                	XmLogger2.info("BundleFileManager"," a dir & b dir all valid");
                	//compare the patch versions to pick which dir to load
                	if(Util.checkNeedUpdate(xmPatchInfoA.patchVersion , xmPatchInfoB.patchVersion) == 3){
                		XmLogger2.info("BundleFileManager","a dir & b dir all valid -> load a dir");
                		updatePathByPatchInfo("a", xmPatchInfoA, bundleModel);
                		bundleModel.usePatchDir = 1;
                		savePatchVersion(bundleModel ,xmPatchInfoA);
                	}else{
                		XmLogger2.info("BundleFileManager","a dir & b dir all valid -> load b dir");
                		updatePathByPatchInfo("b", xmPatchInfoB, bundleModel);
                		bundleModel.usePatchDir = 2;
                		savePatchVersion(bundleModel ,xmPatchInfoB);
                	}
                }else if(isDirAValid){
                	XmLogger2.info("BundleFileManager","load a dir");
                	updatePathByPatchInfo("a", xmPatchInfoA, bundleModel);
                	bundleModel.usePatchDir = 1;
                	savePatchVersion(bundleModel ,xmPatchInfoA);
                }else if(isDirBValid){
                	XmLogger2.info("BundleFileManager","load b dir");
                	updatePathByPatchInfo("b", xmPatchInfoB, bundleModel);
                	bundleModel.usePatchDir = 2;
                	savePatchVersion(bundleModel ,xmPatchInfoB);
                }else{
                	// No valid slot, so the paths set above keep pointing at the origin files.
                	bundleModel.usePatchDir = 0;
                	XmLogger2.error("BundleFileManager","a dir & b dir all not valid");
                }
            }else{
                //other 子进程
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
                String oldVersion = sharedPreferences.getString(SpConstants.KEY_PATCH_VERSION(bundleModel.bundleName) , "");
                if(!TextUtils.isEmpty(oldVersion)){
                	if(isDirAValid && oldVersion.equals(xmPatchInfoA.patchVersion)){
                    	bundleModel.usePatchDir = 1;
                		updatePathByPatchInfo("a", xmPatchInfoA, bundleModel);
                    }else if(isDirBValid && oldVersion.equals(xmPatchInfoB.patchVersion)){
                    	bundleModel.usePatchDir = 2;
                    	updatePathByPatchInfo("b", xmPatchInfoB, bundleModel);
                    }
            	}
            }
        }catch (Exception e) {
			e.printStackTrace();
		}

    }

}
