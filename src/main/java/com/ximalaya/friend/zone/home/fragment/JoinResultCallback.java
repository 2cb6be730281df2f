/*
 * Handles a join or exit result for CommunityHomePageFragment, where join records which of the two
 * was sent. After a join it plays a frame animation on the join button and reloads top feeds once
 * every frame has played; after an exit it reloads top feeds at once. Errors show a fail toast,
 * and both paths stop once the fragment can no longer update its UI.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.graphics.drawable.AnimationDrawable;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.manager.CircleJoinManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * @description 接口加入结果回调
 */
class JoinResultCallback implements IDataCallBack<Boolean> {
    final CommunityHomePageFragment fragment;
    final boolean join;

    JoinResultCallback(CommunityHomePageFragment fragment, boolean join) {
        this.fragment = fragment;
        this.join = join;
    }

    @Override
    public void onSuccess(Boolean success) {
        if (!fragment.canUpdateUi()) {
            return;
        }

        // The success Boolean is not read, and this broadcast runs for every success response in
        // both branches.
        CircleJoinManager.getInstance().notifyJoinCircle(
                fragment.circleId,
                true
        );
        if (join) {
            //播放动画
            fragment.joinView.setBackground(
                    fragment.getResourcesSafe().getDrawable(R.drawable.zone_anim_join_success));
            // The cast holds only because zone_anim_join_success is an animation-list drawable;
            // getBackground returns the drawable set just above.
            AnimationDrawable animationDrawable =
                    (AnimationDrawable) fragment.joinView.getBackground();
            animationDrawable.start();
            // The text is cleared so that only the animation frames show on the button.
            fragment.joinView.setText("");

            //动画结束后，刷新数据
            int totalDuration = 0;
            // The delay is the sum of all frame durations; for example, 10 frames of 50 ms give
            // 500 ms, so the reload waits for one pass of the animation.
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                totalDuration += animationDrawable.getDuration(i);
            }
            // The runnable reaches the fragment through this callback's fragment field.
            ThreadUtil.postMainDelayed(new JoinSuccessRunnable(this), totalDuration);
        } else {
            //重新刷新主页
            fragment.loadTopFeeds();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(errorMessage);
    }
}
