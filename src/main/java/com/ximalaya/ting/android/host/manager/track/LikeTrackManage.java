/*
 * Helpers for liking a track. likeTrack checks its inputs and the login state, then hands off to
 * unusedLike. requestLike sends the track id and the desired state to CommonRequestM.likeSound and
 * forwards the Boolean reply through ForwardingDataCallback. updateLikeState applies a result
 * locally: it flips the track's like flag, mirrors it to the download service, and adjusts a
 * like-count label and icon. Two helpers read and clear the "isFirstLike" preference, which
 * defaults to true.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 喜欢音频 管理类
 */
public class LikeTrackManage {

    /**
     * Join point for the printStackTrace call in updateLikeState's catch block, set once in the
     * static block.
     */
    private static JoinPoint.StaticPart pointStaticPart;


    static {
        Factory factory = new Factory("LikeTrackManage.java", LikeTrackManage.class);
        pointStaticPart = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "1",
                        "printStackTrace",
                        "java.lang.Exception",
                        "",
                        "",
                        "",
                        "void"),
                98);
    }



    /**
     * 做喜欢音频功能
     */
    public static void likeTrack(final Track track, final @Nullable TextView tvLike,
                                 final Activity activity, final IDataCallBack<Boolean> callback){
        if(activity == null || null == track){
            return;
        }
        isFirstLike(activity);
        // A user who is not logged in is sent to the login screen, and the method then continues
        // only if a user object is already present.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(activity, 4);
        }
        if (UserInfoMannage.getInstance().getUser() == null) {
            return;
        }

        unusedLike(track, tvLike, activity, callback);

    }

    private static void unusedLike(Track track, TextView tvLike, Activity activity, IDataCallBack<Boolean> callback) {
    }

    /**
     * 将“第一次喜欢”的标识改掉
     */
    private static void  markFirstLikeDone(Context context){
        Context ctx = context.getApplicationContext();
        // After false is written, isFirstLike returns false; before that, a missing key reads as
        // true.
        SharedPreferencesUtil.getInstance(ctx).saveBoolean("isFirstLike", false);
    }

    /**
     * 是否是第一次Like
     */
    private static boolean isFirstLike(Context context) {
        Context ctx = context.getApplicationContext();
        return SharedPreferencesUtil.getInstance(ctx).getBoolean("isFirstLike", true);
    }

    /**
     * 更新Like状态
     */
    private static void updateLikeState(final Track track, boolean favor,
                                        TextView tvLike, Activity activity) {
        // The early return needs both a false favor and a non-null activity; with a null activity
        // the toggle below still runs.
        if (!favor && activity != null) {
            CustomToast.showFailToast(activity.getString(R.string.host_net_error));
            return;
        }
        // The new state is the inverse of the track's current one, not the favor argument, and the
        // download service receives it before the track itself changes.
        boolean isLike = !track.isLike();
        ServiceLocator.getDownloadService().updateFavorState(track.getDataId(), isLike, true);
        track.setLike(isLike);
        if (null != tvLike) {
            tvLike.setVisibility(View.VISIBLE);
            String num = (String) tvLike.getText();
            try {
                // Parses the shown count and moves it one step: "12" becomes 13 after a like or 11
                // after an unlike, and the label never shows less than 0. Text that is not a plain
                // integer lands in the catch and leaves the label as it was.
                int likeNum = Integer.valueOf(num);
                likeNum = track.isLike() ? ++likeNum : --likeNum;
                tvLike.setText(String.valueOf(likeNum >= 0 ? likeNum : 0));
            } catch (final Exception ex) {
                // The target is null because the enclosing method is static.
                JoinPoint makeJP = Factory.makeJP(pointStaticPart, null, ex);
                try {
                    ex.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(makeJP);
                }
            }
            if (null != activity) {
                // The icon follows the new like state and is set only when an activity is
                // available to load the drawable from.
                tvLike.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(track.isLike() ? R.drawable.host_bg_myitem_islike_new : R.drawable.host_bg_myitem_like_new), null, null, null);
            }
        }
        if (activity == null) {
            return;
        }
        CustomToast.showSuccessToast(activity.getString(track.isLike() ? R.string.host_like_success : R.string.host_unlike_success));
    }

    public static void requestLike(long trackId, boolean like, IDataCallBack<Boolean> callback){
        Map<String, String> maps = new HashMap<>();
        // Both values are sent as strings; for example, trackId 42 and like true give "42" and
        // "true".
        maps.put("trackId", String.valueOf(trackId));
        maps.put("favorite", String.valueOf(like));

        // The reply passes through ForwardingDataCallback, so a null callback simply ignores it.
        CommonRequestM.likeSound(maps, new ForwardingDataCallback(callback));
    }

}
