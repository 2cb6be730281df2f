/*
 * Exposes account features to JavaScript under the module name "Account": reading the logged-in
 * user, signing a JS parameter map, logging out, and starting face verification or third-party
 * login. Results go back through the Promise each method receives. The verification and login
 * flows pass that Promise to handler objects given to Router instead of settling it here.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.VersionUtil;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.loginservice.LoginEncryptUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@ReactModule(name = AccountModule.NAME)
public class AccountModule extends ReactContextBaseJavaModule {
  private static final String TAG = AccountModule.class.getSimpleName();
  public static final String NAME = "Account";


  public AccountModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void aliVeriFace(ReadableMap params, final Promise promise) {
    String accessToken = RNUtils.getStringValue(params, "accessToken");
    // This method never settles the promise itself; only AliAuthInstallHandler receives it,
    // together with the token.
    Router.getAliAuthActionRouter(new AliAuthInstallHandler(this, accessToken, promise));
  }

  @ReactMethod
  public void getNewSignature(ReadableMap paramMap, Promise promise) {
    Map<String, String> params = new HashMap<>();
    if (paramMap != null) {
      HashMap<String, Object> maps = paramMap.toHashMap();
      Set<String> keys = maps.keySet();
      // Each non-null value is turned to text with toString, so numbers and booleans from JS are
      // signed as strings; null entries are dropped entirely rather than signed as empty.
      for (String key : keys) {
        if (maps.get(key) != null)
        params.put(key, maps.get(key).toString());
      }
    }
    // The flag passed to createLoginParamSign is true when the stored key_request_environment
    // differs from 1. With nothing stored, the default is 4 in a debug build with isDebugSvrTest
    // set, which gives true, and 1 otherwise, which gives false.
    String sign = LoginEncryptUtil.getInstance().createLoginParamSign(
        getReactApplicationContext().getApplicationContext(),
        SharedPreferencesUtil.getInstance(getReactApplicationContext()).getInt("key_request_environment",
            ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest ? 4 : 1) != 1,
        params);
    promise.resolve(sign);
  }

  @ReactMethod
  public void getSignature(ReadableMap paramMap, Promise promise) {
    Map<String, String> params = new HashMap<>();
    if (paramMap != null) {
      HashMap<String, Object> maps = paramMap.toHashMap();
      Set<String> keys = maps.keySet();
      for (String key : keys) {
        if (maps.get(key) != null)
        params.put(key, maps.get(key).toString());
      }
    }
    // Same flattening as getNewSignature, but signed by EncryptHelper's salted scheme with no
    // environment flag.
    promise.resolve(EncryptHelper.signParamsWithSalt(params));
  }

  @ReactMethod
  public void getUserInfo(Promise promise) {
    LoginInfoModelNew userInfoModel = UserInfoMannage.getInstance().getUser();
    WritableMap map = Arguments.createMap();
    // A user counts as logged in only with a non-empty token; otherwise the map holds only isLogin
    // false.
    if (userInfoModel != null && !TextUtils.isEmpty(userInfoModel.getToken())) {
      map.putBoolean("isLogin", true);
      // The bridge map has no long type, so the uid is sent as a double; values beyond 2^53 cannot
      // be represented exactly.
      map.putDouble("uid", userInfoModel.getUid());
      map.putString("imgUrl", userInfoModel.getMobileSmallLogo());
      map.putString("token", userInfoModel.getToken());
      map.putString("nickName", userInfoModel.getNickname());
      map.putString("phone", userInfoModel.getMobileMask());
      map.putBoolean("isVip", userInfoModel.isVip());
      map.putBoolean("isNewUser", VersionUtil.isNewUser());
    } else {
      map.putBoolean("isLogin", false);
    }
    promise.resolve(map);
  }

  @ReactMethod
  public void logout() {
    // Posting to the main looper runs the logout later on the UI thread, and JS gets no completion
    // signal.
    new Handler(Looper.getMainLooper()).post(new LogoutRunnable(this));
  }

  @ReactMethod
  public void thirdPartyAuth(String platform, Promise promise) {
    try {
      // Only an exception thrown synchronously here rejects the promise; any later outcome is left
      // to ThirdPartyLoginHandler.
      Router.getLoginActionRouter(new ThirdPartyLoginHandler(this, platform, promise));
    } catch (Exception e) {
      // The join point wraps the caught exception, and the finally block hands it to LogAspect
      // even if printing the stack trace throws.
      JoinPoint jp = Factory.makeJP(exceptionPoint, this, e);
      try{
        e.printStackTrace();
      } finally {
        LogAspect.getInstance().afterPrintStackTrace(jp);
      }
      promise.reject("false", e.getLocalizedMessage());
    }
  }

  private static JoinPoint.StaticPart exceptionPoint = null;
  /**
   * Called once by the static initializer, so exceptionPoint is set before any catch block builds
   * a join point from it.
   */
  private static void initJoinPoints() {
    Factory factory = new Factory("AccountModule.java", AccountModule.class);
    exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 235);
  }

  static {
    initJoinPoints();
  }
}
