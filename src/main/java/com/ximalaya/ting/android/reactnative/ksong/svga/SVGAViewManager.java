/*
 * Backs a React Native view that holds one of three animation kinds inside a FrameLayout. giftId
 * attaches a gift player obtained through the live router. svgaUrl, svgaUrlMulti, svgaLocalMulti,
 * enable and refreshKey attach and drive an SVGA player. localSvga plays a Lottie asset. The
 * setters attach a player the first time one is needed, through getView or getSVGAView, and
 * afterwards reach it through the view's plain tag. SVGA players are cached in mSvgaViewMap, which
 * all views of this manager share. Entries leave that map when a view changes key or is dropped,
 * or when the catalyst instance is destroyed.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.reactnative.R;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes "SVGAView" to React Native. Each instance is a FrameLayout. Its plain tag holds the
 * attached player (ISuperGift or ISvgView), or true from setRefreshKey. Its rn_svga_url_tag holds
 * the URL or file name that keys mSvgaViewMap. The setters treat a null or true plain tag as
 * nothing attached yet.
 */
public class SVGAViewManager extends SimpleViewManager<View> {

    /**
     * The component name that JS uses to look up this view manager.
     */
    private static final String NAME = "SVGAView";
    private static final String PROP_GIFT_ID = "giftId";
    private static final String PROP_GIFT_URL = "svgaUrl";
    private static final String PROP_ENABLE = "enable";
    private static final String PROP_LOCAL_SVGA = "localSvga";

    /**
     * These two props carry JSON strings rather than plain values; setSVGAUrlMulti and
     * setSVGAFilePath read the keys from them.
     */
    private static final String PROP_GIFT_URL_MULTI_LOOP = "svgaUrlMulti";
    private static final String PROP_GIFT_FILE_PATH = "svgaLocalMulti";

    private static final String TAG = SVGAViewManager.class.getSimpleName();

    /**
     * Keyed by each view's rn_svga_url_tag value. Views that share a key share one entry, and
     * getSVGAView replaces the entry when its player sits in a different layout.
     */
    private Map<String, ILiveFunctionAction.ISvgView> mSvgaViewMap = new HashMap<>();

    /**
     * Resolved as the asset path lottie/boom.json by setAnimation. setLocalSVGAPath always plays
     * this asset, whatever file name the prop holds.
     */
    private String mLottiePath = "lottie" + File.separator + "boom.json";

