/*
 * Holds one shared manager for like, collect, delete, recommend, report and complaint actions on
 * dynamic posts, and fans each change out to registered listeners. Callers register an
 * IDynamicOperationCallback through addCallback, and the notify methods loop over that set.
 * toggleLike checks network, id and login, then notifies listeners and updates the view before it
 * sends the like or unlike request. So screens get the new state at once rather than waiting for
 * the server. The view helpers pick an icon resource by view type: an ImageView gets its image
 * replaced, and a TextView gets a left compound drawable.
 */
package com.ximalaya.ting.android.main.common.manager;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.complaint.ComplaintFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashSet;

public class DynamicOperationManager {

    /**
     * Lazily created by getInstance; volatile so other threads see a fully built instance under
     * double-checked locking.
     */
    private static volatile DynamicOperationManager instance;


    /**
     * Stays null until the first addCallback, so every notify method checks for null first; being
     * a set, one listener added twice is notified once.
     */
    private HashSet<IDynamicOperationCallback> callbacks;


    /**
     * Listener for changes to a dynamic, called synchronously from the notify methods on the
     * thread that calls them.
     */
    public interface IDynamicOperationCallback {
        void onDynamicLike(ICommonDynamicData dynamicDetailModel, long dynamicId, boolean isLike);

        void onDynamicDelete(long dynamicId);

        void onCommentDelete(int count, long dynamicId);

        void onAnswerStateChange(long dynamicId, int answerState);

        void onNewCommentPost(long dynamicId);
    }

    /**
     * Only listeners of this subtype get collect events; notifyDynamicCollect skips plain
     * IDynamicOperationCallback instances.
     */
    public interface ICollectDynamicCallback extends IDynamicOperationCallback {
        void onDynamicCollect(long dynamicId, boolean isCollect);
    }

