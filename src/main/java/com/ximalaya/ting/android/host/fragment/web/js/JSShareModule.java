/*
 * Receives share requests from web page script, parses their string or JSON arguments, and starts
 * share flows through ShareHelper. Requests that carry a callback name store it on the parent
 * fragment and register shareListener with ShareResultManager, and success or failure then reaches
 * the page through createMultiShareResult and doJsCallback. openActivityWithCallback instead hands
 * shareSuccessCallback to ScoreManage. Id-based requests post small tasks to the UI thread, and
 * picture shares wait behind a progress dialog until ShareImageCallback receives the downloaded
 * bitmap.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.ScoreManage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSShareModule extends JsBaseModule {

    /**
     * Channel of the last single-channel link share; ShareResultListener reports it ahead of the
     * platform name, and createMultiShareResult falls back to it when given an empty channel.
     */
    String channel;

    public JSShareModule(Context context, IWebFragment.IJSInterface parentFragment) {
        super(context, parentFragment);
    }

    /**
     * Handed to ScoreManage by ShareScoreTask, which reads it from outside this class.
     */
    final ScoreManage.IOnShareSuccessCallBack shareSuccessCallback = new ShareSuccessCallback(this);
    /**
     * Registered with ShareResultManager by share, openCouponActivity and shareActivityContent; it
     * clears itself after it reports success or failure.
     */
    private final ShareResultManager.ShareListener shareListener = new ShareResultListener(this);


    /**
     * jsonData is the page callback name and jsonStr is the URL-encoded share description; the
     * type and the form of channel choose between an image share, a multi-channel dialog and a
     * single-channel link share. A JSON parse error is printed and nothing is shared.
     */
    public void share(String jsonData,String jsonStr) {
        try {
            // If decoding throws, the undecoded text is parsed as it is.
            jsonStr = URLDecoder.decode(jsonStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsData = new JSONObject(jsonStr);
            String title = jsData.optString("title");
            String desc = jsData.optString("desc");
            String link = jsData.optString("link");
            String imgUrl = jsData.optString("imgUrl");
            String type = jsData.optString("type");
            String dataUrl = jsData.optString("dataUrl");
            String srcId = null;
            String srcType = null;
            String subType = null;
            // srcId, srcType and subType stay null when there is no params object, and they
            // default to empty strings for keys that params lacks.
            if (jsData.has("params")) {
                JSONObject params = jsData.optJSONObject("params");
                if (params != null) {
                    srcId = params.optString("srcId", "");
                    srcType = params.optString("srcType", "");
                    subType = params.optString("subType", "");
                }
            }
            // channel may be an array or a plain string: {"channel":"qq"} gives no array, so the
            // string "qq" is read; {"channel":["qq","weixin"]} keeps the string empty.
            JSONArray channelArray = jsData.optJSONArray("channel");
            String channel = "";
            if (channelArray == null || channelArray.length() <= 0) {
                channel = jsData.optString("channel", "");
            }
            // A single string channel is wrapped in a one-element array so that shareImage always
            // receives an array.
            if (!TextUtils.isEmpty(type) && "picture".equals(type)) {
                if (channelArray == null) {
                    channelArray = new JSONArray();
                    channelArray.put(channel);
                }
                shareImage(jsonData, channelArray, imgUrl, title);
            } else {
                if (channelArray != null && channelArray.length() > 0) {
                    SimpleShareData.Params params1 = null;
                    if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmptyOrNull(srcId)) {
                        params1 = new SimpleShareData.Params(srcId, srcType, subType);
                    }
                    SimpleShareData data = new SimpleShareData(link, imgUrl, title, desc, params1);
                    ShareDialog dialog = ShareHelper.shareWithChannelsAndReturn(mActivity, channelArray, data, type, dataUrl);
                    // The fragment keeps the dialog until ShareDialogDismissListener clears it on
                    // dismiss.
                    if (dialog != null && mParentFragment != null) {
                        mParentFragment.setShareDialog(dialog);
                        mParentFragment.getShareDialog().setOnDismissListener(new ShareDialogDismissListener(this));
                    }
                } else {
                    // Stored so that the result payload reports this channel rather than the
                    // platform name.
                    this.channel = channel;
                    ShareHelper.shareLinkContent(mActivity, channel, title, desc, link, imgUrl, type, dataUrl);
                }
            }
            // The callback name is stored even when it is empty, but the result listener is
            // registered only for a non-empty name.
            mParentFragment.setCallbackName(jsonData);
            if (!TextUtils.isEmpty(jsonData)) {
                ShareResultManager.getInstance().setListener(shareListener);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes jsonStr as share does and starts a share with type 28. A non-zero albumId is passed
     * as the id, otherwise activityId is: {"albumId":0,"activityId":5} passes 5,
     * {"albumId":7,"activityId":5} passes 7, and a missing key counts as 0.
     */
    public void openCouponActivity(String jsonData, String jsonStr) {
        try {
            jsonStr = URLDecoder.decode(jsonStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsData = new JSONObject(jsonStr);
            String type = jsData.optString("type");
            long albumId = jsData.optLong("albumId");
            long activityId = 0;
            if (albumId == 0) {
                activityId = jsData.optLong("activityId");
            } else {
                activityId = albumId;
            }
            long couponId = jsData.optLong("couponId");
            ShareHelper.shareTrackByIds(mActivity, type, activityId, couponId, 28);
            mParentFragment.setCallbackName(jsonData);
            if (!TextUtils.isEmpty(jsonData)) {
                ShareResultManager.getInstance().setListener(shareListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids are parsed in one try, so either failure ends with activityId -1: ("12","x") parses
     * 12, fails on the album and resets to -1, and the task then shows a toast.
     */
    public void openActivityWithAlbum(String smallActivityId, String albumId) {
        int activityId = -1;
        long album = -1;
        try {
            activityId = Integer.valueOf(smallActivityId);
            album = Long.valueOf(albumId);
        } catch (Exception e) {
            activityId = -1;
        }
        runOnUiThread(new ActivityLaunchWithAlbumTask(this, activityId, album));
    }

    /**
     * Parses the ids as openActivityWithAlbum does, but posts ActivityLaunchTask, which uses share
     * type 16.
     */
    public void openActivityWithId(String smallActivityId, String albumId) {
        int activityId = -1;
        long album = -1;
        try {
            activityId = Integer.valueOf(smallActivityId);
            album = Long.valueOf(albumId);
        } catch (Exception e) {
            activityId = -1;
        }
        runOnUiThread(new ActivityLaunchTask(this, activityId, album));
    }

    /**
     * An id that cannot be parsed stays -1, which ActivityOpenTask turns into a toast.
     */
    public void openActivity(String smallActivityId) {
        int activityId = -1;
        try {
            activityId = Integer.valueOf(smallActivityId);
        } catch (Exception e) {
        }
        runOnUiThread(new ActivityOpenTask(this, activityId));
    }

    public void openActivityWithCallback(String smallActivityId, String callBackName) {
        int activityId = -1;
        try {
            activityId = Integer.valueOf(smallActivityId);
        } catch (Exception e) {
        }
        // Returns without posting anything when the host activity is gone; ShareScoreTask reports
        // success through ScoreManage rather than ShareResultManager.
        if (mParentFragment.getActivity() == null) return;

        runOnUiThread(new ShareScoreTask(this, activityId, callBackName));
    }

    /**
     * Shares a sound of an activity (share type 16) by the sound's id.
     */
    public void shareSound(String trackId, final String callBackName) {
        long id = -1;
        try {
            id = Long.valueOf(trackId);
        } catch (Exception e) {
        }
        // An id that cannot be parsed stays -1, and shareActivityContent drops it without a toast.
        shareActivityContent(16, 0, id, callBackName);
    }

    /**
     * Shares a vote activity (share type 15) by the activity's id.
     */
    public void shareVote(String activityId, final String callBackName) {
        int id = -1;
        try {
            id = Integer.valueOf(activityId);
        } catch (Exception e) {
        }
        shareActivityContent(15, id, 0, callBackName);
    }

    private void shareActivityContent(final int shareType, final int activityId, final long trackId, final String callBackName) {
        // A missing fragment or activity, or any negative id, returns silently, with no toast as
        // the task classes would show.
        if (mParentFragment == null || mParentFragment.getActivity() == null || (activityId < 0 || trackId < 0)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.shareByIdAndType(mParentFragment.getActivity(), activityId, trackId, shareType);
                // The callback name and listener are set after the share is launched, and only for
                // a non-empty name.
                if (!TextUtils.isEmpty(callBackName)) {
                    mParentFragment.setCallbackName(callBackName);
                    ShareResultManager.getInstance().setListener(shareListener);
                }
            }
        });
    }

    public void shareImage(String callbackStrctId, JSONArray channels, final String imageUrl, final String shareTitle) {
        // An empty URL returns before the dialog appears, so no download or share follows.
        if (TextUtils.isEmpty(imageUrl)) return;
        // The user cannot dismiss it; ShareImageCallback cancels it when the download completes.
        final MyProgressDialog dialog = new MyProgressDialog(mActivity);
        dialog.setMessage("请稍候...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // a local file path is turned into a file URI before downloading
        String url = imageUrl;
        // Any string that begins with http, https included, is downloaded as it is; a path that
        // names no existing file is also passed on unchanged.
        if (!imageUrl.startsWith("http") && !imageUrl.startsWith("https")) {
            try {
                File file = new File(imageUrl);
                if (file.exists()) {
                    url = Uri.fromFile(file).toString();
                }
            } catch (Exception e) {
            }
        }

        ImageManager.from(mContext).downloadBitmap(url, null, new ShareImageCallback(this, dialog, channels, url, shareTitle), false);
    }


	/**
	 * Builds the JSON sent to the page: ret 0 gets the success message and any other ret the
	 * failure message, and data carries the device id, app and OS versions and the channel. An
	 * empty channel falls back to the stored field. Returns null if building throws, and callers
	 * skip a null result.
	 */
	String createMultiShareResult(int ret, String channel) {
		XmLogger2.log("JSBaseModule", "createMultiShareResult IN");
		try {
			JSONObject json = new JSONObject();
			json.put("ret", ret);
			if (ret == 0) {
				json.put("msg", "分享成功");
			} else {
				json.put("msg", "分享失败");
			}
			JSONObject deviceData = new JSONObject();
			deviceData.put("device", "android");
			deviceData.put("deviceId", DeviceUtil.getDeviceToken(mContext));
			deviceData.put("appVersion", CommonRequestM.getInstanse().getVersionName());
			deviceData.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
			if (TextUtils.isEmpty(channel)) {
				deviceData.put("channel", this.channel);
			} else {
				deviceData.put("channel", channel);
			}
			json.put("data", deviceData);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
