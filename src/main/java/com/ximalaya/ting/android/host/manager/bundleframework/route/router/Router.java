/*
 * Gives out the action-router singleton for each feature bundle listed in Configure, and starts an
 * install through BundleInfoManager when a downloadable bundle is not yet usable. Each bundle has
 * up to three call styles. A throwing getter returns the router or queues an install and throws. A
 * handler variant reports through IBundleInstallHandler. A Postcard variant either navigates at
 * once or installs with a navigator wrapping the postcard. Handler variants go through route,
 * which files the handler in bundleInstallHandlerMap under the bundle name and sets
 * mInstallCallback as BundleInfoManager's global callback before each install request. When
 * ConstantsOpenSdk.isBundleFrameWork is false or a bundle's isDl is false, nothing is installed
 * and the router or navigation is used directly.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.host.manager.ExecutorDelivery;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Router {

	/**
	 * Maps a bundle name to the handlers waiting on that bundle's install. The map is concurrent
	 * and each list is copy-on-write, so a list can be iterated while addBundleInstallListener
	 * appends to it. Writers still lock the map, because the get-then-put in
	 * addBundleInstallListener is not atomic on its own: two racing callers could each create a
	 * list, and one handler would be lost.
	 */
	static final Map<String, List<IBundleInstallHandler>> bundleInstallHandlerMap = new ConcurrentHashMap<String, List<IBundleInstallHandler>>();
	/**
	 * Built once when the class loads, on a Handler bound to the main Looper, so anything posted
	 * to that Handler runs on the UI thread. It is package-private, so only code in this package
	 * can reach it.
	 */
	static ExecutorDelivery executorDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
	
	/**
	 * Synchronous access with three outcomes. With the bundle framework off, or aliAuth not
	 * downloadable, it returns the singleton at once. With a downloadable bundle whose file
	 * exists, it asks BundleInfoManager to check for an update and then returns the router. With
	 * no bundle file, it queues an install with installNow true and no handler, then throws, so
	 * callers must catch the exception and try again once the install has finished.
	 */
	public static AliAuthActionRouter getAliAuthActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.aliAuthBundleModel.isDl){
				if(!Configure.aliAuthBundleModel.hasGenerateBundleFile){
					// route only starts an asynchronous install and returns, so the exception
					// below is thrown immediately, whatever the install's eventual outcome.
					route(Configure.aliAuthBundleModel, true, null, null);
					throw new Exception("has not install");
				}
				// Runs on every call that finds the bundle file present, so repeated calls repeat
				// the update check.
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.aliAuthBundleModel);
				return AliAuthActionRouter.getInstance();
			}else{
				return AliAuthActionRouter.getInstance();
			}
		}else{
			return AliAuthActionRouter.getInstance();
		}
	}
	/**
	 * Callback form. For a downloadable bundle, route stores the handler and calls nothing yet;
	 * the result arrives later through the install flow. Otherwise onInstallSuccess runs
	 * synchronously on the caller's thread before this method returns. The handler must therefore
	 * be non-null whenever the bundle is not downloadable or the framework is off.
	 */
	public static void getAliAuthActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.aliAuthBundleModel.isDl){
				route(Configure.aliAuthBundleModel, true, null, handler);
			}else{
				handler.onInstallSuccess(Configure.aliAuthBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.aliAuthBundleModel);
		}
	}

	/**
	 * Looks up the bundle by name instead of through a fixed Configure field. An unknown name is
	 * reported via onInstallError(null, null), so handlers must accept a null Throwable and a null
	 * BundleModel. The install request always uses installNow false here, whichever bundle is
	 * named.
	 */
	public static void getActionRouter(String bundleName, IBundleInstallHandler handler){
		BundleModel bundleModel = Configure.getBundle(bundleName);
		if(bundleModel == null){
			handler.onInstallError(null, null);
			return;
		}
		// Both conditions are combined in one test. A known bundle that is not downloadable, or
		// any bundle while the framework is off, succeeds at once with the model that was found.
		if(ConstantsOpenSdk.isBundleFrameWork && bundleModel.isDl){
			route(bundleModel, false, null, handler);
		}else{
			handler.onInstallSuccess(bundleModel);
		}
	}
	
	/**
	 * Same three-way logic as getAliAuthActionRouter, but a missing chat bundle file queues the
	 * install with installNow false.
	 */
	public static ChatActionRouter getChatActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.chatBundleModel.isDl){
				if(!Configure.chatBundleModel.hasGenerateBundleFile){
					route(Configure.chatBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.chatBundleModel);
				return ChatActionRouter.getInstanse();
			}else{
				return ChatActionRouter.getInstanse();
			}
		}else{
			return ChatActionRouter.getInstanse();
		}
	}
	/**
	 * Callback form for the chat bundle. It installs with installNow false when downloadable, and
	 * otherwise calls onInstallSuccess synchronously.
	 */
	public static void getChatActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.chatBundleModel.isDl){
				route(Configure.chatBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.chatBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.chatBundleModel);
		}
	}

	/**
	 * Lets the caller choose installNow for the queued install. When the bundle file already
	 * exists, this overload returns the router without calling checkBundleUpdate, unlike the
	 * no-argument overload below.
	 */
	public static ChatSupportActionRouter getChatSupportActionRouter(boolean installNow) throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.supportChatBundleModel.isDl){
				if(!Configure.supportChatBundleModel.hasGenerateBundleFile){
					route(Configure.supportChatBundleModel, installNow, null, null);
					throw new Exception("has not install");
				}
				return ChatSupportActionRouter.getInstanse();
			}else{
				return ChatSupportActionRouter.getInstanse();
			}
		}else{
			return ChatSupportActionRouter.getInstanse();
		}
	}
	/**
	 * Fixed installNow false, and includes the update check before returning the support-chat
	 * router.
	 */
	public static ChatSupportActionRouter getChatSupportActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.supportChatBundleModel.isDl){
				if(!Configure.supportChatBundleModel.hasGenerateBundleFile){
					route(Configure.supportChatBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.supportChatBundleModel);
				return ChatSupportActionRouter.getInstanse();
			}else{
				return ChatSupportActionRouter.getInstanse();
			}
		}else{
			return ChatSupportActionRouter.getInstanse();
		}
	}
	/**
	 * Callback form for the support-chat bundle. Its name has no get prefix, unlike the other
	 * callback methods, so callers must use this exact spelling.
	 */
	public static void ChatSupportActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.supportChatBundleModel.isDl){
				route(Configure.supportChatBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.supportChatBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.supportChatBundleModel);
		}
	}
	
	/**
	 * Feed bundle: same logic as the chat getter, with installNow false for the queued install.
	 */
	public static FeedActionRouter getFeedActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.feedBundleModel.isDl){
				if(!Configure.feedBundleModel.hasGenerateBundleFile){
					route(Configure.feedBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.feedBundleModel);
				return FeedActionRouter.getInstance();
			}else{
				return FeedActionRouter.getInstance();
			}
		}else{
			return FeedActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the feed bundle, with installNow false.
	 */
	public static void getFeedActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.feedBundleModel.isDl){
				route(Configure.feedBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.feedBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.feedBundleModel);
		}
	}
	
	/**
	 * Live bundle: returns the router, or queues an install with installNow false and throws when
	 * the bundle file is missing.
	 */
	public static LiveActionRouter getLiveActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.liveBundleModel.isDl){
				if(!Configure.liveBundleModel.hasGenerateBundleFile){
					route(Configure.liveBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.liveBundleModel);
				return LiveActionRouter.getInstanse();
			}else{
				return LiveActionRouter.getInstanse();
			}
		}else{
			return LiveActionRouter.getInstanse();
		}
	}
	/**
	 * Callback form for the live bundle, with installNow false.
	 */
	public static void getLiveActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.liveBundleModel.isDl){
				route(Configure.liveBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.liveBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.liveBundleModel);
		}
	}
	
	/**
	 * Login bundle: like aliAuth, it queues its missing-file install with installNow true.
	 */
	public static LoginActionRouter getLoginActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.loginBundleModel.isDl){
				if(!Configure.loginBundleModel.hasGenerateBundleFile){
					route(Configure.loginBundleModel, true, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.loginBundleModel);
				return LoginActionRouter.getInstance();
			}else{
				return LoginActionRouter.getInstance();
			}
		}else{
			return LoginActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for login. It also passes installNow true, matching the throwing getter.
	 */
	public static void getLoginActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.loginBundleModel.isDl){
				route(Configure.loginBundleModel, true, null, handler);
			}else{
				handler.onInstallSuccess(Configure.loginBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.loginBundleModel);
		}
	}
	
	/**
	 * Main bundle: installNow false when the file is missing; the update check runs once the file
	 * exists.
	 */
	public static MainActionRouter getMainActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.mainBundleModel.isDl){
				if(!Configure.mainBundleModel.hasGenerateBundleFile){
					route(Configure.mainBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.mainBundleModel);
				return MainActionRouter.getInstanse();
			}else{
				return MainActionRouter.getInstanse();
			}
		}else{
			return MainActionRouter.getInstanse();
		}
	}
	/**
	 * Callback form for the main bundle, with installNow false.
	 */
	public static void getMainActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.mainBundleModel.isDl){
				route(Configure.mainBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.mainBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.mainBundleModel);
		}
	}
	
	/**
	 * Music bundle: same pattern, installNow false.
	 */
	public static MusicActionRouter getMusicActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.musicBundleModel.isDl){
				if(!Configure.musicBundleModel.hasGenerateBundleFile){
					route(Configure.musicBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.musicBundleModel);
				return MusicActionRouter.getInstance();
			}else{
				return MusicActionRouter.getInstance();
			}
		}else{
			return MusicActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the music bundle, with installNow false.
	 */
	public static void getMusicActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.musicBundleModel.isDl){
				route(Configure.musicBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.musicBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.musicBundleModel);
		}
	}
	
	/**
	 * RN bundle: same pattern, installNow false.
	 */
	public static RNActionRouter getRNActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.rnBundleModel.isDl){
				if(!Configure.rnBundleModel.hasGenerateBundleFile){
					route(Configure.rnBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.rnBundleModel);
				return RNActionRouter.getInstance();
			}else{
				return RNActionRouter.getInstance();
			}
		}else{
			return RNActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the RN bundle, with installNow false.
	 */
	public static void getRNActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.rnBundleModel.isDl){
				route(Configure.rnBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.rnBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.rnBundleModel);
		}
	}
	
	/**
	 * RNUnionPay bundle: same pattern, installNow false.
	 */
	public static RNUnionPayActionRouter getRNUnionPayActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.rnUnionPayBundleModel.isDl){
				if(!Configure.rnUnionPayBundleModel.hasGenerateBundleFile){
					route(Configure.rnUnionPayBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.rnUnionPayBundleModel);
				return RNUnionPayActionRouter.getInstance();
			}else{
				return RNUnionPayActionRouter.getInstance();
			}
		}else{
			return RNUnionPayActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the RNUnionPay bundle, with installNow false.
	 */
	public static void getRNUnionPayActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.rnUnionPayBundleModel.isDl){
				route(Configure.rnUnionPayBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.rnUnionPayBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.rnUnionPayBundleModel);
		}
	}

	/**
	 * Radio bundle: same pattern, installNow false.
	 */
	public static RadioActionRouter getRadioActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.radioBundleModel.isDl){
				if(!Configure.radioBundleModel.hasGenerateBundleFile){
					route(Configure.radioBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.radioBundleModel);
				return RadioActionRouter.getInstanse();
			}else{
				return RadioActionRouter.getInstanse();
			}
		}else{
			return RadioActionRouter.getInstanse();
		}
	}
	/**
	 * Callback form for the radio bundle, with installNow false.
	 */
	public static void getRadioActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.radioBundleModel.isDl){
				route(Configure.radioBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.radioBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.radioBundleModel);
		}
	}
	/**
	 * Record bundle: same pattern, installNow false.
	 */
	public static RecordActionRouter getRecordActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.recordBundleModel.isDl){
				if(!Configure.recordBundleModel.hasGenerateBundleFile){
					route(Configure.recordBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.recordBundleModel);
				return RecordActionRouter.getInstanse();
			}else{
				return RecordActionRouter.getInstanse();
			}
		}else{
			return RecordActionRouter.getInstanse();
		}
	}
	/**
	 * Callback form for the record bundle, with installNow false.
	 */
	public static void getRecordActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.recordBundleModel.isDl){
				route(Configure.recordBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.recordBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.recordBundleModel);
		}
	}
	
	/**
	 * Sea bundle: same pattern, installNow false.
	 */
	public static SeaActionRouter getSeaActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.seaBundleModel.isDl){
				if(!Configure.seaBundleModel.hasGenerateBundleFile){
					route(Configure.seaBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.seaBundleModel);
				return SeaActionRouter.getInstance();
			}else{
				return SeaActionRouter.getInstance();
			}
		}else{
			return SeaActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the sea bundle, with installNow false.
	 */
	public static void getSeaActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.seaBundleModel.isDl){
				route(Configure.seaBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.seaBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.seaBundleModel);
		}
	}
	
	/**
	 * Shoot bundle: one of the getters that queue the missing-file install with installNow true.
	 */
	public static ShootActionRouter getShootActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.shootBundleModel.isDl){
				if(!Configure.shootBundleModel.hasGenerateBundleFile){
					route(Configure.shootBundleModel, true, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.shootBundleModel);
				return ShootActionRouter.getInstance();
			}else{
				return ShootActionRouter.getInstance();
			}
		}else{
			return ShootActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for shoot. It passes installNow true, matching its throwing getter.
	 */
	public static void getShootActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.shootBundleModel.isDl){
				route(Configure.shootBundleModel, true, null, handler);
			}else{
				handler.onInstallSuccess(Configure.shootBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.shootBundleModel);
		}
	}

	/**
	 * Video bundle: same pattern, installNow false.
	 */
	public static VideoActionRouter getVideoActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.videoBundleModel.isDl){
				if(!Configure.videoBundleModel.hasGenerateBundleFile){
					route(Configure.videoBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.videoBundleModel);
				return VideoActionRouter.getInstance();
			}else{
				return VideoActionRouter.getInstance();
			}
		}else{
			return VideoActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the video bundle, with installNow false.
	 */
	public static void getVideoActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.videoBundleModel.isDl){
				route(Configure.videoBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.videoBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.videoBundleModel);
		}
	}

	/**
	 * Zone bundle: same pattern, installNow false.
	 */
	public static ZoneActionRouter getZoneActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.zoneBundleModel.isDl){
				if(!Configure.zoneBundleModel.hasGenerateBundleFile){
					route(Configure.zoneBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.zoneBundleModel);
				return ZoneActionRouter.getInstanse();
			}else{
				return ZoneActionRouter.getInstanse();
			}
		}else{
			return ZoneActionRouter.getInstanse();
		}
	}
	/**
	 * Callback form for the zone bundle, with installNow false.
	 */
	public static void getZoneActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.zoneBundleModel.isDl){
				route(Configure.zoneBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.zoneBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.zoneBundleModel);
		}
	}
	
	/**
	 * Watch bundle: same pattern, installNow false.
	 */
	public static WatchActionRouter getWatchActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.watchBundleModel.isDl){
				if(!Configure.watchBundleModel.hasGenerateBundleFile){
					route(Configure.watchBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.watchBundleModel);
				return WatchActionRouter.getInstance();
			}else{
				return WatchActionRouter.getInstance();
			}
		}else{
			return WatchActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the watch bundle, with installNow false.
	 */
	public static void getWatchActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.watchBundleModel.isDl){
				route(Configure.watchBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.watchBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.watchBundleModel);
		}
	}
	
	/**
	 * Weike getter whose caller chooses the retry count forwarded to BundleInfoManager when an
	 * install has to be queued. The count is only used on that path; a present bundle file returns
	 * the router after the update check.
	 */
	public static WeikeActionRouter getWeikeActionRouter(int retryCount) throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.weikeBundleModel.isDl){
				if(!Configure.weikeBundleModel.hasGenerateBundleFile){
					route(Configure.weikeBundleModel, true, null, null, retryCount);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.weikeBundleModel);
				return WeikeActionRouter.getInstance();
			}else{
				return WeikeActionRouter.getInstance();
			}
		}else{
			return WeikeActionRouter.getInstance();
		}
	}
	/**
	 * Weike getter with installNow true and the default retry count of 3 supplied by the
	 * four-argument route.
	 */
	public static WeikeActionRouter getWeikeActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.weikeBundleModel.isDl){
				if(!Configure.weikeBundleModel.hasGenerateBundleFile){
					route(Configure.weikeBundleModel, true, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.weikeBundleModel);
				return WeikeActionRouter.getInstance();
			}else{
				return WeikeActionRouter.getInstance();
			}
		}else{
			return WeikeActionRouter.getInstance();
		}
	}
	/**
	 * Callback form that forwards the caller's retryCount. With a retryCount of 5, for example,
	 * route passes 5 straight to asyncInstallBundle instead of the default 3.
	 */
	public static void getWeikeActionRouter(IBundleInstallHandler handler, int retryCount){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.weikeBundleModel.isDl){
				route(Configure.weikeBundleModel, true, null, handler,retryCount);
			}else{
				handler.onInstallSuccess(Configure.weikeBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.weikeBundleModel);
		}
	}
	/**
	 * Callback form using the default 3 retries, with installNow true.
	 */
	public static void getWeikeActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.weikeBundleModel.isDl){
				route(Configure.weikeBundleModel, true, null, handler);
			}else{
				handler.onInstallSuccess(Configure.weikeBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.weikeBundleModel);
		}
	}

	/**
	 * Car bundle: the throwing getter queues its install with installNow true.
	 */
	public static CarActionRouter getCarActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.carBundleModel.isDl){
				if(!Configure.carBundleModel.hasGenerateBundleFile){
					route(Configure.carBundleModel, true, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.carBundleModel);
				return CarActionRouter.getInstance();
			}else{
				return CarActionRouter.getInstance();
			}
		}else{
			return CarActionRouter.getInstance();
		}
	}
	/**
	 * The callback form for car passes installNow false, so the two car entry points request
	 * installs differently.
	 */
	public static void getCarActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.carBundleModel.isDl){
				route(Configure.carBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.carBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.carBundleModel);
		}
	}
	
	/**
	 * Smart-device bundle: same pattern, installNow false.
	 */
	public static SmartDeviceActionRouter getSmartDeviceActionRouter() throws Exception{
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.smartDeviceBundleModel.isDl){
				if(!Configure.smartDeviceBundleModel.hasGenerateBundleFile){
					route(Configure.smartDeviceBundleModel, false, null, null);
					throw new Exception("has not install");
				}
				BundleInfoManager.getInstanse().checkBundleUpdate(Configure.smartDeviceBundleModel);
				return SmartDeviceActionRouter.getInstance();
			}else{
				return SmartDeviceActionRouter.getInstance();
			}
		}else{
			return SmartDeviceActionRouter.getInstance();
		}
	}
	/**
	 * Callback form for the smart-device bundle, with installNow false.
	 */
	public static void getSmartDeviceActionRouter(IBundleInstallHandler handler){
		if(ConstantsOpenSdk.isBundleFrameWork){
			if(Configure.smartDeviceBundleModel.isDl){
				route(Configure.smartDeviceBundleModel, false, null, handler);
			}else{
				handler.onInstallSuccess(Configure.smartDeviceBundleModel);
			}
		}else{
			handler.onInstallSuccess(Configure.smartDeviceBundleModel);
		}
	}

	public static final String DL_ERROR_XDCS_MODULE = "dl-error-module";


	/**
	 * One dispatcher instance shared by every route call. route sets it as BundleInfoManager's
	 * global callback before each install request, replacing whatever global callback was
	 * registered before.
	 */
	private static BundleInfoManager.IBundleInstallCallBack mInstallCallback = new BundleInstallDispatcher();
	/**
	 * Receives install results for a bundle. onInstallError may be called with a null Throwable
	 * and a null model, as getActionRouter does for an unknown bundle name.
	 */
	public interface IBundleInstallHandler {
		public void onInstallSuccess(BundleModel bundleModel);
		public void onInstallError(Throwable e, BundleModel bundleModel);

	}
	/**
	 * Registers handler under bundleName. A null handler, or a null or empty name, is ignored
	 * without error. The contains check (by equals) stops duplicates: calling
	 * getLiveActionRouter(h) twice while the live bundle installs leaves h in that bundle's list
	 * once, not twice.
	 */
	public static void addBundleInstallListener(String bundleName, IBundleInstallHandler handler) {
		if (handler == null || TextUtils.isEmpty(bundleName)) {
			return;
		}
		// The map lock covers the whole get, create and put sequence. Two threads registering for
		// the same new bundle therefore end up sharing one list.
		synchronized (bundleInstallHandlerMap) {
            XmLogger2.log("Router", "addBundleInstallListener name : " + bundleName);
			List<IBundleInstallHandler> list = bundleInstallHandlerMap.get(bundleName);
			if (list == null) {
				list = new CopyOnWriteArrayList<IBundleInstallHandler>();
			}
			if (!list.contains(handler)) {
				list.add(handler);
			}
			
			// put runs even when the list was already in the map. It is required for a newly
			// created list and only rewrites the same reference otherwise.
			bundleInstallHandlerMap.put(bundleName, list);
		}
	}
	
	@Deprecated
	public synchronized static void removeBundleInstallListener(IBundleInstallHandler handler){
	}

	/**
	 * Default entry used by every route call that does not pass a retry count. It forwards 3 as
	 * the retry count.
	 */
	private static void route(BundleModel bundleModel, boolean installNow, Postcard postcard, IBundleInstallHandler handler){
		route(bundleModel, installNow, postcard, handler, 3);
	}
	/**
	 * Order matters here. The handler is stored and the global callback set before
	 * asyncInstallBundle is called, so a result that arrives quickly finds both in place. The
	 * third argument to asyncInstallBundle, which the Postcard variants fill with a navigator, is
	 * left null here.
	 */
	private static void route(BundleModel bundleModel, boolean installNow, Postcard postcard, IBundleInstallHandler handler, int retryTime){
		if(handler != null){
			addBundleInstallListener(bundleModel.bundleName, handler);
		}
		
		BundleInfoManager.getInstanse().setGlobalBundleInstallCallBack(mInstallCallback);
        BundleInfoManager.getInstanse().asyncInstallBundle(bundleModel, installNow,null,postcard, retryTime);

	}

    /**
     * Linear scan of Configure.bundleList. It returns the first bundle whose inclusive range
     * minFid..maxFid contains albumId, or null when none does. For a bundle with minFid 100 and
     * maxFid 199, albumId 100, 150 and 199 all match, while 200 does not. If ranges overlap, the
     * earlier entry in the list wins.
     */
    public static BundleModel getBundleModelByFid(int albumId){
        BundleModel bundleModel = null;
        for(BundleModel tempBundleModel : Configure.bundleList){
            if(albumId <= tempBundleModel.maxFid && albumId >= tempBundleModel.minFid){
                bundleModel = tempBundleModel;
                break;
            }
        }
        return bundleModel;
    }
    /**
     * Postcard form. With a downloadable main bundle, BundleInfoManager installs it with
     * installNow true and a navigator wrapping the postcard; otherwise a non-null postcard
     * navigates at once. This path does not go through route, so nothing is added to
     * bundleInstallHandlerMap and the global callback is not set here.
     */
    public static void getMainActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.mainBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.mainBundleModel, true, new PostcardInstallNavigator(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the login bundle, with its own navigator type.
     */
    public static void getLoginActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.loginBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.loginBundleModel, true, new PostcardInstallNavigatorPrimary(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the video bundle, with its own navigator type.
     */
    public static void getVideoActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.videoBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.videoBundleModel, true, new PostcardInstallNavigatorFirst(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the chat bundle, with its own navigator type.
     */
    public static void getChatActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.chatBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.chatBundleModel, true, new PostcardInstallNavigatorQuiet(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the feed bundle, with its own navigator type.
     */
    public static void getFeedActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.feedBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.feedBundleModel, true, new PostcardInstallNavigatorLazy(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the live bundle, with its own navigator type.
     */
    public static void getLiveActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.liveBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.liveBundleModel, true, new PostcardInstallNavigatorEager(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the music bundle, with its own navigator type.
     */
    public static void getMusicActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.musicBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.musicBundleModel, true, new PostcardInstallNavigatorDefault(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the RN bundle, with its own navigator type.
     */
    public static void getRNActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.rnBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.rnBundleModel, true, new PostcardInstallNavigatorLite(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the RNUnionPay bundle, with its own navigator type.
     */
    public static void getRNUnionPayActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.rnUnionPayBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.rnUnionPayBundleModel, true, new PostcardInstallNavigatorBasic(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the radio bundle, with its own navigator type.
     */
    public static void getRadioActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.radioBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.radioBundleModel, true, new PostcardInstallNavigatorStandard(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the sea bundle, with its own navigator type.
     */
    public static void getSeaActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.seaBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.seaBundleModel, true, new PostcardInstallNavigatorPending(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the shoot bundle, with its own navigator type.
     */
    public static void getShootActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.shootBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.shootBundleModel, true, new PostcardInstallNavigatorTertiary(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the zone bundle, with its own navigator type.
     */
    public static void getZoneActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.zoneBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.zoneBundleModel, true, new PostcardInstallNavigatorPlain(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Watch bundle. The postcard is switched to green channel first, so both the install path and
     * direct navigation use that setting.
     */
    public static void getWatchActionRouter(final Postcard postcard) {
        postcard.greenChannel();
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.watchBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.watchBundleModel, true, new PostcardInstallNavigatorFinal(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Support-chat bundle. Unlike most Postcard variants, its else branch has no null check before
     * navigation.
     */
    public static void getChatSupportActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.supportChatBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.supportChatBundleModel, true, new PostcardInstallNavigatorSimple(postcard), postcard);
        }else{
            postcard.navigation();
        }
    }

    /**
     * Same install-or-navigate choice for the record bundle, with its own navigator type.
     */
    public static void getRecordActionRouter(final Postcard postcard) {
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.recordBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.recordBundleModel, true, new PostcardInstallNavigatorSecondary(postcard), postcard);
        }else if(postcard != null){
            postcard.navigation();
        }
    }

    /**
     * Car bundle. The postcard goes green channel first. When no install is needed, a postcard
     * that starts a fragment navigates with BaseApplication's top activity as its context, and any
     * other postcard uses plain navigation().
     */
    public static void getCarActionRouter(final Postcard postcard) {
        postcard.greenChannel();
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.carBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.carBundleModel, true, new PostcardInstallFragmentNavigatorTop(postcard), postcard);
        }else if(postcard != null){
            if(postcard.isStartFragment()){
                postcard.navigation(BaseApplication.getTopActivity());
            }else{
                postcard.navigation();
            }
        }
    }

    /**
     * Smart-device bundle: same green-channel and fragment-aware navigation as the car variant,
     * with its own navigator type.
     */
    public static void getSmartDeviceActionRouter(final Postcard postcard) {
        postcard.greenChannel();
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.smartDeviceBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.smartDeviceBundleModel, true, new PostcardInstallFragmentNavigatorActive(postcard), postcard);
        }else if(postcard != null){
            if(postcard.isStartFragment()){
                postcard.navigation(BaseApplication.getTopActivity());
            }else{
                postcard.navigation();
            }
        }
    }

    /**
     * Weike bundle: same fragment-aware navigation as the car variant, but greenChannel is guarded
     * by a null check, so a null postcard is passed through to the install call unchanged.
     */
    public static void getWeikeActionRouter(final Postcard postcard) {
        if(postcard != null){
            postcard.greenChannel();
        }
        if(ConstantsOpenSdk.isBundleFrameWork && Configure.weikeBundleModel.isDl){
            BundleInfoManager.getInstanse().asyncInstallBundle(Configure.weikeBundleModel, true, new PostcardInstallFragmentNavigator(postcard), postcard);
        }else if(postcard != null){
            if(postcard.isStartFragment()){
                postcard.navigation(BaseApplication.getTopActivity());
            }else{
                postcard.navigation();
            }
        }
    }

    /**
     * Returns the hybrid-view singleton directly. Unlike the other throwing getters here, it never
     * checks the bundle framework flag and never starts an install.
     */
    public static HybridViewActionRouter getHybridViewActionRouter() throws Exception {
        return HybridViewActionRouter.getInstance();
    }
}
