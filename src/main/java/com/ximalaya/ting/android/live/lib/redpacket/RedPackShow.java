/*
 * Shows live-room red packets one at a time in a pendant view that slides in, shakes, waits and
 * slides out, and grabs a packet when the pendant is tapped. addRedPack appends to mDataList and
 * starts the slide-in only when the list was empty. The end of each animation calls onAniEnd,
 * which moves the state machine on; after the slide-out it pops the head and brings in the next
 * packet. deleteRedPack drops a packet or marks the current one gone, and rootRedPack sends the
 * grab, handles the risk-check retry and shows RedPacketResultFragment. addViewToRoot must run
 * before any packet is added because initViews dereferences mRedRl, and with no IRedPacketAction
 * set, onAniEnd stops the chain after the first animation.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.view.SmallProgressDialog;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.tool.risk.IRiskVerifyCallback;
import com.ximalaya.ting.android.tool.risk.RiskVerifyManager;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 直播间红包显示相关
public class RedPackShow {
	
	private String TAG = RedPackShow.class.getSimpleName();
	private Context mContext;
	private TextView mRedDesTv;
	/**
	 * Root FrameLayout that holds the inflated pendant; it is the target of every animator, the
	 * click target, and the handler that runs the delayed startShake.
	 */
	private View mRedRl;
	/**
	 * Queue of packets; index 0 is the one on screen, and it leaves the list only in the STATE_OUT
	 * branch of onAniEnd or through reset.
	 */
	private List<RedPackShowModel> mDataList;

	private static final int STATE_IN = 0; //在入场动画状态
	private static final int STATE_SHOWING = 1;//在显示状态
	private static final int STATE_SHAKE = 2;//在抖动状态
	private static final int STATE_OUT = 3;//退出
	/**
	 * Which animation is running, or, for STATE_SHOWING, that the pendant is idle waiting for
	 * startShake; getAnimation picks its animator from this value.
	 */
	private int mCurrentState;
	/**
	 * Packet being shown; deleteRedPack nulls it during a shake or slide-out, which makes
	 * checkCurrent fail so the pendant leaves after the shake.
	 */
	private RedPackShowModel mCurrentRedPack;
	/**
	 * Each is built lazily once and reused; all share aniListener, so every end or cancel goes to
	 * onAniEnd.
	 */
	private ObjectAnimator inAni, shakeAni, outAni;
	private Animator.AnimatorListener aniListener;
	/**
	 * Slide distance in pixels, 0 until getAnimation first computes it from 120dp.
	 */
	private int translationX;

	/**
	 * Posted 5 seconds after a shake ends, so a packet that stays at the head shakes again about
	 * every 6.2 s (5 s wait plus the 1.2 s shake). With no IRedPacketAction it still shakes.
	 */
	private Runnable startShake = new Runnable() {
		@Override
		public void run() {
			if (null == mIAction || mIAction.canUpdateMyUi()) {
				shake();
			}
		}
	};
	private IRedPacketAction mIAction;
	/**
	 * Ids reported deleted by deleteRedPack with recieving true; the generic error branch of
	 * rootRedPack checks this set to drop the packet after a failed grab.
	 */
	private HashSet<Long> mReceiveDeleteRedPackId = new HashSet<>();
	// 正在请求抢的红包id
	private long mDeletingRedPacketId = 0;
	private SmallProgressDialog mSmallProgressDialog;
	/**
	 * Created on the first successful grab and reused; later failures reach
	 * timedRedPacketGrabError only once it exists.
	 */
	private RedPacketResultFragment mRedPacketResultFragment;
	/**
	 * Package-visible so OnRedPackClickListener can read it for tracking; rootRedPack and
	 * confirmRedPacketRiskVerifyCode do nothing while it is null.
	 */
	ExtraRedPacketData mExtraData;

	public RedPackShow(Context context) {
		mDataList = new ArrayList<>();
		mContext = context;
	}

	/**
	 * Clears rootView and inflates the caller's layout; unlike the other overload it does not look
	 * up mRedDesTv, so initViews writes no description unless that field was set earlier.
	 */
	public void addViewToRoot(FrameLayout rootView, @LayoutRes int layoutId) {
		rootView.removeAllViews();
		View view = LayoutInflater.from(rootView.getContext()).inflate(layoutId, rootView, true);
		mRedRl = rootView;
	}

	public void addViewToRoot(FrameLayout rootView) {
		rootView.removeAllViews();
		View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.live_red_pack_show, rootView, true);
		mRedRl = rootView;
		mRedDesTv = mRedRl.findViewById(R.id.live_redShowTv);
	}
	/**
	 * 动画结束后会回调onAniEnd,对于状态判断针对如下情况:
	 * STATE_IN 入场动画播放完成,开始 STATE_SHAKE 状态流程
	 * STATE_SHAKE 抖动动画播放完成,如果队列首个仍是当前红包,开始5秒倒计时,进入 STATE_SHOWING 状态,否则进入 STATE_OUT 状态
	 * STATE_OUT 退场动画播放完成之后,移出当前红包,如果队列中还有红包,则进入 STATE_IN 入场状态流程,没有则不刷新.
	 *
	 * 新增红包入队,如果队列此前为空,直接进入入场动画
	 */
	private ObjectAnimator getAnimation() {
		if (aniListener == null) {
			aniListener = new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					onAniEnd();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					onAniEnd();
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			};
		}
		// The dp conversion runs on first use only; for example, 120dp at density 3.0 gives 360px.
		// Animators already built keep the distance they were created with.
		if (translationX <= 0) {
			translationX = BaseUtil.dp2px(mContext, 120);
		}
		switch (mCurrentState) {
			case STATE_IN:
				if (inAni == null) {
					inAni = ObjectAnimator.ofFloat(mRedRl, "translationX", translationX, 0);
					inAni.setDuration(500);
					inAni.addListener(aniListener);
				}
				return inAni;
			case STATE_OUT:
				if (outAni == null) {
					outAni = ObjectAnimator.ofFloat(mRedRl, "translationX", 0, translationX);
					outAni.setDuration(500);
					outAni.addListener(aniListener);
				}
				return outAni;
			case STATE_SHAKE:
				if (shakeAni == null) {
					// Rocks between -8 and 8 degrees; 400 ms with repeatCount 2 plays three times,
					// so onAnimationEnd fires after 1.2 s.
					shakeAni = ObjectAnimator.ofFloat(mRedRl, "rotation", 0f, -8f, 0f, 8f, 0f);
					shakeAni.setDuration(400);
					shakeAni.setRepeatCount(2);
					shakeAni.setInterpolator(new LinearInterpolator());
					shakeAni.addListener(aniListener);
				}
				return shakeAni;
		}
		// STATE_SHOWING has no animator, so startAni does nothing in that state.
		return null;
	}

	/**
	 * A cancel counts as an end. While the host cannot update UI nothing advances, and the pendant
	 * stays where the last animation left it.
	 */
	private void onAniEnd() {
		if (mIAction == null || !mIAction.canUpdateMyUi()) {
			return;
		}
		switch (mCurrentState) {
			case STATE_IN:
				shake();
				break;
			case STATE_SHAKE:
				// Fails when deleteRedPack nulled mCurrentRedPack during the shake, or when the
				// head no longer matches the shown packet.
				if (checkCurrent()) {
					mCurrentState = STATE_SHOWING;
					// While in STATE_SHOWING, a later deleteRedPack for this packet removes this
					// callback and starts the slide-out.
					mRedRl.postDelayed(startShake, 5 * 1000);
				} else {
					moveOut();
				}
				break;
			case STATE_OUT:
				RedPackShowModel current = null;
				if (mDataList.size() > 0) {
					// Only here does the shown head leave the queue, after it has fully slid out.
					RedPackShowModel remove = mDataList.remove(0);
					LiveHelper.Logger2.log(TAG, "STATE_OUT  delete remove id = " + ((null == remove) ? 0 : remove.id) + " mDataList size = " + mDataList.size()) ;
				}
				if (mDataList.size() > 0) {
					current = mDataList.get(0);
				}
				// Hides the view if the queue is now empty; otherwise it binds text and click to
				// the new head before that head slides in.
				initViews();
				if (current != null) {
					mCurrentRedPack = current;
					moveIn();
				}
				break;
		}
	}

	private void startAni() {
		ObjectAnimator ani =  getAnimation();
		if (ani != null) {
			ani.start();
		}
	}

	/**
	 * Binds the queue head each time with a new OnRedPackClickListener and fresh trace data, so a
	 * click grabs whichever packet was at index 0 at bind time.
	 */
	private void initViews() {
		if (mDataList.size() <= 0) {
			mRedRl.setVisibility(View.GONE);
			return;
		}
		mRedRl.setVisibility(View.VISIBLE);
		RedPackShowModel model = mDataList.get(0);
		if (mRedDesTv != null) {
			mRedDesTv.setText(model.description);
		}
		mRedRl.setOnClickListener(new OnRedPackClickListener(this, model));
		AutoTraceHelper.bindData(mRedRl, "default", wrapModel(model));
	}

	private void moveIn() {
		mCurrentState = STATE_IN;
		startAni();
	}

	private void moveOut() {
		mCurrentState = STATE_OUT;
		startAni();
	}

	private void shake() {
		mCurrentState = STATE_SHAKE;
		startAni();
	}

	public boolean isShowing() {
		return mRedRl != null && mRedRl.getVisibility() == View.VISIBLE;
	}

	/**
	 * Clears the queue, the current packet and the pushed deletion ids, then hides the view;
	 * mRedRl must already be set.
	 */
	public void reset() {
		mCurrentRedPack = null;
		mDataList.clear();
		mReceiveDeleteRedPackId.clear();
		mRedRl.setVisibility(View.GONE);
	}

	/**
	 * Returns true when the id was the current packet or was found in the queue. With recieving
	 * true, a pushed deletion, the id is remembered, and if a grab for that same id is in flight
	 * nothing more happens, so the grab result decides. Example: id 7 is current in STATE_SHOWING,
	 * so the pending shake is cancelled and the pendant slides out. If id 7 is current while
	 * shaking, mCurrentRedPack becomes null and the pendant leaves after the shake.
	 */
	public boolean deleteRedPack(long packetId, boolean recieving) {
		if (recieving) {
			mReceiveDeleteRedPackId.add(packetId);
			// 正在请求
			if (packetId == mDeletingRedPacketId) {
				return true;
			}
		}
		// 直接抢红包,服务器强制删除要判断当前是否有该红包
		if (mCurrentRedPack != null && mCurrentRedPack.id == packetId) {
			if (mCurrentState == STATE_SHOWING) {
				mRedRl.removeCallbacks(startShake);
				moveOut();
			} else  {
				// 抖动,退场过程,只能等后面的结果在处理,这里设置null,后面没获取到再通知,获取到的话直接展示结果
				mCurrentRedPack = null;
			}
			return true;
		} else {
			Iterator<RedPackShowModel> iterator = mDataList.iterator();
			while (iterator.hasNext()) {
				RedPackShowModel model = iterator.next();
				if (model.id == packetId) {
					// The head is still on screen; it leaves the queue in the STATE_OUT branch of onAniEnd.
					if (model == mDataList.get(0)) {
						return true;
					}
					// A packet behind the head was never shown, so it is dropped at once.
					iterator.remove();
					LiveHelper.Logger2.log(TAG, "deleteRedPack  delete remove id = " + model.id + " mDataList size = " + mDataList.size()) ;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns false for an id already queued. Only a packet added to an empty queue starts the
	 * slide-in; later ones wait for the STATE_OUT branch of onAniEnd. Example: with queue [5],
	 * adding 6 gives [5, 6] and starts no animation.
	 */
	public boolean addRedPack(long repackId, String description) {
		for (RedPackShowModel model : mDataList) {
			if (model.id == repackId) {
				return false;
			}
		}
		LiveHelper.Logger2.log("marvin_redpacket", "s7 repackId = " + repackId);
		RedPackShowModel model = new RedPackShowModel(repackId, description);
		mDataList.add(model);
		if (mDataList.size() == 1) {
			mCurrentRedPack = model;
			initViews();
			moveIn();
		}
		LiveHelper.Logger2.log(TAG, "add id = " + repackId +  " mDataList size = " + mDataList.size()) ;
		return true;
	}

	private boolean checkCurrent() {
		return mDataList.size() > 0 && mCurrentRedPack != null && mDataList.get(0).id == mCurrentRedPack.id;
	}

	/**
	 * Checks room data, network and login, records id as in flight, shows the loading dialog, then
	 * posts packetId, roomId and the room type as appId.
	 */
	public void rootRedPack(final long id) {
		if (mExtraData == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(mContext)) {
			CustomToast.showFailToast(R.string.host_network_error);
			return;
		}
		if (!UserInfoMannage.hasLogined()) {
			UserInfoMannage.gotoLogin(mContext);
			return;
		}
		mDeletingRedPacketId = id;
		setLoadingShow(true);
		Map<String, String> maps = new HashMap<>();
		maps.put("packetId", id + "");
		maps.put("roomId", mExtraData.mRoomId + "");
		maps.put("appId", mExtraData.mRoomType + "");
		LiveHelper.Logger2.log("rootRedPack" + id);
		CommonRequestForLiveRedPacket.rootRedPack(maps, new IDataCallBack<RedPackModel>() {
			@Override
			public void onSuccess(RedPackModel model) {
				mDeletingRedPacketId = 0;
				setLoadingShow(false);
				LiveHelper.Logger2.log("rootRedPack onSuccess" + model.toString());
				if (mIAction == null) {
					return;
				}
				if (!mIAction.canUpdateMyUi()) {
					return;
				}
				// A ret other than 0 counts as a failed grab; the result dialog hears of it only
				// if it already exists.
				if (model.ret != 0) {
					if (mRedPacketResultFragment != null) {
						mRedPacketResultFragment.timedRedPacketGrabError();
					}
					return;
				}
				// recieving is false here, so the in-flight check is skipped and the packet leaves
				// the pendant by the current or queued path.
				deleteRedPack(id, false);

				if (mRedPacketResultFragment == null) {
					mRedPacketResultFragment = new RedPacketResultFragment();
				}
				mRedPacketResultFragment.setExtraRedPacketData(new ExtraRedPacketData()
						.setRoomType(mExtraData.mRoomType)
						.setReceiverId(mExtraData.mReceiverId)
						.setIsFollow(mExtraData.mIsFollow)
						.setLiveId(mExtraData.mLiveId)
						.setRoomId(mExtraData.mRoomId));
				mRedPacketResultFragment.refreshAllData(model);
				if (!mRedPacketResultFragment.isAdded() && mIAction != null && mIAction.getMyChildFragmentManager() != null) {
					mRedPacketResultFragment.show(mIAction.getMyChildFragmentManager(), RedPacketResultFragment.TAG);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				LiveHelper.Logger2.log("rootRedPack onError" + errorCode + " " + errorMsg);

				// If the host cannot take UI, only the loading dialog is hidden.
				if (mIAction == null || !mIAction.canUpdateMyUi() || mIAction.getMyActivity() == null) {
					setLoadingShow(false);
					return;
				}
				// 4016: 需要风控验证
				if (4016 == errorCode) {
					// The page id passed to the risk check depends on BaseConstants.environmentId.
					long pageId = BaseConstants.environmentId == 1 ? 153L : 216L;
					RiskVerifyManager.getInstance().verifyWithType(mIAction.getMyActivity(),  "liveRedPacket", pageId, new IRiskVerifyCallback() {
						@Override
						public void onSuccess(String s) {
							setLoadingShow(false);
							if (mIAction == null || !mIAction.canUpdateMyUi()) {
								return;
							}
							LiveHelper.reportError(TAG, "rootRedPack processRiskyVerify onSuccess", true);
							// A passed check sends the grab again with the verify code, and that
							// call shows the loading dialog again.
							confirmRedPacketRiskVerifyCode(id, s);
						}

						@Override
						public void onFail(int failCode, String failMsg) {
							if (mIAction == null || !mIAction.canUpdateMyUi()) {
								return;
							}
							if (TextUtils.isEmpty(failMsg)) {
								failMsg = "验证失败";
							}
							// failCode 2 only notifies the result dialog and hides loading, with
							// no toast; other codes are reported and shown through
							// handleAcquireRedPacketError.
							if (failCode == 2){
								if (mRedPacketResultFragment != null) {
									mRedPacketResultFragment.timedRedPacketGrabError();
								}
								setLoadingShow(false);
							} else {
								LiveHelper.reportError(TAG, "抢红包验证失败 repackedId = " + id, true);
								handleAcquireRedPacketError(failMsg);
							}
						}
					});
				} else if (4003 == errorCode) {
					// 4003: 红包不存在
					deleteRedPack(id, false);
					handleAcquireRedPacketError(errorMsg);
					LiveHelper.reportError(TAG, "root redpacket ,no found repackedId = " + id, true);
				} else {
					// Any other error ends the in-flight grab; if a push already said this packet
					// was deleted, it is removed from the pendant now.
					mDeletingRedPacketId = 0;
					if (mReceiveDeleteRedPackId.contains(id)) {
						deleteRedPack(id, false);
					}
					handleAcquireRedPacketError(errorMsg);
					LiveHelper.reportError(TAG, "抢红包失败 else repackedId = " + id + " errorCode"+ errorCode + " errMsg = " + errorMsg, true);
				}
			}
		});
	}

	/**
	 * Sends the verify code with the room id and room type. Its success path matches
	 * rootRedPack's, while any error goes straight to handleAcquireRedPacketError.
	 */
	private void confirmRedPacketRiskVerifyCode(long redpacketId, String verifyCode) {
		if (mExtraData == null) {
			return;
		}
		if (!UserInfoMannage.hasLogined()) {
			UserInfoMannage.gotoLogin(mContext);
			return;
		}
		setLoadingShow(true);
		CommonRequestForLiveRedPacket.confirmRedPacketRiskVerifyCode(redpacketId
				, mExtraData.mRoomId, mExtraData.mRoomType, verifyCode, new IDataCallBack<RedPackModel>() {
					@Override
					public void onSuccess(@Nullable RedPackModel model) {
						mDeletingRedPacketId = 0;
						// A null model is treated like a host that cannot update UI: only loading
						// is hidden.
						if (mIAction == null || !mIAction.canUpdateMyUi() || null == model) {
							setLoadingShow(false);
							return;
						}
						LiveHelper.Logger2.log("confirmRedPacketRiskVerifyCode onSuccess" + model.toString());
						setLoadingShow(false);
						if (model.ret != 0) {
							if (mRedPacketResultFragment != null) {
								mRedPacketResultFragment.timedRedPacketGrabError();
							}
							return;
						}
						deleteRedPack(redpacketId, false);
						if (mRedPacketResultFragment == null) {
							mRedPacketResultFragment = new RedPacketResultFragment();
						}
						mRedPacketResultFragment.setExtraRedPacketData(new ExtraRedPacketData()
								.setRoomType(mExtraData.mRoomType)
								.setReceiverId(mExtraData.mReceiverId)
								.setIsFollow(mExtraData.mIsFollow)
								.setLiveId(mExtraData.mLiveId)
								.setRoomId(mExtraData.mRoomId));
						mRedPacketResultFragment.refreshAllData(model);
						if (!mRedPacketResultFragment.isAdded() && mIAction != null && mIAction.getMyChildFragmentManager() != null) {
							mRedPacketResultFragment.show(mIAction.getMyChildFragmentManager(), RedPacketResultFragment.TAG);
						}

					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						LiveHelper.Logger2.log("rootRedPack onError" + errorCode + " " + errorMsg);
						handleAcquireRedPacketError(errorMsg);
						LiveHelper.reportError(TAG, "confirmRedPacketRiskVerifyCode error repackedId = " + redpacketId, true);
					}
				});
	}

	/**
	 * Loading is hidden first, even when the host cannot update UI. Then the result dialog is
	 * told, and errorMsg or a default text is toasted.
	 */
	private void handleAcquireRedPacketError(String errorMsg) {
		setLoadingShow(false);
		if (mIAction == null || !mIAction.canUpdateMyUi()) {
			return;
		}
		if (mRedPacketResultFragment != null) {
			mRedPacketResultFragment.timedRedPacketGrabError();
		}
		if (!TextUtils.isEmpty(errorMsg)) {
			CustomToast.showFailToast(errorMsg);
		} else {
			CustomToast.showFailToast("网络请求失败，请重试");
		}
	}

	/**
	 * Does nothing without a host activity; the dialog is created on the first show and reused,
	 * and touches outside it do not cancel it.
	 */
	private void setLoadingShow(boolean show) {
		if (null == mIAction || null == mIAction.getMyActivity()) {
			return;
		}
		if (show) {
			if (mSmallProgressDialog == null) {
				mSmallProgressDialog = new SmallProgressDialog(mIAction.getMyActivity());
				mSmallProgressDialog.setCanceledOnTouchOutside(false);
			}
			mSmallProgressDialog.show();
		} else if (mSmallProgressDialog != null) {
			mSmallProgressDialog.dismiss();
		}
	}

	public void setExtraRedPacketData(ExtraRedPacketData extraData) {
		this.mExtraData = extraData;
	}

	public void setIAction(IRedPacketAction IAction) {
		this.mIAction = IAction;
	}

	/**
	 * Host hooks: canUpdateMyUi gates each animation step and callback, getMyActivity backs the
	 * dialog and risk check, and the child FragmentManager shows the result dialog.
	 */
	public interface IRedPacketAction {
		boolean canUpdateMyUi();

		FragmentActivity getMyActivity();

		FragmentManager getMyChildFragmentManager();
	}

	/**
	 * Queue entry; its id is what duplicate checks, deletions and checkCurrent compare.
	 */
	static class RedPackShowModel {
		private String description;
		long id;

		RedPackShowModel(long id, String description) {
			this.id = id;
			this.description = description;
		}
	}


	/**
	 * Builds the trace payload bound to the pendant, tagged with a fixed type string; receiver,
	 * room id and room type are copied only when extra data is set.
	 */
	private TrackModel wrapModel(RedPackShowModel model) {
		if (model == null) {
			return null;
		}
		TrackModel trackModel = new TrackModel();
		trackModel.id = model.id;
		trackModel.description = model.description;
		trackModel.type = "非定时";
		if (mExtraData != null) {
			trackModel.mReceiverId = mExtraData.mReceiverId;
			trackModel.mRoomId = mExtraData.mRoomId;
			trackModel.mRoomType = mExtraData.mRoomType;

		}
		return trackModel;
	}

	/**
	 * Carrier for the trace data that initViews binds to the pendant view.
	 */
	public class TrackModel {
		long id;
		String description;
		String type;

		long mReceiverId;
		long mRoomId;
		long mRoomType;
	}
}
