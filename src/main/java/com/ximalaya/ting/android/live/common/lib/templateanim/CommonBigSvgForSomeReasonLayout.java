/*
 * Plays full-screen template animations for IBigSvgMessage items on top of SuperGiftLayout.
 * setSvgData turns a message into a GiftShowTask: it looks the template up through the
 * ITemplateManager and resolves local files for the template's background image and mp4, and if
 * neither is local yet it requests a download and nothing plays. dispatchMsg takes a message only
 * while no task is running. When an animation stops or fails, BigSvgLayoutCallback calls
 * playNextSvg, which pulls the next item from BigSvgMessageQueueManager. setTemplateManager must
 * be called before any message arrives.
 */
package com.ximalaya.ting.android.live.common.lib.templateanim;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.ITemplateManager;
import com.ximalaya.ting.android.live.common.lib.entity.IBigSvgMessage;
import com.ximalaya.ting.android.live.common.lib.gift.anim.SuperGiftLayout;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.model.ITemplateDetail;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.mq.CommonMessageQueueManager;
import com.ximalaya.ting.android.xmutil.Logger;

/**
 * 类描述： 需要配合使用的，单例
 * 礼物动画展示
 * 功能点：
 * 1、小动画(svg)的播放
 * 2、左侧说明的显示
 *
 */


public class CommonBigSvgForSomeReasonLayout	extends SuperGiftLayout implements
		CommonMessageQueueManager.IMsgListener<IBigSvgMessage> {

	public final String logTag = "BigSvgForSomeReasonLayout";

	private ITemplateManager templateManager;
	private boolean dimBackground = true;
	/**
	 * Caption of the current message, read by BigSvgLayoutCallback.onStart; an empty value hides
	 * the header.
	 */
	String msgText;

	public CommonBigSvgForSomeReasonLayout(Context context) {
		super(context);
	}

	@Override
	protected void inflateHeader() {
		super.inflateHeader();
		// dimBackground is read only here, so setDimBackground must run before this method to have
		// any effect. The layout then starts hidden, and the callback registered below shows it
		// when playback starts.
		if (dimBackground) {
			setBackgroundColor(Color.parseColor("#85000000"));

		}
		if (avatarView != null) {
			avatarView.setVisibility(GONE);
		}
		if (nameView != null) {
			nameView.setVisibility(GONE);
		}
		if (sendNumView != null) {
			sendNumView.setVisibility(GONE);
		}
		setVisibility(GONE);
		int padding = BaseUtil.dp2px(getContext(), 12);
		sendTipView.setPadding(padding, 0, padding, 0);

		setCallback(new BigSvgLayoutCallback(this));
	}

	@Override
	public boolean dispatchMsg(IBigSvgMessage data) {
		// Returns false while a task runs or for null data, and true otherwise, even when
		// setSvgData found no local files and nothing is scheduled.
		if (isTaskProcessing() || data == null) {
			return false;
		}
		setSvgData(data);
		if (giftTask == null || (TextUtils.isEmpty(giftTask.localMp4Path) && TextUtils.isEmpty(giftTask.localSvgPath))) {
			return true;
		}
		scheduleNextAnimation();
		return true;
	}

	final void playNextSvg() {
		// 播放队列中的下一个
		Logger.log(logTag, "queueSize: " +
					  BigSvgMessageQueueManager.getInstance().queueSize());
		// On an empty queue removeNext gives null, and playback stops here.
		IBigSvgMessage skeleton = BigSvgMessageQueueManager.getInstance().removeNext();
		if (skeleton != null) {
			setSvgData(skeleton);
			// The stop and error handlers play it right after this callback; after a failed
			// preparation nothing does, so it is started once that failure has been handled.
			post(() -> {
				if (!isTaskProcessing() && giftTask != null && (!TextUtils.isEmpty(giftTask.localMp4Path) || !TextUtils.isEmpty(giftTask.localSvgPath))) {
					scheduleNextAnimation();
				}
			});
		} else {
			Logger.log(logTag, " next is null");
		}
	}

	@Override
	public void switchRoom() {
	}

	/**
	 * Rebuilds giftTask from one message. If no template manager is set, it logs and returns,
	 * leaving giftTask and msgText from the previous message untouched.
	 */
	private synchronized void setSvgData(IBigSvgMessage message) {
		if (message == null) {
			return;
		}
		if (templateManager == null) {
			LiveHelper.Logger2.log(logTag + "mTemplateManager is null " + hashCode());
			LiveHelper.printException(new IllegalStateException("CommonBigSvgForSomeReasonLayout 没有设置 ITemplateManager"));
			return;
		}
		// One play per message: the count restarts at 0 of 1.
		currentCount = 0;
		totalCount = 1;
		this.msgText = message.getTxt();
		ITemplateDetail template = templateManager.getTemplateById(String.valueOf(message.getTemplateId()));
		Context context = BaseApplication.getMyApplicationContext();
		String localSvgPath = null;
		String bgImagePath = null;
		if (template != null) {
			bgImagePath = templateManager.getLocalPathByUrl(context, template.getBgImagePath());
			localSvgPath = templateManager.getLocalPathByUrl(context, template.getMp4Path());
		}
		// Reached when the template is missing or neither of its URLs resolves to a local file.
		if (TextUtils.isEmpty(localSvgPath) && TextUtils.isEmpty(bgImagePath)) {
			// 触发一个下载的动作，下次再触发的时候就有资源了
			templateManager.loadData(getContext());
			setHeaderVisible(false);
			return;
		}
		// The file resolved from getMp4Path goes into localMp4Path, and the file resolved from
		// getBgImagePath goes into localSvgPath.
		giftTask = new GiftShowTask();
		giftTask.localSvgPath = bgImagePath;
		giftTask.localMp4Path = localSvgPath;

		// Type 3 swaps in the single image from getReplaceUrl and turns frame replacement on; type
		// 4 passes the whole getReplace collection as replacement frames. Any other type plays
		// without replacements.
		if (message.getType() == 3) {
			if (!TextUtils.isEmpty(message.getReplaceUrl())) {
				giftTask.mMyAvatar = message.getReplaceUrl();
				giftTask.setNeedReplaceFrame(true);
			}
		} else if (message.getType() == 4 && !ToolUtil.isEmptyCollects(message.getReplace())) {
			giftTask.mReplaceFrame = message.getReplace();
		}
	}

	/**
	 * Returns this so it can be chained with setDimBackground.
	 */
	public CommonBigSvgForSomeReasonLayout setTemplateManager(
			ITemplateManager templateManager) {
		this.templateManager = templateManager;
		LiveHelper.Logger2.log(logTag + "setTemplateManager " + hashCode());
		return this;
	}

	public CommonBigSvgForSomeReasonLayout setDimBackground(boolean dimBackground) {
		this.dimBackground = dimBackground;
		return this;
	}
}
