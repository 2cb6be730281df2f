/*
 * Handles points rewards for the signed-in user. It loads each behavior type's point value and
 * limit from the server into two maps, and queries the user's current points into pendingPoints.
 * Reporting a behavior takes two steps: a request for an anti-token, then a post of the behavior
 * with that token and a signature built from it. Each network reply is parsed by a small inner
 * callback that writes into this shared instance, so the getters return -1 until the config has
 * arrived. The singleton is dropped whenever no user is present, and the class also offers a
 * one-shot share-success hook and a toast that a timer keeps re-showing.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScoreManage {
    public static final String TAG = "ScoreManage";

    public static final String QUERY_POINTS_PATH = "mobile/api1/point/query";
    public static final String EARN_POINTS_PATH = "mobile/api1/point/earn";
    public static final String CONFIG_PATH = "mobile/api1/point/config";
    /**
     * Read once from the user at construction; reportBehavior, reportBehaviorIfAllowed and
     * buildSignature all stop when it is zero or negative.
     */
    private long userId;

    private String userToken;
    public static final String QUERY_POINTS_PATH_ALT = "mobile/api1/point/query";
    public static final String MULTI_EARN_REST_PATH = "mobile/api1/point/query/multi/earn/rest";

    /**
     * Application context taken in the constructor; showToast and buildSignature use it.
     */
    private Context appContext;
    public static final int BEHAVIOR_TYPE_2 = 2;
    public static final int BEHAVIOR_TYPE_10 = 10;
    public static final int BEHAVIOR_TYPE_3 = 3;
    public static final int BEHAVIOR_TYPE_9 = 9;
    public static final int BEHAVIOR_TYPE_8 = 8;
    public static final int BEHAVIOR_TYPE_1 = 1;
    public static final int BEHAVIOR_TYPE_12 = 12;
    public static final int BEHAVIOR_TYPE_4 = 4;
    @Deprecated
    public static final int BEHAVIOR_TYPE_100 = 100;
    public static final int BEHAVIOR_TYPE_7 = 7;
    private SharedPreferencesUtil preferences;

    /**
     * 以下是任务类型 {
     */
    public static final String SHARE_WX_GROUP = "share_wx_group";
    public static final String SHARE_QZONE = "share_qzone";
    public static final String SHARE_SINA_WB = "share_sina_wb";
    public static final String INVITE_WX = "invite_wx";
    /**
     * } 任务类型end
     */
    HashMap<Integer, Integer> scoreConfigMap;
    HashMap<Integer, Integer> scoreLimitMap;
    /**
     * -1 means no points reply has come in yet; ScorePointCallback and ScoreRewardCallback
     * overwrite it with the server's point field.
     */
    private int pendingPoints = -1;
    private int shareRewardCount = 0;
    private int inviteRewardCount = 0;
    /**
     * Set only after a config reply has ret 0 and a msg object. Until then, every getter call
     * sends a new config request.
     */
    public boolean configRequested = false;
    public boolean pointsQueried = false;
    static ScoreManage instance;
    private IOnShareSuccessCallBack shareSuccessCallBack;
    /**
     * Set by getInstance before the constructor runs, and the constructor reads the user from it,
     * so instances must be created through getInstance.
     */
    private static UserInfoMannage userInfoManage;
    public static final int BEHAVIOR_TYPE_1_ALT = 1;
    private int defaultDailyLimit = 3;

    public interface IOnShareSuccessCallBack {
        void onShareSuccess();
    }

    /**
     * Assumes getUser() is non-null, which getInstance checks just before calling this.
     */
    private ScoreManage(Context context) {
        this.appContext = context.getApplicationContext();
        this.userId = userInfoManage.getUser().getUid();
        this.userToken = userInfoManage.getUser().getToken();
        preferences = SharedPreferencesUtil.getInstance(appContext);
    }


    @SuppressLint("UseSparseArrays")
    public void requestScoreConfig () {
        if (configRequested) {
            return;
        }
        scoreConfigMap = new HashMap<Integer, Integer>();
        scoreLimitMap = new HashMap<Integer, Integer>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("device", "android");
        CommonRequestM.getScoreConfig(params, new ScoreConfigCallback(this));
    }

/**
 * Every place shown builds it with count 3 and limit 0; reportBehaviorIfAllowed compares the two
 * values.
 */
class ShareRecord {
    int count;
    int limit;

