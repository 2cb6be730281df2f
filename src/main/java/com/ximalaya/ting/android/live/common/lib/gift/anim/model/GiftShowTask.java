/*
 * Builds and tracks one gift animation on screen: the gift, sender, receiver, quantity, animation
 * sources and how long it stays visible. The constructors fill a task from an ordinary gift
 * message, a box or lot gift message, or a combo big-gift message. They look up names and diamond
 * value through the gift loader and add extra time for multi-quantity gifts. Static factories
 * derive follow-up tasks from an existing one: the gift that came out of a box, the final self lot
 * result, and an enterprise box task. During display, shouldShowMoreTime, shouldReAddToQueue,
 * setBatchAnimationEnd, hitOnce and updateEndConsecutiveIndex work on startShowTime and the three
 * consecutive indexes to keep, requeue or replay the task.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftLotMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomComboBigGiftMessage;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

public class GiftShowTask implements IGiftShowTask {

    /**
     * Default on-screen time in milliseconds (3000). Message constructors replace it when the
     * message carries a positive duration.
     */
    public static final long DEFAULT_SHOW_TIME = 3 * 1000;

    public static final String TAG = "GiftShowTask";

    /**
     * 任务id
     */
    public String taskId;

    public long giftId;

    public BoxInfo boxInfo;

    public String giftName;

    /**
     * Number of gifts in this send. Every message constructor clamps it to at least 1.
     */
    public long giftNum;

    public String giftCoverPath;

    public long senderUid;

    public String senderName;

    public String senderAvatarPath;

    public long receiverUid;

    public String receiverName;

    public int defaultAvatar = -1;

    /**
     * 礼物的钻石价值（单个）
     */
    public double xiDiamondWorth;

    /**
     * Set to 1 by the message constructors and to index + 1 by the copy constructor.
     */
    public int giftStartNum;

    /**
     * Defaults to 1. The gift-message constructor overwrites it with the sender's wealth level.
     */
    public int level = 1;

    public boolean saveQueue;

    /**
     * 开始展示的时间戳
     */
    public long startShowTime;

    /**
     * 需要显示的时长
     */
    public long showDuration = DEFAULT_SHOW_TIME;

    /**
     * A non-empty value is one of the three conditions isConsecutive needs.
     */
    public String conseUnifiedNo;

    public boolean endMessageHanded = false;

    public int showMergeNum;

    /**
     * Once true, shouldReAddToQueue returns false and shouldShowMoreTime allows only a 500 ms
     * tail.
     */
    public boolean batchAnimationEnd = false;

    /**
     * Wall-clock time stamped by setBatchAnimationEnd(true). It is the start of the 500 ms tail.
     */
    public long showTimeAfterBatchAnimation;

    public String animationPath;

    public String localSvgPath;

    public String localMp4Path;

    public String assetName;

    public boolean showSuperGiftWord = true;

    public String mMyAvatar;

    /**
     * Private, so changes go through setNeedReplaceFrame. Box-derived copies set it back to false.
     */
    private boolean needReplaceFrame;

    /**
     * 礼物的替换框列表
     */
    public List<ReplaceFrameBean> mReplaceFrame;


    public boolean needCircleReplaceFrame = true;

    public boolean isFriendsMode = false;

    /**
     * 是否是企业工会礼物动画
     *
     */
    private boolean isEntGift = false;

    /**
     * 是否是连击大礼物
     *
     */
    public boolean isComboBigGift = false;

    /**
     * 是否是抽奖类型的礼物
     *
     */
    public boolean isLotGift = false;

    /**
     * 当前礼物是lot礼物,开出来的盲盒的真实数量
     *
     */
    public long openGiftNum;

    /**
     * 当前礼物是lot礼物,发出去的盲盒数量
     *
     */
    public long sendBoxGiftNum;

    /**
     * 当前礼物是lot礼物,具体名称
     *
     */
    public String openGiftName;

    /**
     * Writes to logcat only when the SDK debug flag is on.
     */
    private static void log(String msg) {
        if (ConstantsOpenSdk.isDebug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Combo big-gift path. A null message leaves a task with default fields. Otherwise giftLoader
     * is dereferenced, so it must be non-null.
     */
    public GiftShowTask(CommonChatRoomComboBigGiftMessage message, String localSvgPath, String localMp4Path,
                        BaseGiftLoader giftLoader) {
        if (message == null) {
            return;
        }

        isComboBigGift = true;

        showSuperGiftWord = true;

        senderUid = message.senderId;
        senderName = message.sendernn;
        giftId = message.giftId;
        giftNum = message.quantity;
        // A quantity of 0 or less is shown as 1.
        if (giftNum < 1) {
            giftNum = 1;
        }

        senderName = message.sendernn;
        this.localSvgPath = localSvgPath;
        this.localMp4Path = localMp4Path;

        // Falls back to a fixed label when the loader has no entry for this gift id.
        LiveGiftInfo giftInfo = giftLoader.getGift(giftId);
        if (giftInfo != null) {
            giftName = giftInfo.name;
        } else {
            giftName = "连击礼物";
        }

        log("combo-gift: " + localSvgPath);
    }

    /**
     * Same as the interface setter, but also logs the caller label and returns this so calls can
     * be chained.
     */
    public GiftShowTask setAnimationPath(String animationPath, String caller) {
        this.animationPath = animationPath;

        log(caller + " setAnimationPath: " + animationPath);

        return this;
    }

    /**
     * Combo mode needs a unified number, at least one hit and exactly one gift. For example,
     * giftNum 5 with 3 hits is treated as a batch, not a combo.
     */
    public boolean isConsecutive() {
        return !TextUtils.isEmpty(conseUnifiedNo) && this.consecutiveIndex > 0 && giftNum == 1;
    }

    /**
     * Asset-only task. Only assetName is set, and every other field keeps its default.
     */
    public GiftShowTask(String animationName){
        this.assetName = animationName;
    }

    @Override
    public String toString() {
        return "GiftShowTask{" +
                "taskId='" + taskId + '\'' +
                ", giftId=" + giftId +

                ", boxInfo=" + boxInfo +

                ", giftName='" + giftName + '\'' +
                ", giftNum=" + giftNum +
                ", giftCoverPath='" + giftCoverPath + '\'' +
                ", senderUid=" + senderUid +
                ", senderName='" + senderName + '\'' +
                ", senderAvatarPath='" + senderAvatarPath + '\'' +
                ", receiverUid=" + receiverUid +
                ", receiverName='" + receiverName + '\'' +
                ", defaultAvatar=" + defaultAvatar +
                ", xiDiamondWorth=" + xiDiamondWorth +
                ", giftStartNum=" + giftStartNum +
                ", level=" + level +
                ", saveQueue=" + saveQueue +
                ", startShowTime=" + startShowTime +
                ", showDuration=" + showDuration +
                ", conseUnifiedNo='" + conseUnifiedNo + '\'' +
                ", endMessageHanded=" + endMessageHanded +
                ", showMergeNum=" + showMergeNum +
                ", batchAnimationEnd=" + batchAnimationEnd +
                ", showTimeAfterBatchAnimation=" + showTimeAfterBatchAnimation +
                ", animationPath='" + animationPath + '\'' +
                ", localSvgPath='" + localSvgPath + '\'' +
                ", localMp4Path='" + localMp4Path + '\'' +
                ", assetName='" + assetName + '\'' +
                ", showSuperGiftWord=" + showSuperGiftWord +
                ", mMyAvatar='" + mMyAvatar + '\'' +
                ", needReplaceFrame=" + needReplaceFrame +
                ", needCircleReplaceFrame=" + needCircleReplaceFrame +
                ", isFriendsMode=" + isFriendsMode +
                ", isEntGift=" + isEntGift +
                ", isComboBigGift=" + isComboBigGift +
                ", consecutiveIndex=" + consecutiveIndex +
                ", startConsecutiveIndex=" + startConsecutiveIndex +
                ", endConsecutiveIndex=" + endConsecutiveIndex +
                '}';
    }

    /**
     * Ordinary gift path. A null message returns an empty task. Otherwise message.mSender and
     * giftLoader are dereferenced and must be non-null.
     */
    public GiftShowTask(CommonChatGiftMessage message, BaseGiftLoader giftLoader) {
        if (message == null) {
            return;
        }
        isFriendsMode = message.isFriendMode;

        this.giftId = message.mGiftId;
        this.giftName = giftLoader.getGiftName(giftId);
        // The int cast truncates the quantity before the clamp below.
        this.giftNum = (int) message.mQuantity;

        if (this.giftNum < 1) {
            this.giftNum = 1;
        }

        this.openGiftNum = this.giftNum;

        this.senderUid = message.mSender.mUid;
        this.senderName = message.mSender.mNickname;
        // Only the first receiver is shown. An empty or missing list gives uid 0 and an empty
        // name.
        if (ToolUtil.isEmptyCollects(message.mReceiverList)) {
            this.receiverUid = 0;
            this.receiverName = "";
        } else {
            this.receiverUid = message.mReceiverList.get(0).mUid;
            this.receiverName = message.mReceiverList.get(0).mNickname;
        }

        //区分第几次送这个礼物
        this.giftStartNum = 1;
        this.level = message.mSender.mWealthLevel;
        // The id is the sender uid, the name and the thread's CPU-time milliseconds (not wall
        // clock), concatenated. For example, 1001, "Rose" and 42 give "1001Rose42".
        this.taskId = senderUid + giftName + SystemClock.currentThreadTimeMillis();

        this.conseUnifiedNo = message.mGiftConseUnifiedNo;
        this.consecutiveIndex = (int) message.mHits;

        // Field initializers run before this body, so both indexes are still 0 here and both take
        // the hit count. isHitable stays false until updateEndConsecutiveIndex raises the end.
        if (this.startConsecutiveIndex <= 0) {
            this.startConsecutiveIndex = this.consecutiveIndex;
        }
        if (this.endConsecutiveIndex <= 0) {
            this.endConsecutiveIndex = this.consecutiveIndex;
        }

        // The duration arrives in seconds: 4 becomes 4000 ms.
        if (message.mDuration > 0) {
            this.showDuration = message.mDuration * 1000;
        }

        // A batch adds its animation time. For example, 50 gifts with no message duration give
        // 3000 + 3000 = 6000 ms.
        if (this.giftNum > 1) {
            long batchDuration = getBatchAnimationDuration(this.giftNum);
            this.showDuration += batchDuration;

        }

        this.mNobleTemplateId = message.mNobleTemplateId;

        // xiDiamondWorth is still 0 in a new object, so any catalog entry supplies the single-gift
        // value.
        LiveGiftInfo info = giftLoader.getGift(giftId);
        if (this.xiDiamondWorth <= 0 && info != null) {
            this.xiDiamondWorth = info.xiDiamondWorth;
        }

        // The message's box flag decides whether the replace-frame ability is on.
        setNeedReplaceFrame(message.mIsBoxGift);
    }

    @Override
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * 获取动画时长
     *
     * @param num
     * @return
     */
    public static long getBatchAnimationDuration(long num) {
        // Step table in ms: up to 10 gives 1000, up to 66 gives 3000, up to 100 gives 3500, up to
        // 233 gives 5000, up to 520 gives 7000, and anything larger gives 12000. For example, 99
        // gives 3500.
        if (num <= 10) {
            return 1000;
        } else if (num <= 66) {
            return 3000;
        } else if (num <= 100) {
            return 3500;
        } else if (num <= 233) {
            return 5000;
        } else if (num <= 520) {
            return 7000;
        } else {
            return 12000;
        }

    }

    @Override
    public long getSenderUid() {
        return senderUid;
    }

    @Override
    public String getSenderName() {
        return senderName;
    }

    @Override
    public long getReceiverUid() {
        return receiverUid;
    }

    @Override
    public String getReceiverName() {
        return receiverName;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    /**
     * 记录已播放的一次连击
     */
    public void hitOnce() {
        // Records one played hit. When start reaches end, isHitable and the combo branch of
        // shouldReAddToQueue turn false.
        this.startConsecutiveIndex = this.startConsecutiveIndex + 1;

        XmLogger2.log("GiftShowTask", "hitOnce  " + startConsecutiveIndex);

    }

    /**
     * 展示了多长时间
     *
     * @return
     */
    private long expendTime() {
        // Wall-clock ms since startShowTime. While startShowTime is 0 this is the whole epoch
        // time, so a combo task counts as expired.
        return System.currentTimeMillis() - startShowTime;
    }

    /**
     * 是否还需要拼接
     *
     * @return
     */
    public boolean shouldShowMoreTime() {
        // A combo stays on screen for 1500 ms from its start. Any other task stays while its batch
        // animation runs, or for up to 500 ms after it ends.
        if (isConsecutive()) {
            return expendTime() < 1500;
        } else {
            return shouldShowMoreAfterBatchAnimationEnd() || !batchAnimationEnd;
        }
    }

    /**
     * 是不是应该重新进入队列
     *
     * @return
     */
    public boolean shouldReAddToQueue() {
        // Non-combo tasks are requeued with their remaining time unless the batch animation ended
        // or less than 1000 ms is left. For example, with a 6000 ms duration and 2500 ms elapsed,
        // 3500 ms remain, so it returns true. With 5200 ms elapsed, 800 ms remain, so it returns
        // false.
        if (!isConsecutive()) {
            long now = System.currentTimeMillis();
            long expend = now - startShowTime;

            if (batchAnimationEnd) {
                return false;
            }

            if (showDuration - expend < 1000) {
                return false;
            }

            // The state changes only on the true path. Clearing the start and subtracting the
            // elapsed time gives the next display only what is left.
            startShowTime = 0L;
            showDuration -= expend;
            return true;
        } else {
            // A combo is requeued while unplayed hits remain between start and end.
            return startConsecutiveIndex < endConsecutiveIndex;
        }
    }

    /**
     * 更新结束的连击索引，只增不减
     */
    public void updateEndConsecutiveIndex(int newEnd) {

        XmLogger2.log("GiftShowTask", "updateEnd new = " + newEnd + ",end = " + endConsecutiveIndex + ",uid = " + senderUid);

        // The end only grows, so a late message with a lower hit count cannot shrink the range
        // still to play.
        if (this.endConsecutiveIndex < newEnd) {
            this.endConsecutiveIndex = newEnd;
        }
    }

    /**
     * 是否还有未播放的连击
     */
    public boolean isHitable() {
        // Same test as the combo branch of shouldReAddToQueue.
        return startConsecutiveIndex < endConsecutiveIndex;
    }

    /**
     * 批量动画播放完毕，展示一定时间
     *
     * @return
     */
    public boolean shouldShowMoreAfterBatchAnimationEnd() {
        // Before the end is marked this timestamp is 0, but the batchAnimationEnd check keeps the
        // tail false in that case.
        long exspandTime = System.currentTimeMillis() - showTimeAfterBatchAnimation;
        return !isConsecutive() && batchAnimationEnd && exspandTime < 500;
    }

    /**
     * 标记批量动画是否结束，结束时记录时间
     */
    public void setBatchAnimationEnd(boolean batchAnimationFinished) {
        // Passing false keeps the old timestamp. Only true re-stamps it.
        batchAnimationEnd = batchAnimationFinished;
        if (batchAnimationFinished) {
            showTimeAfterBatchAnimation = System.currentTimeMillis();
        }
    }

    /**
     * 连击的 已经击穿了多少次
     * 最小为0
     *
     */
    public int consecutiveIndex = 0;

    /**
     * 开始的hit索引
     * 记录当前UI 播放到这个hit
     */
    public int startConsecutiveIndex = 0;

    /**
     * 结束的hit索引
     * 根据接口信息 设置这个hit
     */
    public int endConsecutiveIndex = 0;

    /**
     * 是否需要应该具备 替换框能力
     *
     * @return
     */
    public boolean isNeedReplaceFrame() {
        return needReplaceFrame;
    }

    /**
     * 动态设置 替换框特性
     */
    public void setNeedReplaceFrame(boolean needReplaceFrame) {
        this.needReplaceFrame = needReplaceFrame;
    }


    public boolean isFriendsModeGift() {
        return this.isFriendsMode;
    }

    @Override
    public boolean isEntGift() {
        return isEntGift;
    }

    @Override
    public String getAnimationPath() {
        return this.animationPath;
    }

    @Override
    public String getLocalSvgPath() {
        return this.localSvgPath;
    }

    @Override
    public String getAssetName() {
        return this.assetName;
    }

    @Override
    public String getGiftName() {
        return null;
    }

    @Override
    public long getGiftId() {
        return this.giftId;
    }

    @Override
    public long getGiftNum() {
        return this.giftNum;
    }

    @Override
    public String getGiftCoverPath() {
        return this.giftCoverPath;
    }

    @Override
    public String getSenderAvatarPath() {
        return this.senderAvatarPath;
    }

    @Override
    public void setAnimationPath(String animationPath) {
        this.animationPath = animationPath;
    }

    @Override
    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    @Override
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    @Override
    public void setGiftCoverPath(String giftCoverPath) {
        this.giftCoverPath = giftCoverPath;
    }

    @Override
    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public void setSenderAvatarPath(String senderAvatarPath) {
        this.senderAvatarPath = senderAvatarPath;
    }

    @Override
    public void setReceiverUid(long receiverUid) {
        this.receiverUid = receiverUid;
    }


    @Override
    public void setIsEntGift(boolean isFamilyGift) {
        this.isEntGift = isFamilyGift;
    }

    @Override
    public void setLocalSvgPath(String localSvgPath) {
        this.localSvgPath = localSvgPath;
    }

    @Override
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 书币 礼物
     */
    public boolean isCoinGift;

    /**
     * 模板id
     */
    public int mNobleTemplateId;

    /**
     * Bare task for the factories. Fields keep their defaults, such as showDuration 3000 and level
     * 1.
     */
    public GiftShowTask() {
    }


    /**
     * Describes what came out of a box: the opened gift id and whether it was a prize. content is
     * not set anywhere in this class.
     */
    public static class BoxInfo {


        /**
         * Returns null when the message is not a box gift. The message must be non-null.
         */
        private static BoxInfo fromMessage(CommonChatGiftBoxMessage boxMessage) {
            if (boxMessage.mIsBoxGift) {
                BoxInfo boxInfo = new BoxInfo();
                boxInfo.giftId = boxMessage.mOpenedGiftId;
                boxInfo.prize = boxMessage.mPrize;
                return boxInfo;
            }

            return null;
        }



        public long giftId;


        public boolean prize;

        @Override
        public String toString() {
            return "BoxInfo{"
                    + "giftId=" + giftId + ", prize=" + prize + ", content='" + content + '\'' + '}';
        }

        public String content;

    }

    /**
     * 是否是已中奖开出的礼物
     */
    public boolean openedGift() {
        // Reads the field into a local before testing it. The id tested is the task's own giftId,
        // not the box's.
        BoxInfo boxInfo = this.boxInfo;
        return boxInfo != null && boxInfo.prize && giftId > 0;
    }

    /**
     * 根据宝箱消息设置开出的礼物信息
     */
    public void setBoxOpenedGiftInfo(CommonChatGiftBoxMessage message) {
        // Always creates box info, whatever the message's box flag, and turns the replace-frame
        // ability on.
        this.boxInfo = new BoxInfo();
        this.boxInfo.giftId = message.mOpenedGiftId;
        this.boxInfo.prize = message.mPrize;
        setNeedReplaceFrame(true);
    }

    /**
     * 构造打开的礼物
     *
     * @return
     */
    public static GiftShowTask buildOpenedGiftTask(GiftShowTask current, BaseGiftLoader loader) {
        // Returns null when there is no task or the task did not come from a box.
        if (current == null) {
            return null;
        }

        if (current.boxInfo == null) {
            return null;
        }


        // Index 0 gives giftStartNum 1 and a new taskId. The gift id is then replaced by the
        // opened gift's id, and replace-frame is turned off for the new task.
        GiftShowTask openedGiftTask = new GiftShowTask(current, 0);
        openedGiftTask.setNeedReplaceFrame(false);
        openedGiftTask.giftNum = current.giftNum;
        openedGiftTask.giftId = current.boxInfo.giftId;

        // loader must be non-null. Without a catalog entry, the name and cover copied from the box
        // gift remain. The copy constructor does not copy diamond value, so it is 0 here and is
        // filled from the catalog.
        LiveGiftInfo giftInfo = loader.getGift(openedGiftTask.giftId);
        if (giftInfo != null) {
            openedGiftTask.giftCoverPath = giftInfo.coverPath;
            if (openedGiftTask.xiDiamondWorth <= 0) {
                openedGiftTask.xiDiamondWorth = giftInfo.xiDiamondWorth;
            }
            openedGiftTask.giftName = giftInfo.name;
        }

        openedGiftTask.senderUid = current.senderUid;
        openedGiftTask.senderName = current.senderName;
        openedGiftTask.giftStartNum = 1;
        openedGiftTask.level = current.level;
        openedGiftTask.conseUnifiedNo = current.conseUnifiedNo;
        openedGiftTask.mNobleTemplateId = current.mNobleTemplateId;
        openedGiftTask.setNeedReplaceFrame(false);

        return openedGiftTask;
    }

    /**
     * Copies identity and display fields only. Receiver, duration, box info, flags and the
     * consecutive indexes keep their defaults. index is zero-based, so 0 gives giftStartNum 1.
     */
    public GiftShowTask(GiftShowTask current, int index) {
        this.giftId = current.giftId;
        this.giftName = current.giftName;
        this.giftNum = current.giftNum;
        this.senderUid = current.senderUid;
        this.senderName = current.senderName;
        this.senderAvatarPath = current.senderAvatarPath;
        this.giftCoverPath = current.giftCoverPath;
        this.level = current.level;
        this.giftStartNum = index + 1;
        this.taskId = senderUid + giftName + SystemClock.currentThreadTimeMillis();
        this.mNobleTemplateId = current.mNobleTemplateId;
    }

    /**
     * Box or lot gift path. message.mSender, message.mReceiverInfo and giftLoader are dereferenced
     * and must be non-null when message is non-null.
     */
    public GiftShowTask(CommonChatGiftBoxMessage message, BaseGiftLoader giftLoader) {
        if (message == null) {
            return;
        }
        this.giftId = message.mGiftId;
        this.giftName = giftLoader.getGiftName(giftId);
        // The name of the gift that came out of the box, looked up by its opened id.
        this.openGiftName = giftLoader.getGiftName(message.mOpenedGiftId);
        this.giftNum = (int) message.mQuantity;

        if (this.giftNum < 1) {
            this.giftNum = 1;
        }

        // The lot subtype is recognized by instanceof. Only lot messages set sendBoxGiftNum here,
        // clamped to at least 1. Other messages leave it at 0.
        final boolean isLotType = message instanceof CommonChatGiftLotMessage;
        if (isLotType) {
            this.sendBoxGiftNum = ((CommonChatGiftLotMessage) message).mLotQuantity;
            if (this.sendBoxGiftNum < 1) {
                this.sendBoxGiftNum = 1;
            }
        }

        this.receiverUid = message.mReceiverInfo.mUid;
        this.receiverName = message.mReceiverInfo.mNickname;
        this.senderUid = message.mSender.mUid;
        this.senderName = message.mSender.mNickname;

        this.giftStartNum = 1;
        this.taskId = senderUid + giftName + SystemClock.currentThreadTimeMillis();

        this.conseUnifiedNo = message.mGiftConseUnifiedNo;
        this.consecutiveIndex = (int) message.mHits;

        // Both indexes are still 0 here, so each starts at the message's hit count, as in the
        // gift-message constructor.
        if (this.startConsecutiveIndex <= 0) {
            this.startConsecutiveIndex = this.consecutiveIndex;
        }
        if (this.endConsecutiveIndex <= 0) {
            this.endConsecutiveIndex = this.consecutiveIndex;
        }

        if (message.mDuration > 0) {
            this.showDuration = message.mDuration * 1000;
        }

        // For example, 12 gifts with a 2-second message duration give 2000 + 3000 = 5000 ms.
        if (this.giftNum > 1) {
            this.showDuration += getBatchAnimationDuration(this.giftNum);
        }

        this.isLotGift = isLotType;
        this.mNobleTemplateId = message.mNobleTemplateId;

        LiveGiftInfo info = giftLoader.getGift(giftId);
        if (this.xiDiamondWorth <= 0 && info != null) {
            this.xiDiamondWorth = info.xiDiamondWorth;
        }

        setNeedReplaceFrame(message.mIsBoxGift);
        // fromMessage checks the same flag, so boxInfo is non-null whenever this branch runs.
        if (isNeedReplaceFrame()) {
            this.boxInfo = BoxInfo.fromMessage(message);
        }
    }

    /**
     * lot抽奖礼物成功回包构造最终展示的任务
     *
     * @param current 当前任务
     * @return
     */
    public static GiftShowTask buildLotSelfAnimGiftTask(@NonNull GiftShowTask current) {
        // Keeps the same taskId but shows a single item. The original quantity moves to
        // openGiftNum. The consecutive start and end indexes are not copied, so isHitable is
        // false.
        if (current == null) {
            return null;
        }
        GiftShowTask selfLotGiftTask = new GiftShowTask();
        selfLotGiftTask.giftId = current.giftId;
        selfLotGiftTask.giftName = current.giftName;
        selfLotGiftTask.openGiftName = current.openGiftName;
        selfLotGiftTask.giftNum = 1;
        selfLotGiftTask.openGiftNum = current.giftNum;
        selfLotGiftTask.sendBoxGiftNum = current.sendBoxGiftNum;
        selfLotGiftTask.receiverUid = current.receiverUid;
        selfLotGiftTask.receiverName = current.receiverName;
        selfLotGiftTask.senderUid = current.senderUid;
        selfLotGiftTask.senderName = current.senderName;
        selfLotGiftTask.giftStartNum = current.giftStartNum;
        selfLotGiftTask.taskId = current.taskId;
        selfLotGiftTask.conseUnifiedNo = current.conseUnifiedNo;
        selfLotGiftTask.consecutiveIndex = current.consecutiveIndex;
        selfLotGiftTask.showDuration = current.showDuration;
        selfLotGiftTask.isLotGift = current.isLotGift;
        selfLotGiftTask.xiDiamondWorth = current.xiDiamondWorth;
        selfLotGiftTask.boxInfo = current.boxInfo;
        selfLotGiftTask.needReplaceFrame = current.needReplaceFrame;
        selfLotGiftTask.mNobleTemplateId = current.mNobleTemplateId;
        return selfLotGiftTask;
    }

    /**
     * 创建对应的企业工会礼物动画的 task
     *
     * @param message 消息
     * @return 动画 task
     */
    public static GiftShowTask createForEntGiftBox(CommonChatGiftBoxMessage message,
                                                   GiftInfoCombine.GiftInfo giftInfo, BaseGiftLoader giftLoader) {
        // Guards against a null message, sender or receiver. giftInfo and giftLoader are
        // dereferenced without a check.
        if (message == null || message.mSender == null || message.mReceiverInfo == null) {
            return null;
        }
        GiftShowTask giftShowTask = new GiftShowTask();
        giftShowTask.giftId = giftInfo.id;
        giftShowTask.giftName = giftInfo.name;
        giftShowTask.openGiftName = giftLoader.getGiftName(message.mOpenedGiftId);
        // The animation source is the gift info's cover path.
        giftShowTask.animationPath = giftInfo.coverPath;
        giftShowTask.senderUid = message.mSender.mUid;
        giftShowTask.senderName = message.mSender.mNickname;
        giftShowTask.receiverUid = message.mReceiverInfo.mUid;
        giftShowTask.receiverName = message.mReceiverInfo.mNickname;
        giftShowTask.mNobleTemplateId = message.mNobleTemplateId;
        giftShowTask.taskId =
                giftShowTask.senderUid + giftShowTask.giftName + SystemClock.currentThreadTimeMillis();
        giftShowTask.giftNum = message.mQuantity;
        if (message.mDuration > 0) {
            // mDuration is in seconds, so 5 becomes 5000 ms.
            giftShowTask.showDuration = message.mDuration * 1000;
        }
        // Any quantity of 1 or more adds batch time, including 1. For example, quantity 1 with no
        // message duration gives 3000 + 1000 = 4000 ms. A quantity below 1 is clamped and adds
        // nothing.
        if (giftShowTask.giftNum < 1) {
            giftShowTask.giftNum = 1;
        } else {
            giftShowTask.showDuration += getBatchAnimationDuration(giftShowTask.giftNum);
        }
        // After clamping, the opened count equals the shown quantity.
        giftShowTask.openGiftNum = giftShowTask.giftNum;

        final boolean isLotType = message instanceof CommonChatGiftLotMessage;
        if (isLotType) {
            giftShowTask.sendBoxGiftNum = ((CommonChatGiftLotMessage) message).mLotQuantity;
        }
        // This clamp runs for every message, so non-lot tasks get 1 instead of 0.
        if (giftShowTask.sendBoxGiftNum < 1) {
            giftShowTask.sendBoxGiftNum = 1;
        }

        giftShowTask.isLotGift = isLotType;
        // A new task has 0 here, so the value always comes from giftInfo.
        if (giftShowTask.xiDiamondWorth <= 0) {
            giftShowTask.xiDiamondWorth = giftInfo.xiDiamondWorth;
        }
        // Marks the task so isEntGift reports true for it.
        giftShowTask.setIsEntGift(true);

        return giftShowTask;
    }
}
