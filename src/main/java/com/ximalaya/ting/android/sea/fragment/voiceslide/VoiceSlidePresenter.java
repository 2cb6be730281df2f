/*
 * Fetches recommended sound cards for the slide screen and sends like, pass and super-like actions
 * to the server, reporting back through IVoiceSlideView. loadCards requests only after the voice
 * pool is initialized and stamps each request with its start time, which isCurrentRequest
 * compares; loadMoreCards reuses that stamp. The requesting flag blocks overlapping fetches. Each
 * fetch also posts a delayed task that shares an AtomicBoolean with the response callback. Slide
 * actions need the view's permission, a logged-in user and a partner; without a stored voice auth
 * they send an identity query instead.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.content.Context;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.IFloatPlayer;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.fragment.VoiceTabFragment;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SoundCardList;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceSlidePresenter {

    /**
     * The screen-side contract: the presenter reads its state (can slide, can update, paused) and
     * hands it card lists, load errors and slide permission results.
     */
    public interface IVoiceSlideView {
        Context getContext();

        boolean canSlide();

        boolean canUpdateUi();

        boolean isPaused();

        void onCardListLoadSuccess(SoundCardList soundCardList);

        void onCardListLoadError(int code, String message);

        void onVoiceSlidePermissionChanged(VoiceSlideResult result);
    }

    private static final int RETRY_DELAY_MS = 1000;
    private static final int PREFETCH_COUNT = 5;

    /**
     * While true, loadCards and loadMoreCards return at once, so this class never starts a second
     * card fetch over an outstanding one.
     */
    boolean requesting;
    IVoiceSlideView view;

    private boolean loading;
    protected VoiceSlideResult slideResult;
    protected static final int REQUEST_TIMEOUT_S = 3;
    /**
     * loadCards cancels this before each new request, and so does cancelTimeout.
     */
    protected Runnable timeoutTask = new RetryLoadRunnable(this);

    /**
     * Start time of the latest loadCards request, used as its identity; loadMoreCards reuses it
     * rather than taking a new time.
     */
    private long lastRequestTime;

    /**
     * Static, so every presenter shares it; sent as the pageId parameter on each card request and
     * starts at 1.
     */
    static int currentPageId = 1;
    protected int currentPage;

    /**
     * Reset to null at the start of every card request.
     */
    SoundCardList cardList;
    /**
     * takePendingCardList hands this out and clears it, so each pending list is taken at most
     * once.
     */
    public SoundCardList pendingCardList;

    public VoiceSlidePresenter(IVoiceSlideView view) {
        this.view = view;
    }

    /**
     * 判断是否正在悬浮窗播放
     */
    public static boolean blockIfFloatPlaying() {
        // Returns true, after showing a toast, only while a floating player exists and is playing;
        // otherwise false with no toast.
        IFloatPlayer floatPlayer = FloatingServiceManager.getInstance().getPlayer();
        if (floatPlayer != null && floatPlayer.isPlaying()) {
            CustomToast.showToast("需要退出直播间，才能使用该功能");
            return true;
        }
        return false;
    }

    public boolean isRequesting() {
        return requesting;
    }

    protected void registerVoiceTabListener() {
        PartnerUserCallback callback = new PartnerUserCallback(this);
        VoiceTabFragment.initVoicePool(callback);
    }

    public void loadCards() {
        // Until the voice pool is initialized no request is made; a UiUpdateRunnable is posted
        // 1500 ms later instead.
        if (VoiceTabFragment.voicePoolInitialized) {
            if (requesting) {
                return;
            }
            // A queued timeoutTask from an earlier attempt is removed so it cannot run during this
            // request.
            ThreadUtil.cancelMainTask(timeoutTask);
            // Example: a call at time 1000 makes 1000 the token, so a reply tagged with any
            // earlier time fails isCurrentRequest.
            lastRequestTime = System.currentTimeMillis();
            requesting = true;
            // The delayed callback task fires after REQUEST_TIMEOUT_S * 1000 = 3000 ms.
            requestCards(lastRequestTime, new CardListCallback(this), REQUEST_TIMEOUT_S * 1000);
        } else {
            ThreadUtil.postMainDelayed(new UiUpdateRunnable(this), 1500);
        }
    }

    public void cancelTimeout() {
        ThreadUtil.cancelMainTask(timeoutTask);
    }

    public void loadMoreCards() {
        if (requesting) {
            return;
        }
        requesting = true;
        // Reuses the last loadCards token, and the delayed task fires after RETRY_DELAY_MS, 1000
        // ms.
        requestCards(lastRequestTime, new SoundCardListCallback(this), RETRY_DELAY_MS);
    }

    public SoundCardList takePendingCardList() {
        // Returns the pending list, or null if there is none, and leaves the field null either
        // way.
        SoundCardList result = pendingCardList;
        pendingCardList = null;
        return result;
    }

    static boolean access$7700(VoiceSlidePresenter presenter, long requestTime) {
        // Static accessor that lets other classes in the package reach the private
        // isCurrentRequest.
        return presenter.isCurrentRequest(requestTime);
    }

    private void requestCards(final long requestTime, final IDataCallBack<SoundCardList> callback, int timeoutMs) {
        // A new flag per request, shared by the delayed task and the filtered response callback.
        final AtomicBoolean delayCalled = new AtomicBoolean(false);
        cardList = null;
        // A timeoutMs of zero or less posts no delayed task; both callers pass positive values,
        // 3000 and 1000.
        if (timeoutMs > 0) {
            ThreadUtil.postMainDelayed(new DelayedCallbackRunnable(this, requestTime, callback,
                    delayCalled), timeoutMs);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(currentPageId));
        // The response callback gets the same request time and flag, which ties the reply to this
        // request.
        SeaCommonRequest.getRecommendSoundList(params, new FilteredCallback(this, requestTime, delayCalled,
                callback));
    }

    private boolean isCurrentRequest(long requestTime) {
        // Exact equality with the latest loadCards time, so a reply from any older request
        // compares false.
        return requestTime == lastRequestTime;
    }

    public void release() {

    }

    public void slidePartner(boolean like, PartnerUser partnerUser) {
        // Guards run in order: the view allows sliding, a user is logged in and loaded, and a
        // partner was given. If any guard fails, the method returns without a request.
        if (!view.canSlide()) {
            return;
        }
        if (!UserInfoMannage.hasLogined() || UserInfoMannage.getInstance().getUser() == null) {
            return;
        }
        if (partnerUser == null) {
            return;
        }
        VoiceAuth voiceAuth = UserStateManager.loadVoiceAuth();
        // Without a stored voice auth, only the identity query is sent and this slide is dropped.
        if (voiceAuth == null) {
            SeaCommonRequest.queryHasIdentify(new HashMap<>(), new SlidePartnerAuthCallback(this));
            return;
        }
        int targetGender = voiceAuth.gender;
        Map<String, String> params = new HashMap<>();
        // The gender sent comes from the user's own voice auth record.
        params.put("gender", String.valueOf(targetGender));
        params.put("currentUid", String.valueOf(partnerUser.uid));
        // Direction codes: like is 0 and pass is 1; slideSuperLike sends 2.
        params.put("direction", like ? "0" : "1");
        // notifyOnSuccess is the like flag, so the view hears about the result only after a like.
        SeaCommonRequest.slidePartner(params, new VoiceSlidePermissionCallback(this, like));
    }

    /**
     * Same guards and auth fallback as slidePartner, but it sends direction 2 and uses its own
     * auth and result callbacks.
     */
    public void slideSuperLike(PartnerUser partnerUser) {
        if (!view.canSlide()) {
            return;
        }
        if (!UserInfoMannage.hasLogined() || UserInfoMannage.getInstance().getUser() == null) {
            return;
        }
        if (partnerUser == null) {
            return;
        }
        VoiceAuth voiceAuth = UserStateManager.loadVoiceAuth();
        if (voiceAuth == null) {
            SeaCommonRequest.queryHasIdentify(new HashMap<>(), new VoiceAuthCallback(this));
            return;
        }
        int targetGender = voiceAuth.gender;
        Map<String, String> params = new HashMap<>();
        params.put("gender", String.valueOf(targetGender));
        params.put("currentUid", String.valueOf(partnerUser.uid));
        params.put("direction", "2");
        SeaCommonRequest.slidePartner(params, new VoiceSlideResultCallback(this));
    }
}