    private void canUseHWAcc(View view) {
        // On API 19 and below the layout is moved to a software layer; on newer versions its layer
        // type is left unchanged.
        if (Build.VERSION.SDK_INT <= 19) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private static boolean hasNoPlayer(View view) {
        Object tag = view.getTag();
        // Any other tag counts as an attached player, even one of the other kind. A view already
        // holding an ISuperGift therefore never gets an SVGA player, and its SVGA setters do
        // nothing.
        return tag == null || Boolean.TRUE.equals(tag);
    }

    /**
     * Drops the entry under the view's old key when it holds this view's player, so a new URL or
     * file name does not leave the old entry keeping that player alive.
     */
    private void forgetOldKey(View view, String key) {
        Object oldKey = view.getTag(R.id.rn_svga_url_tag);
        // The comparison is by identity. For example, a view keyed "a" whose player P is mapped
        // under "a" loses that entry on a switch to "b". If another view has since taken over "a",
        // the entry is kept.
        if (oldKey != null && !oldKey.equals(key) && mSvgaViewMap.get(oldKey) == view.getTag()) {
            mSvgaViewMap.remove(oldKey);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 查找当前bundle目录下的本地文件
     * @param view
     * @param filePath 相对bundle目录的文件路径
     * @return 文件存在时返回其路径,否则返回null
     */
    private String getRealFile(View view, String filePath) {
        // Each step of the chain is checked: context, React fragment, IScreenHanlder, XMReactView,
        // non-empty bundle version. Any missing link makes the method return null.
        ReactApplicationContext reactApplicationContext = ((ThemedReactContext) view.getContext()).a();
        BaseFragment2 baseFragment2 = RNUtils.getReactFragment(reactApplicationContext);
        if (baseFragment2 instanceof IScreenHanlder) {
            View reactRootView = ((IScreenHanlder) baseFragment2).getReactRootView();
            if (reactRootView instanceof XMReactView) {
                String loadedBundleVersion = ((XMReactView) reactRootView).getLoadedBundleVersion();
                if (!TextUtils.isEmpty(loadedBundleVersion)) {
                    String loadedBundleName = ((XMReactView) reactRootView).getLoadedBundleName();
                    File file;
                    // For bundle version "10000.0.0" the bundle is looked up in the public
                    // Downloads/xmrn folder under its bundle name; every other version uses an
                    // app-private directory.
                    if (TextUtils.equals(loadedBundleVersion, "10000.0.0")) {
                        File externalStorageDir = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS);
                        File destParent = new File(externalStorageDir, "xmrn" + File.separator);
                        file = new File(destParent, loadedBundleName);
                    } else {
                        // The stored environment defaults to 4 when both debug flags are set and
                        // to 1 otherwise. Only 1 or 6 select the "xmrn" directory; any other value
                        // selects "xmrn_debug". For bundle "k", version "2.0.1" and a release
                        // environment, the file is looked up under the xmrn directory in
                        // k/2.0.1/filePath.
                        int requestEnvironment = SharedPreferencesUtil.getInstance(reactApplicationContext).getInt(
                                "key_request_environment",
                                ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest ? 4 : 1);
                        boolean isRelease = requestEnvironment == 1 || requestEnvironment == 6;
                        File bundlesDir = reactApplicationContext.getDir(isRelease ? "xmrn" : "xmrn_debug", Context.MODE_PRIVATE);
                        File destParent = new File(bundlesDir, loadedBundleName + File.separator + loadedBundleVersion);
                        file = destParent;
                    }
                    // Both the bundle folder and the file inside it must exist; otherwise the
                    // method falls through to return null.
                    if (file.exists()) {
                        File destFile = new File(file, filePath);
                        if (destFile.exists()) {
                            return destFile.getPath();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        // The layout starts with no tag and no child. The prop setters attach a player later, when
        // one is first needed.
        FrameLayout frameLayout = new FrameLayout(reactContext);
        return frameLayout;
    }

    private View getView(ThemedReactContext context, final FrameLayout frameLayout) {
        // A gift player is only created when the current activity is a MainActivity. Otherwise, or
        // when the router call throws, null is returned and setGiftId then adds no task.
        if (context.getCurrentActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) context.getCurrentActivity();
            try {
                ILiveFunctionAction.ISuperGift superGift = Router.getLiveActionRouter().getFunctionAction().getSuperGift(activity, new SuperGiftCallback(this, context, frameLayout));
                View giftView = superGift.createSuperGiftLayout(activity);
                giftView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                frameLayout.addView(giftView);
                // Storing the gift player as the tag makes hasNoPlayer false, so later giftId
                // updates reuse this player.
                frameLayout.setTag(superGift);
                canUseHWAcc(frameLayout);
                return frameLayout;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private View getSVGAView(ThemedReactContext context, final FrameLayout frameLayout) {
        try {
            // The key can be null, for example when setEnable runs before any URL is set. HashMap
            // accepts a null key, so a player created then is cached under null.
            Object tag = frameLayout.getTag(R.id.rn_svga_url_tag);
            ILiveFunctionAction.ISvgView svgView = mSvgaViewMap.get(tag);
            // A key with no cached player, or whose cached player sits in another layout, gets a new
            // player, which then takes over the map entry for that key.
            if (svgView == null || svgView.getView().getParent() != frameLayout) {

                svgView = Router.getLiveActionRouter().getFunctionAction().getSvgView(context.getCurrentActivity(),
                        new SvgaPlayCallback(this, context, frameLayout));

                // The put happens before the null check, so a null player from the router still
                // overwrites the entry for this key.
                mSvgaViewMap.put((String) tag, svgView);
                if (svgView != null) {
                    View childView = svgView.getView();
                    // A View may have only one parent, so addView would throw if the child were
                    // still attached elsewhere.
                    if (childView.getParent() != null) {
                        ((ViewGroup) childView.getParent()).removeView(childView);
                    }

                    childView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    frameLayout.addView(childView);
                    // Replacing the tag with the player makes hasNoPlayer false, so later SVGA
                    // setters reuse this player.
                    frameLayout.setTag(svgView);
                    canUseHWAcc(frameLayout);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout is returned even when creating the player failed. Callers ignore the return
        // value and check the tag instead.
        return frameLayout;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event is exported under its own name, so JS receives it through the onStart or
        // onFinish prop of this view.
        return MapBuilder
                .<String, Object>builder()
                .put("onStart", MapBuilder.of("registrationName", "onStart"))
                .put("onFinish", MapBuilder.of("registrationName", "onFinish"))
                .build();
    }

    @ReactProp(name = PROP_GIFT_ID)
    public void setGiftId(View view, String uidStr) {
        // Null or non-numeric text leaves uid at 0, and only uid above 0 adds a task. For "12345",
        // a task is queued for 12345.
        long uid = 0;
        try {
            uid = Long.parseLong(uidStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (view instanceof FrameLayout && uid > 0) {
            if (hasNoPlayer(view)) {
                getView((ThemedReactContext) view.getContext(), (FrameLayout) view);
            }
            // Checked again because getView may have failed and left no gift player on the view.
            if (view.getTag() instanceof ILiveFunctionAction.ISuperGift) {
                ((ILiveFunctionAction.ISuperGift) view.getTag()).addGiftTask(uid, "", 1, -1L, "");
            }
        }
    }

    @ReactProp(name = PROP_GIFT_URL)
    public void setSVGAUrl(View view, String url) {
        if (view instanceof FrameLayout) {
            // An empty URL returns before any tag is touched, so the current key and player stay
            // as they were.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // forgetOldKey must run before the key tag is overwritten, because it reads the old
            // key from that tag.
            forgetOldKey(view, url);
            view.setTag(R.id.rn_svga_url_tag, url);
            // A view that already has a player keeps it for the new URL, and no map entry is made
            // under the new key.
            if (hasNoPlayer(view)) {
                getSVGAView((ThemedReactContext) view.getContext(), (FrameLayout) view);
            }
            if (view.getTag() instanceof ILiveFunctionAction.ISvgView) {
                try {
                    // A malformed URL is only logged, so the player keeps whatever it was playing.
                    URL targetUrl = new URL(url);
                    ILiveFunctionAction.ISvgView svgView = (ILiveFunctionAction.ISvgView) view.getTag();
                    svgView.setSvgPath(targetUrl);
                    // svgaUrl always plays a single pass; svgaUrlMulti is the variant with a loop
                    // count.
                    svgView.setPlayLoop(1);
                    svgView.playSvg();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @ReactProp(name = PROP_GIFT_FILE_PATH)
    public void setSVGAFilePath(View view, String str) {
        try {
            // The expected shape is {"fileName": ..., "loop": n}. Text that is not a JSON object
            // throws JSONException, which is caught, so nothing changes.
            JSONObject jsonObject = new JSONObject(str);
            String filePath = jsonObject.optString("fileName");
            int loop = jsonObject.optInt("loop");
            forgetOldKey(view, filePath);
            // The key tag is written before the FrameLayout and emptiness checks, so an empty
            // fileName still replaces the view's key.
            view.setTag(R.id.rn_svga_url_tag, filePath);
            if (view instanceof FrameLayout) {
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // getRealFile returns null when the bundle folder or the file is missing, and that
                // value is passed to setSvgPath as it is.
                String path = getRealFile(view, filePath);

                if (hasNoPlayer(view)) {
                    getSVGAView((ThemedReactContext) view.getContext(), (FrameLayout) view);
                }
                if (view.getTag() instanceof ILiveFunctionAction.ISvgView) {
                    try {
                        ILiveFunctionAction.ISvgView svgView = (ILiveFunctionAction.ISvgView) view.getTag();
                        svgView.setSvgPath(path);
                        // optInt gives 0 for a missing loop, and any value below 1 is raised to 1.
                        // For example, "loop": 3 plays three times, while "loop": 0 or no loop key
                        // plays once.
                        svgView.setPlayLoop(loop >= 1 ? loop : 1);
                        svgView.playSvg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactProp(name = PROP_GIFT_URL_MULTI_LOOP)
    public void setSVGAUrlMulti(View view, String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // The expected shape is {"svgaUrl": ..., "loop": n}. The key, the tag and the loop
            // rule follow setSVGAFilePath, but the URL is used directly with no bundle lookup.
            String url = jsonObject.optString("svgaUrl");
            int loop = jsonObject.optInt("loop");
            forgetOldKey(view, url);
            view.setTag(R.id.rn_svga_url_tag, url);
            if (view instanceof FrameLayout) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (hasNoPlayer(view)) {
                    getSVGAView((ThemedReactContext) view.getContext(), (FrameLayout) view);
                }
                if (view.getTag() instanceof ILiveFunctionAction.ISvgView) {
                    try {
                        URL targetUrl = new URL(url);
                        ILiveFunctionAction.ISvgView svgView = (ILiveFunctionAction.ISvgView) view.getTag();
                        svgView.setSvgPath(targetUrl);
                        svgView.setPlayLoop(loop >= 1 ? loop : 1);
                        svgView.playSvg();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactProp(name = PROP_LOCAL_SVGA)
    public void setLocalSVGAPath(View view, String fileName) {
        long start = System.currentTimeMillis();
        Log.d(TAG, "setLocalSVGAPath:  LottieAnimationView begin " + start);
        // matches() must cover the whole name: "boom.svga" and "boom.json" pass, while "boom" and
        // "boom2.json" do not. The name only gates playback; the asset played is always
        // mLottiePath.
        if (!TextUtils.isEmpty(fileName) && fileName.matches("^(boom)\\.\\w+?$")) {
            if (view instanceof FrameLayout) {
                // Each matching call adds a new Lottie view on top of the layout's other children;
                // earlier ones are not removed here.
                LottieAnimationView lottieAnimationView = new LottieAnimationView(view.getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                lottieAnimationView.setLayoutParams(layoutParams);
                ((FrameLayout) view).addView(lottieAnimationView);
                // The new view is reset to progress 0 with looping off before the asset is set, so
                // it plays exactly once from the start.
                if (lottieAnimationView.isAnimating()) {
                    lottieAnimationView.cancelAnimation();
                }
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.setProgress(0);
                lottieAnimationView.loop(false);
                lottieAnimationView.setAnimation(mLottiePath);
                lottieAnimationView.playAnimation();
                Log.d(TAG, "setLocalSVGAPath:  LottieAnimationView end " + (System.currentTimeMillis() - start));
            }

        }
    }

    @ReactProp(name = PROP_ENABLE)
    public void setEnable(View view, boolean isEnable) {
        if (view instanceof FrameLayout) {

            // A player is created even when no URL has been set, and it is cached under whatever
            // key the view holds, possibly null. true calls playSvg; false calls pauseSvg.
            if (hasNoPlayer(view)) {
                getSVGAView((ThemedReactContext) view.getContext(), (FrameLayout) view);
            }
            if (view.getTag() instanceof ILiveFunctionAction.ISvgView) {
                try {
                    ILiveFunctionAction.ISvgView svgView = (ILiveFunctionAction.ISvgView) view.getTag();
                    if (isEnable) {
                        svgView.playSvg();
                    } else {
                        svgView.pauseSvg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @ReactProp(name = "refreshKey")
    public void setRefreshKey(View view, String newKey) {
        // A non-empty key restarts an attached SVGA player from the beginning by stopping it, then
        // playing. An empty key, or a tag of another kind, does nothing.
        if ((view != null && view.getTag() != null) && !TextUtils.isEmpty(newKey)) {
            if (view.getTag() instanceof ILiveFunctionAction.ISvgView) {
                ILiveFunctionAction.ISvgView svgView = (ILiveFunctionAction.ISvgView) view.getTag();
                svgView.stopSvg();
                svgView.playSvg();
            }
        } else if (view != null && view.getTag() == null) {
            // With no tag yet, the plain tag becomes true. The other setters treat true like a
            // null tag and still create a player.
            view.setTag(true);
        }

    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // The cache is shared by all views, so it is emptied when the JS instance goes away.
        mSvgaViewMap.clear();
    }


    @Override
    public void onDropViewInstance(View view) {
        super.onDropViewInstance(view);
        // The entry is removed by key without an identity check. Another live view that shares the
        // same key therefore loses its cache entry too.
        Object tag = view.getTag(R.id.rn_svga_url_tag);
        if (tag instanceof String) {
            ILiveFunctionAction.ISvgView remove = mSvgaViewMap.remove(tag);
        }
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, View view) {
    }


}
