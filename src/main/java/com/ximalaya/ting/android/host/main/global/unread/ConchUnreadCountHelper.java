package com.ximalaya.ting.android.host.main.global.unread;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import org.json.JSONObject;

/**
 * 消息未读数的刷新入口，未读数由 {@link AppUnReadManager} 持有并分发。
 */
public class ConchUnreadCountHelper {
    private static volatile ConchUnreadCountHelper instance;
    private final Context mContext;
    private int mCommentCount;
    private int mLikeCount;

    public static ConchUnreadCountHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ConchUnreadCountHelper.class) {
                if (instance == null) {
                    instance = new ConchUnreadCountHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ConchUnreadCountHelper(Context context) {
        mContext = context;
    }

    /**
     * 刷新消息未读数：把当前的未读数重新分发给各页面
     */
    public void refreshUnreadCount() {
        AppUnReadManager.getInstance().dispatchIfLoaded();
    }

    /**
     * Asks the server for the signed-in user's unread counts (new posts of the followed users,
     * new comments and likes) and hands them out; a failed request leaves the last ones.
     */
    public void fetchUnreadCount() {
        if (!UserInfoMannage.hasLogined()) {
            return;
        }
        CommonRequestM.getInstanse().getStringRequest(UrlConstants.getInstanse().dynamicMessageNumUrl(), null,
                new UnreadCountCallback(this));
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
        refreshUnreadCount();
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getLikeCount() {
        return mLikeCount;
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