    private ShareRecord() {}
}

    private class ScoreConfigCallback implements IDataCallBack<String> {
        private ScoreManage scoreManage;

        public ScoreConfigCallback(ScoreManage scoreManage) {
            this.scoreManage = scoreManage;
        }

        @Override
        public void onSuccess(@Nullable String s) {
            try {
                JSONObject jsonObj = new JSONObject(s);
                // For each entry in msg.scoreItems, behaviorType becomes the key in both maps:
                // behaviorValue goes into scoreConfigMap and behaviorLimit into scoreLimitMap. A
                // duplicate type overwrites the earlier one. A JSONException part-way through
                // leaves the maps partly filled and configRequested false.
                if (jsonObj.getInt("ret") == 0 ) {
                    JSONObject msg = jsonObj.getJSONObject("msg");
                    if (msg != null) {
                        JSONArray configs = msg.getJSONArray("scoreItems");
                        if (configs != null) {
                            for (int i = 0; i < configs.length(); i++) {
                                JSONObject ob = configs.getJSONObject(i);
                                scoreManage.scoreConfigMap.put(ob.getInt("behaviorType"), ob.getInt("behaviorValue"));
                                scoreManage.scoreLimitMap.put(ob.getInt("behaviorType"), ob.getInt("behaviorLimit"));
                            }

                        }
                        configRequested = true;
                    }

                }
            }catch (JSONException e) {
            }
        }

        @Override
        public void onError(int i, String s) {
        }

    }

    @SuppressLint("UseValueOf")
    public int getScoreLimit(int behavior) {
        if (!configRequested) {
            requestScoreConfig();
        }
        if (scoreConfigMap == null || scoreLimitMap == null) {
            requestScoreConfig();
            return -1;
        }
        try {
            if (scoreLimitMap.get(behavior) != null) {
                return scoreLimitMap.get(behavior);
            }
        } catch (Exception e) {
            requestScoreConfig();

        }
        return -1;
    }

    /**
     * Looks up the current user on every call. With no user, the cached instance is cleared and
     * null is returned, so the next login builds a fresh instance carrying that user's uid and
     * token.
     */
    public static  @Nullable ScoreManage getInstance(Context context) {
        userInfoManage = UserInfoMannage.getInstance();
        if (userInfoManage.getUser() == null) {
            instance = null;
            return null;
        }
        if (instance == null) {
            synchronized (ScoreManage.class) {
                instance = new ScoreManage(context);
            }
        }
        return instance;
    }
    /**
     * Asynchronous; the result shows up in getPendingPoints once ScorePointCallback runs.
     */
    public void requestPoints() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("device", "android");
        CommonRequestM.queryPoints(params, new ScorePointCallback(this));

    }
    public void setPendingPoints(int pointNum) {
        pendingPoints = pointNum;


    }
    private class ScorePointCallback implements IDataCallBack<String> {
        private ScoreManage scoreManage;

        public ScorePointCallback(ScoreManage scoreManage) {
            this.scoreManage = scoreManage;
        }

        @Override
        public void onSuccess(@Nullable String s) {
            try {
                JSONObject jsonObj = new JSONObject(s);
                // Only a ret of 0 changes state. pointsQueried becomes true only when the returned
                // point is above zero, so a value of 0 keeps it false.
                if (jsonObj.getInt("ret") == 0) {

                    JSONObject msg = jsonObj.getJSONObject("msg");
                    if (msg != null) {
                        scoreManage.setPendingPoints(msg.getInt("point"));
                        if (scoreManage.pendingPoints > 0){
                            scoreManage.pointsQueried = true;
                        }
                    } else  {
                        scoreManage.setPendingPoints(0);
                    }

                }
            } catch (JSONException e) {}

        }

        @Override
        public void onError(int i, String s) {

        }

    };

    /**
     * Passes its argument to reportBehavior as the behavior type. It then fires the registered
     * share callback at most once, because the callback is cleared right after it runs.
     */
    public void notifyShareSuccess(int point) {
        ShareRecord record = new ShareRecord();
        record.count = 3;
        record.limit = 0;
        reportBehavior(point, record);
        if (shareSuccessCallBack != null) {
            shareSuccessCallBack.onShareSuccess();
            shareSuccessCallBack = null;
        }
    }

    /**
     * Called by ScoreRewardCallback after the reward reply's point value has been stored.
     */
    public void onBehaviorReported(int behavior, ShareRecord record) {

    }



    @SuppressLint("UseValueOf")
    public int getScoreValue(int behavior) {
        if (!configRequested) {
            requestScoreConfig();
        }
        if (scoreConfigMap == null || scoreLimitMap == null) {
            requestScoreConfig();
            return -1;
        }
        try{
            if (scoreConfigMap.get(behavior) != null) {
                return scoreConfigMap.get(behavior);
            }
        }catch (Exception e) {
            requestScoreConfig();
        }
        return -1;
    }

    /**
     * Stores the current epoch milliseconds under the key; isSameDay later reads that key back.
     */
    public void saveTimestamp(String key) {
        long currentTimeStamp = System.currentTimeMillis();
        preferences.saveLong(key, currentTimeStamp);
    }

    public int getPendingPoints() {
        return pendingPoints;
    }


    /**
     * First step of reporting. It returns silently without a positive uid or a login. Otherwise it
     * requests an anti-token for the behavior, and ShareTokenCallback continues with
     * reportBehaviorWithToken.
     */
    private void reportBehavior( int behavior, ShareRecord record) {
        if (this.userId <= 0) {

            return;

        }
        if (!UserInfoMannage.hasLogined()) {

            return;
        }


        Map<String, String> param = new HashMap<String, String>();
        param.put("behavior", String.valueOf(behavior));
        param.put("device", "android");
        CommonRequestM.getInstanse().getPointsToken(param, new ShareTokenCallback(this, behavior));


    }

    private class ShareTokenCallback implements IDataCallBack<String> {
        private ScoreManage scoreManage;
        private int behavior;

        public ShareTokenCallback(ScoreManage scoreManage, int behavior) {
            this.scoreManage = scoreManage;
            this.behavior = behavior;
        }
        @Override
        public void onSuccess(@Nullable String s) {

            // An empty reply is ignored. With ret 0, the msg string is the token handed to the
            // second step.
            if (TextUtils.isEmpty(s)) return;
            try {
                JSONObject jsonObj = new JSONObject(s);
                if (jsonObj.getInt("ret") == 0) {
                    String token = jsonObj.getString("msg");
                    if (token == null ) {

                        return;
                    }
                    scoreManage.reportBehaviorWithToken( behavior, token);

                }
            } catch (JSONException e) {
            }


        }
        @Override
        public void onError(int i, String s) {

        }

    };

    /**
     * Compares the stored timestamp's year, month and day of month with now, using the default
     * Calendar. A stored negative value counts as a different day. For example, a value saved at
     * 23:59 and checked at 00:01 gives different days, so the result is false.
     */
    public boolean isSameDay(String key) {
        Calendar currentCal = Calendar.getInstance();
        Calendar stampCal = Calendar.getInstance();
        if (preferences.getLong(key) < 0) return false;
        stampCal.setTimeInMillis(preferences.getLong(key));
        if (currentCal.get(Calendar.YEAR) != stampCal.get(Calendar.YEAR)) return false;
        if (currentCal.get(Calendar.MONTH) != stampCal.get(Calendar.MONTH)) return false;
        return currentCal.get(Calendar.DAY_OF_MONTH) == stampCal.get(Calendar.DAY_OF_MONTH);
    }
   public void showToast(String toastMessage) {
       if (appContext != null) {
           ToastCompat.makeText(appContext, toastMessage, Toast.LENGTH_SHORT).show();
       }
    }
    /**
     * Second step of reporting, entered from ShareTokenCallback. It builds a fresh ShareRecord and
     * posts the behavior with the token.
     */
    void reportBehaviorWithToken(int behavior, String token) {
        ShareRecord record = new ShareRecord();
        record.count = 3;
        record.limit = 0;
        postBehavior( behavior, token, record);
    }
    /**
     * Applies the same uid and login checks as reportBehavior. With limit 0 and count 3, the test
     * 0 >= 3 is false, so the report always goes ahead.
     */
    public void reportBehaviorIfAllowed(int point) {
        if (this.userId <= 0) {

            return;

        }
        if (!UserInfoMannage.hasLogined()) {

            return;
        }
        ShareRecord record = new ShareRecord();
        record.count = 3;
        record.limit = 0;
        if (record.limit >= record.count){
            return;
        }
        reportBehavior( point, record );
    }
    /**
     * Nothing is sent when the signature is null or empty. Otherwise the behavior, signature and
     * anti-token go to postPointsToken, and ScoreRewardCallback handles the reply.
     */
    public void postBehavior(int behavior, String token, ShareRecord record) {
         String signature = buildSignature(behavior, token);
        if (signature == null || signature.equals("")) return;
        Map<String, String> param = new HashMap<String, String>();
        param.put("device", "android");
        param.put("behavior", String.valueOf(behavior));
        param.put("signature", signature);
        param.put( "antiToken", token);
        CommonRequestM.getInstanse().postPointsToken(param, new ScoreRewardCallback(this,behavior,  record, token));

    }

    private class ScoreRewardCallback implements IDataCallBack<String> {
        private ShareRecord record;
        private ScoreManage scoreManage;
        private String token;
        private int  behavior;

        public ScoreRewardCallback(ScoreManage scoreManage,int  behavior, ShareRecord record, String token) {
            this.scoreManage = scoreManage;
            this.record = record;
            this.token = token;
            this.behavior = behavior;

        }
        @Override
        public void onSuccess(@Nullable String s) {
            if (TextUtils.isEmpty(s)) return;
            try {
                JSONObject jsonObj = new JSONObject(s);
                // Accepts ret 0 or 718 when a msg object is present, stores msg.point as the
                // pending points, then calls onBehaviorReported.
                if ((jsonObj.getInt("ret") == 718 || jsonObj.getInt("ret") == 0)
                        && jsonObj.has("msg") && jsonObj.getJSONObject("msg") != null) {

                    JSONObject msg = jsonObj.getJSONObject("msg");
                    scoreManage.setPendingPoints(msg.getInt("point"));
                    scoreManage.onBehaviorReported( behavior, record );

                }
            } catch (JSONException e) {
            }
        }
        @Override
        public void onError(int i, String s) {
        }
    };


    /**
     * Returns null when there is no context, no channel name, or no positive uid. Otherwise it
     * signs only antiToken and behavior; the channel is checked but is not part of the signed map.
     */
    private String buildSignature(int behavior, String token) {
        if(appContext == null) return null;
        String channel = BaseDeviceUtil.getChannelInApk(appContext.getApplicationContext());
        if(channel == null || channel.equals("")) return null;

        if (this.userId <= 0) {

            return null;

        }

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("antiToken", token);
        parameters.put("behavior", behavior + "");
        return EncryptHelper.signParamsOptional(parameters, true);
    }

     public interface IOnCustomShareSuccessCallBack {
        void onCustomShareSuccess();
    }

    /**
     * Holds a single callback: a later call replaces it, and notifyShareSuccess clears it after
     * firing.
     */
    public void setShareSuccessCallBack(IOnShareSuccessCallBack callBack) {
        this.shareSuccessCallBack = callBack;
    }




    /**
     * Toast whose custom layout fills the screen and uses the long duration.
     */
    public class ShareSuccessToast extends Toast {
        ImageView imageView;
        TextView textView;

        public ShareSuccessToast(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.host_my_score_image_toast, null);

            imageView = view.findViewById(R.id.iv_toast_img);
            textView = view.findViewById(R.id.iv_toast_textview);

            setView(view);
            setGravity(Gravity.FILL, 0, 0);
            setDuration(LENGTH_LONG);
        }

        /**
         * Shows and cancels the toast passed in, not necessarily this one. The prefix 分享成功， plus a
         * space is 6 characters, so the colour span runs from 6 to 6 + time.length(). For example,
         * time "20" gives the span 6 to 8, and an empty or null time gives an empty span.
         */
        public void showShareSuccessToast(Toast toast, String time, int duration) {
            time = TextUtils.isEmpty(time) ? "" : time;
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(248, 100, 66));

            textView.setText(time);
            SpannableString spannableString = new SpannableString("分享成功， " + time + " 积分");
            spannableString.setSpan(redSpan, 6, 6 + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);


            // Shows the toast at once and again every 3500 ms; the second timer fires after
            // duration ms to stop this repeat and cancel the toast.
            Timer imgTweenToast = new Timer();
            imgTweenToast.schedule(new ImageToastShowTask(toast), 0, 3500);

            Timer timer2 = new Timer();
            timer2.schedule(new ImageToastCancelTask(toast, imgTweenToast), duration);

        }
    }

/**
 * Runs on the Timer's own thread each period.
 */
class ImageToastShowTask extends TimerTask {
    Toast mToast;

    public ImageToastShowTask(Toast mToast) {
        this.mToast = mToast;
    }

    @Override
    public void run() {
        mToast.show();
    }
}

/**
 * Cancels the repeating timer first so that no further show runs after the toast is cancelled.
 */
class ImageToastCancelTask extends TimerTask {
    Toast mToast;
    Timer imgTweenToast;

    public ImageToastCancelTask(Toast mToast, Timer imgTweenToast) {
        this.mToast = mToast;
        this.imgTweenToast = imgTweenToast;
    }

    @Override
    public void run() {
        imgTweenToast.cancel();
        mToast.cancel();
    }
}
}