    // 点赞动画状态下的点赞按钮
    public void setLikeViewLoading(View view, boolean isLike) {
        // A view that is neither ImageView nor TextView is left untouched.
        if (view instanceof ImageView) {
            ImageView likeView = (ImageView) view;
            if (isLike) {
                likeView.setImageResource(R.drawable.main_like_loading);
                // The drawable is only started when the loaded resource is an AnimationDrawable,
                // so a static drawable there just shows without animation.
                Drawable frame = likeView.getDrawable();
                if (frame instanceof AnimationDrawable) {
                    ((AnimationDrawable) frame).start();
                }
            } else {
                likeView.setImageResource(R.drawable.main_ic_list_unlike);
            }
        } else if (view instanceof TextView) {
            if (isLike) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_list_like, 0, 0, 0);
            } else {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_list_unlike, 0, 0, 0);
            }
        }
    }

    // 点赞状态下的点赞按钮
    public void setLikeViewState(View view, boolean isLike, int imageRes) {
        // Same as setLikeViewLoading, except the unliked state shows the caller's imageRes instead
        // of the fixed unlike icon.
        if (view instanceof ImageView) {
            ImageView likeView = (ImageView) view;
            if (isLike) {
                likeView.setImageResource(R.drawable.main_like_loading);
                Drawable frame = likeView.getDrawable();
                if (frame instanceof AnimationDrawable) {
                    ((AnimationDrawable) frame).start();
                }
            } else {
                likeView.setImageResource(imageRes);
            }
        } else if (view instanceof TextView) {
            if (isLike) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_list_like, 0, 0, 0);
            } else {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
            }
        }
    }


    /**
     * 根据TextView 是否点赞设置对应的文本颜色
     */
    public static void setTextColorByState(View target, boolean isLike) {
        // Non-TextView targets are ignored; liked text turns RED_CORAL and unliked text turns
        // MID_GREY.
        if (target instanceof TextView) {
            int color = isLike ? AppColors.RED_CORAL : AppColors.MID_GREY;
            ((TextView) target).setTextColor(color);
        }
    }

    /**
     * 根据TextView 是否点赞设置文本颜色，未点赞时使用传入的颜色
     */
    public static void setTextColorByState(View target, boolean isLike, int normalColor) {
        if (target instanceof TextView) {
            int color = isLike ? AppColors.RED_CORAL : normalColor;
            ((TextView) target).setTextColor(color);
        }
    }

    /**
     * 举报动态
     */
    public void reportDynamic(BaseFragment2 fragment, long dynamicId, long uid) {
        // Opens the complaint dialog only when checkNetworkAndToast returns false and ensureLogin
        // returns true; the short-circuit means login is not checked if the network check fails.
        if (!NetworkCheckUtil.checkNetworkAndToast()
                && UserStateManager.ensureLogin()) {
            // The report and complaint flows differ only in this type value passed to
            // ComplaintFragment: 2 here, 3 in complaintDynamic.
            int reportType = 2;
            ComplaintFragment.showComplaintDialog(fragment, dynamicId, uid, reportType);
        }
    }

    /**
     * 投诉动态
     */
    public void complaintDynamic(BaseFragment2 fragment, long dynamicId, long uid) {
        if (!NetworkCheckUtil.checkNetworkAndToast()
                && UserStateManager.ensureLogin()) {
            int reportType = 3;
            ComplaintFragment.showComplaintDialog(fragment, dynamicId, uid, reportType);
        }
    }

    /**
     * 收藏或取消收藏
     */
    public void collectDynamic(long dynamicId, boolean isCollect, IDataCallBack<Integer> callBack) {
        // The request result goes to a FavoriteResultCallback built from this manager, the id, the
        // requested state and the caller's callback.
        CommonMainRequest.collectDynamic(dynamicId, isCollect, new FavoriteResultCallback(this, dynamicId, isCollect, callBack));
    }


    /**
     * 删除动态
     */
    public void deleteDynamic(long dynamicId, IDynamicOperationCallback callback) {
        // Deletion does not notify listeners here; the result is handed to
        // DynamicOperationResultCallback together with the id and the caller's callback.
        CommonMainRequest.deleteDynamicItem(dynamicId, new DynamicOperationResultCallback(this, dynamicId, callback));
    }


    /**
     * 推荐动态
     */
    public void recommendDynamic(long dynamicId, IDataCallBack<Integer> callback) {
        // The caller's callback is wrapped in a ForwardingDataCallback tied to this manager.
        CommonMainRequest.recommendDynamicItem(dynamicId, new ForwardingDataCallback(this, callback));
    }

    /**
     * 根据数据显示喜爱效果
     */
    public void showLikeIcon(ICommonDynamicData dynamicDetailModel, View imageView) {
        // Both showLikeIcon and setLikeIconFromData delegate to applyLikeIcon and differ only in
        // the flag they pass.
        applyLikeIcon(dynamicDetailModel, imageView, true);
    }

    /**
     * 根据实体类状态显示点赞/取消点赞图案
     *
     * @param dynamicDetailModel 实体
     * @param imageView          点赞图标
     */
    public void setLikeIconFromData(ICommonDynamicData dynamicDetailModel, View imageView) {
        applyLikeIcon(dynamicDetailModel, imageView, false);
    }

    public void toggleLike(ICommonDynamicData dynamicDetailModel, View imageView) {
        toggleLike(dynamicDetailModel, imageView, true);
    }

    /**
     * Draws the liked or unliked icon from the model's isPraised; a null model leaves the view
     * unchanged.
     */
    public void applyLikeIcon(ICommonDynamicData dynamicDetailModel, View imageView, boolean isViewLis) {
        if (dynamicDetailModel == null) {
            return;
        }
        if (imageView instanceof ImageView) {
            if (dynamicDetailModel.isPraised()) {
                ((ImageView) imageView).setImageResource(R.drawable.main_ic_list_like);
            } else {
                ((ImageView) imageView).setImageResource(R.drawable.main_ic_list_unlike);
            }
        } else if (imageView instanceof TextView) {
            if (dynamicDetailModel.isPraised()) {
                ((TextView) imageView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_list_like, 0, 0, 0);
            } else {
                ((TextView) imageView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_list_unlike, 0, 0, 0);
            }
        }

    }

    /**
     * 更新Dynamic 模型 点赞状态
     */
    public void updatePraiseState(ICommonDynamicData model, boolean isLike) {
        // The model must not be null; the flag and the count change together, so liking adds 1 and
        // unliking subtracts 1.
        model.setPraised(isLike);
        if (isLike) {
            model.addLikeCount(1);
        } else {
            model.deleteLikeCount(1);
        }
    }

    /**
     * 执行点赞 / 取消赞
     *
     * @param dynamicDetailModel 实体
     * @param view               点赞视图
     * @param isViewListen       选择刷新点赞视图的方式
     */
    public void toggleLike(ICommonDynamicData dynamicDetailModel, View view, boolean isViewListen) {
        // Returns early when the network check returns true; then nothing is notified, drawn or
        // sent.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        // A null model or a non-positive id never reaches the login check or the request.
        if (dynamicDetailModel == null || dynamicDetailModel.getId() <= 0) {
            return;
        }

        // The task and the value 12 go to requireLoginThen; a false result stops here, so no UI
        // change or request happens on this call.
        boolean isLogined = UserStateManager.requireLoginThen(new DynamicOperationTask(this, dynamicDetailModel, view, isViewListen), 12);

        if (!isLogined) {
            return;
        }

        // The request is the inverse of the current state: an unpraised model (false) gives
        // isLikeRequest true, listeners get isLike true, the view shows the loading animation, and
        // likeDynamicItem is sent.
        final boolean praised = dynamicDetailModel.isPraised();
        final boolean isLikeRequest = !praised;

        // 初始化点赞UI状态
        notifyDynamicLike(dynamicDetailModel, isLikeRequest, dynamicDetailModel.getId());
        // Listeners are told first and the view is updated next, both before the network call, so
        // the UI shows the new state even if the request later fails.
        if (isViewListen) {
            setLikeViewLoading(view, isLikeRequest);
        } else {
            setLikeViewState(view, isLikeRequest, R.drawable.main_ic_list_unlike);
        }

        // Like and unlike use different result callbacks, DynamicToastCallback and
        // DynamicFailToastCallback.
        if (isLikeRequest) {
            CommonMainRequest.likeDynamicItem(dynamicDetailModel.getId(), new DynamicToastCallback(this));
        } else {
            CommonMainRequest.disLikeDynamicItem(dynamicDetailModel.getId(), new DynamicFailToastCallback(this));
        }
    }


    /**
     * 添加回调监听
     */
    public void addCallback(IDynamicOperationCallback listener) {
        // The set is created on the first registration.
        if (callbacks == null) {
            callbacks = new HashSet<>();
        }
        callbacks.add(listener);
    }

    /**
     * 删除回调监听
     */
    public void removeCallback(IDynamicOperationCallback listener) {
        if (callbacks == null) {
            return;
        }
        callbacks.remove(listener);
    }



    /**
     * 通知回答状态变化
     */
    public void notifyAnswerStateChanged(long dynamicId, int answerState) {
        if (callbacks == null) {
            return;
        }

        // Null entries are skipped in this loop and in every other notify loop.
        for (IDynamicOperationCallback item : callbacks) {
            if (item != null) {
                item.onAnswerStateChange(dynamicId, answerState);
            }
        }
    }


    /**
     * 通知评论删除
     */
    public void notifyCommentDeleted(long dynamicId) {
        if (callbacks == null) {
            return;
        }

        for (IDynamicOperationCallback item : callbacks) {
            if (item != null) {
                // This single-comment notification always reports a count of 1;
                // notifyCommentsDeleted carries a caller-supplied count.
                item.onCommentDelete(1, dynamicId);
            }
        }
    }


    /**
     * 通知点赞变化
     *
     * @param isLike    true 点赞  false 取消点赞
     */
    private void notifyDynamicLike(ICommonDynamicData dynamicDetailModel, boolean isLike, long dynamicId) {
        if (callbacks == null) {
            return;
        }

        // Listeners receive the requested state rather than a confirmed server result, because
        // toggleLike calls this before sending the request.
        for (IDynamicOperationCallback item : callbacks) {
            if (item != null) {
                item.onDynamicLike(dynamicDetailModel, dynamicId, isLike);
            }
        }
    }


    /**
     * 通知收藏变化
     */
    void notifyDynamicCollect(long dynamicId, boolean isCollect) {
        if (callbacks == null) {
            return;
        }

        for (IDynamicOperationCallback item : callbacks) {
            // The instanceof test also filters out null entries.
            if (item instanceof ICollectDynamicCallback) {
                ((ICollectDynamicCallback) item).onDynamicCollect(dynamicId, isCollect);
            }
        }
    }


    /**
     * 通知评论更新
     */
    public void notifyNewCommentPost(long dynamicId) {
        if (callbacks == null) {
            return;
        }

        for (IDynamicOperationCallback item : callbacks) {
            if (item != null) {
                item.onNewCommentPost(dynamicId);
            }
        }
    }

    /**
     * 通知删除动态
     */
    public void notifyDynamicDelete(long dynamicId) {
        if (callbacks == null) {
            return;
        }

        for (IDynamicOperationCallback item : callbacks) {
            if (item != null) {
                item.onDynamicDelete(dynamicId);
            }
        }
    }

    /**
     * 通知评论删除数目变化
     */
    public void notifyCommentsDeleted(int deleteNum, long dynamicId) {
        // Zero or negative counts and ids are dropped, so listeners only see positive values.
        if (callbacks == null || deleteNum <= 0 || dynamicId <= 0) {
            return;
        }


        for (IDynamicOperationCallback item : callbacks) {
            if (item != null) {
                item.onCommentDelete(deleteNum, dynamicId);
            }
        }
    }


    public static DynamicOperationManager getInstance() {
        // Double-checked lazy creation: the unlocked check avoids locking once the instance
        // exists, and the second check inside the lock stops two threads from both creating it.
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new DynamicOperationManager();
                }
            }
        }
        return instance;
    }


    /**
     * Gives empty bodies for every listener method so subclasses override only what they need, but
     * it adds an abstract onError that each subclass must implement.
     */
    public static abstract class DynamicOperationCallbackAdapter implements DynamicOperationManager.IDynamicOperationCallback {

        @Override
        public void onDynamicLike(ICommonDynamicData dynamicDetailModel, long dynamicId, boolean isLike) {

        }

        @Override
        public void onDynamicDelete(long dynamicId) {

        }

        @Override
        public void onCommentDelete(int count, long dynamicId) {

        }

        @Override
        public void onAnswerStateChange(long dynamicId, int answerState) {

        }

        @Override
        public void onNewCommentPost(long dynamicId) {

        }

        public abstract void onError(int code, String message);
    }
}
