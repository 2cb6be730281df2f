package com.ximalaya.ting.android.host.main.global.unread;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

/**
 * Fetches the signed-in user's unread counts (new posts of the followed users, new comments and
 * likes on the user's posts) and hands them to AppUnReadManager, which tells the listeners.
 */
public class ConchUnreadCountHelper {
    private static volatile ConchUnreadCountHelper sInstance;

    private int mCommentCount;
    private int mLikeCount;

    public static ConchUnreadCountHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConchUnreadCountHelper.class) {
                if (sInstance == null) {
                    sInstance = new ConchUnreadCountHelper();
                }
            }
        }
        return sInstance;
    }

    private ConchUnreadCountHelper() {
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    /**
     * Asks the server for the counts; a failed request leaves the last ones.
     */
    public void fetchUnreadCount() {
        if (!UserInfoMannage.hasLogined()) {
            return;
        }
        CommonRequestM.getInstanse().getStringRequest(UrlConstants.getInstanse().dynamicMessageNumUrl(), null,
                new IDataCallBack<String>() {
                    @Override
                    public void onSuccess(String content) {
                        onCountsGot(content);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    public void refreshUnreadCount() {
        fetchUnreadCount();
    }

    public void refreshAll() {
        fetchUnreadCount();
    }

    /**
     * Sets the comment (comment true) or like count, e.g. to 0 once the user has opened that list.
     */
    public void updateCount(int count, boolean comment) {
        if (comment) {
            mCommentCount = count;
        } else {
            mLikeCount = count;
        }
        notifyCurrentCounts();
    }

    /**
     * Tells the listeners the counts again.
     */
    public void notifyCurrentCounts() {
        AppUnReadManager.getInstance().dispatchIfLoaded();
    }

    void onCountsGot(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = json;
            }
            mCommentCount = data.optInt("commentCount", mCommentCount);
            mLikeCount = data.optInt("upvoteCount", mLikeCount);
            AppUnReadCountModel model = AppUnReadManager.getInstance().getModel();
            if (model == null) {
                model = new AppUnReadCountModel();
            }
            model.followFeedUnreadCount = data.optInt("followFeedCount", model.followFeedUnreadCount);
            AppUnReadManager.getInstance().setModel(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
