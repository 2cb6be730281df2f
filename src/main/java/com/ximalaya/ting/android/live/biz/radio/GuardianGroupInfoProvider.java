/*
 * Holds the guardian group state for live radio rooms in one static instance, which init creates
 * and destroy clears. Guardian group info for the current host and the signed-in user's own host
 * guardian info are fetched through CommonRequestForRadio. Each is published through its own
 * MutableLiveData, which observers join through static register methods bound to the
 * LifecycleOwner given to init. Privilege info and guard-opening gift info are cached in fields:
 * their getters return the cached value and start a fetch when it is empty. init must run before
 * other calls; the static helpers do nothing while no instance exists.
 */
package com.ximalaya.ting.android.live.biz.radio;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.radio.model.GuardOpenGiftInfo;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.model.PresideGuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.model.PrivilegeInfoBean;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class GuardianGroupInfoProvider {
    /**
     * The %s placeholder is filled by the caller through string formatting.
     */
    public static final String OPEN_GUARD_PRICE = "赠送%s 立即开通7天";
    public static final String OPEN_GOLD_GUARD_PRICE = "5200喜钻 立即开通7天";

    private LifecycleOwner mLifecycleOwner;
    private MutableLiveData<GuardianGroupInfo> mGuardianGroupInfoLiveData;
    private MutableLiveData<PresideGuardianGroupInfo> mPresideGuardianGroupInfoLiveData;
    private static GuardianGroupInfoProvider instance;
    private GuardianGroupInfo mGuardianGroupInfo;
    private PrivilegeInfoBean mPrivilegeInfoBean;
    private GuardOpenGiftInfo mGuardOpenGiftInfo;
    /**
     * Set while a guardian group request is in flight, so repeat calls are dropped until its
     * callback clears it.
     */
    private boolean mIsRequestGuardianGroupInfo = false;
    /**
     * The last id passed in, stored even when it is not positive; updateGuardianGroupInfo repeats
     * the request with it.
     */
    private long mPresideId;
    /**
     * Time of the last non-forced privilege request. It starts at 0, so the first non-forced call
     * always sends.
     */
    private long mLastRequestPrivilegeInfoTime;

    /**
     * Replaces any earlier instance with new LiveData, so observers registered on the old instance
     * get no further values.
     */
    public static void init(LifecycleOwner lifecycleOwner) {
        instance = new GuardianGroupInfoProvider();
        instance.mLifecycleOwner = lifecycleOwner;
        instance.mGuardianGroupInfoLiveData = new MutableLiveData<>();
        instance.mPresideGuardianGroupInfoLiveData = new MutableLiveData<>();
    }

    public static GuardianGroupInfoProvider getInstance() {
        return instance;
    }

    public static void registerGuardianGroupInfo(Observer<GuardianGroupInfo> observer) {
        if (getInstance() == null
                || getInstance().mGuardianGroupInfoLiveData == null
        ) {
            return;
        }
        // Observation is bound to the owner from init, so the observer is removed when that owner
        // is destroyed.
        getInstance().mGuardianGroupInfoLiveData.observe(getInstance().mLifecycleOwner, observer);
    }

    public static void registerPresideGuardianGroupInfo(Observer<PresideGuardianGroupInfo> observer) {
        if (getInstance() == null
                || getInstance().mPresideGuardianGroupInfoLiveData == null
        ) {
            return;
        }
        getInstance().mPresideGuardianGroupInfoLiveData.observe(getInstance().mLifecycleOwner, observer);
    }

    public static void unRegisterGuardianGroupInfo(Observer<GuardianGroupInfo> observer) {
        if (getInstance() == null
                || getInstance().mGuardianGroupInfoLiveData == null
        ) {
            return;
        }
        getInstance().mGuardianGroupInfoLiveData.removeObserver(observer);
    }

    public static void unRegisterPresideGuardianGroupInfo(Observer<PresideGuardianGroupInfo> observer) {
        if (getInstance() == null
                || getInstance().mPresideGuardianGroupInfoLiveData == null
        ) {
            return;
        }
        getInstance().mPresideGuardianGroupInfoLiveData.removeObserver(observer);
    }

    public void updateGuardianGroupInfo() {
        getGuardianGroupInfo(mPresideId);
    }

    public void getGuardianGroupInfo(long presideId) {
        mPresideId = presideId;
        // A zero or negative id posts null to observers but leaves mGuardianGroupInfo untouched,
        // so the getter can still return the previous host's data.
        if (0 >= presideId) {
            if (null != mGuardianGroupInfoLiveData) {
                mGuardianGroupInfoLiveData.postValue(null);
            }
            return;
        }
        // While a request is pending, later calls return at once, even for a different presideId,
        // although that id has already been stored.
        if (mIsRequestGuardianGroupInfo) {
            return;
        }
        mIsRequestGuardianGroupInfo = true;
        CommonRequestForRadio.guardianGroupInfo(presideId, new IDataCallBack<GuardianGroupInfo>() {
            @Override
            public void onError(int code, String message) {
                mIsRequestGuardianGroupInfo = false;
                if (null != mGuardianGroupInfoLiveData) {
                    mGuardianGroupInfoLiveData.postValue(null);
                }
            }

            @Override
            public void onSuccess(@Nullable GuardianGroupInfo object) {
                mIsRequestGuardianGroupInfo = false;
                // The cached value may be null when the server returned no data.
                mGuardianGroupInfo = object;
                if (null != mGuardianGroupInfoLiveData) {
                    mGuardianGroupInfoLiveData.postValue(object);
                }
            }
        });
    }

    public void getPresideGuardianGroupInfo() {
        // When no user is logged in, nothing is posted and observers keep their last value.
        if (!UserInfoMannage.hasLogined()) {
            return;
        }

        CommonRequestForRadio.presideGuardianGroupInfo(new IDataCallBack<PresideGuardianGroupInfo>() {
            @Override
            public void onError(int code, String message) {
                if (null != mPresideGuardianGroupInfoLiveData) {
                    mPresideGuardianGroupInfoLiveData.postValue(null);
                }
            }

            @Override
            public void onSuccess(@Nullable PresideGuardianGroupInfo object) {
                if (null != mPresideGuardianGroupInfoLiveData) {
                    mPresideGuardianGroupInfoLiveData.postValue(object);
                }
            }
        });
    }

    public PrivilegeInfoBean getPrivilegeInfo() {
        if (mPrivilegeInfoBean == null) {
            // Returns null on the first call; the value arrives later through the callback. The
            // request is forced, so it skips the five-minute window.
            requestPrivilegeInfo(true);
		}
        return mPrivilegeInfoBean;
    }

    public void requestPrivilegeInfo(boolean isForce) {
		// Example: a non-forced call at time t sends, one at t+4 min returns, and one at t+6 min
		// sends again. Forced calls neither check nor update the timestamp.
		if (!isForce) {
			// 非强制请求时，5 分钟内不重复请求
			if (System.currentTimeMillis() - mLastRequestPrivilegeInfoTime < 5 * 60 * 1000) {
				return;
			}
			// The time is recorded before the request, so a failed request also blocks non-forced
			// retries for five minutes.
			mLastRequestPrivilegeInfoTime = System.currentTimeMillis();
		}
        CommonRequestForRadio.getPrivilegeInfo(new IDataCallBack<PrivilegeInfoBean>() {
            @Override
            public void onError(int code, String message) {
                LiveHelper.Logger2.log("requestPrivilegeInfo onError: " +  code + ", " + message);
            }

            @Override
            public void onSuccess(@Nullable PrivilegeInfoBean bean) {
                // A null result is stored as well, after which getPrivilegeInfo forces another
                // request.
                mPrivilegeInfoBean = bean;
            }
        });
    }

    public GuardOpenGiftInfo getGuardOpenGiftInfo() {
        if (mGuardOpenGiftInfo == null) {
            // No in-flight flag is kept here, so each call made while the cache is empty sends a
            // new request.
            requestOpenGuardGiftInfo();
        }
        return mGuardOpenGiftInfo;
    }

    public void requestOpenGuardGiftInfo() {
        CommonRequestForRadio.getJoinClubGiftInfo(new IDataCallBack<GuardOpenGiftInfo>() {
            @Override
            public void onError(int code, String message) {
                LiveHelper.Logger2.log("getOpenGuardGiftInfo onError: " +  code + ", " + message);
            }

            @Override
            public void onSuccess(@Nullable GuardOpenGiftInfo guardOpenGiftInfo) {
                LiveHelper.Logger2.log("getOpenGuardGiftInfo: " +  guardOpenGiftInfo);
                // A null result is ignored and the earlier cached value is kept.
                if (guardOpenGiftInfo != null) {
                    mGuardOpenGiftInfo = guardOpenGiftInfo;
                }
            }
        });
    }

    public long getPresideId() {
        return mPresideId;
    }

    public GuardianGroupInfo getGuardianGroupInfo() {
        return mGuardianGroupInfo;
    }

    /**
     * Afterward getInstance returns null and the static helpers do nothing. Callbacks still
     * pending on the old instance find its LiveData fields null and skip posting.
     */
    public static void destroy() {
        if (instance != null) {
            instance.mGuardianGroupInfoLiveData = null;
            instance.mPresideGuardianGroupInfoLiveData = null;
            instance = null;
        }
    }
}
