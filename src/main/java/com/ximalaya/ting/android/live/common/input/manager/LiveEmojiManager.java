/*
 * Keeps one shared copy of the live-room emoji data and builds the pages and tabs that an input
 * panel pages through. loadAllEmoji() fetches the full emoji catalog into mAllEmojiPackage and
 * caches its GIFs. loadMyEmojiData() fetches the user's own packages, and buildMyEmojiData() then
 * lays out the default emoji pages first, followed by one tab per usable user package, and
 * notifies registered listeners. The lookup methods resolve incoming emoji messages against the
 * catalog, and buildChatRoomMessage() turns such a message into a chat message, reloading the
 * catalog when an item is missing.
 */
package com.ximalaya.ting.android.live.common.input.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.live.common.input.emoji.EmotionPackage;
import com.ximalaya.ting.android.live.common.input.emoji.EmotionPage;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiManager;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiPage;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiTab;
import com.ximalaya.ting.android.live.common.input.request.CommonRequestForInputPanel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRoomEmojiMessage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播间表情数据的维护,包括：外层提供服务（方法）、内部数据的维护整理集中在此类中
 */
public class LiveEmojiManager implements IEmojiManager {
    public final String TAG = "LiveEmojiManager";

    /**
     * volatile, so the double-checked locking in getInstance() never hands out a half-built
     * instance.
     */
    private static volatile LiveEmojiManager instance;
    /**
     * 所有的表情数据集合
     */
    private List<EmotionPackage> mAllEmojiPackage;
    /**
     * 用户账号的表情
     */
    private List<EmotionPackage> myEmojiPackage;
    /**
     * 开始位置和pageCount(一屏算一页),headCoverUrl保存在这里
     */
    private List<IEmojiTab> mEmojiTabs;
    /**
     * 表情页数据，外部通过 getEmojiPage() 获取
     */
    private List<IEmojiPage> mEmojiPageMap;
    /**
     * Listeners are told after each rebuild of tabs and pages; duplicates are kept and notified
     * once per copy.
     */
    private List<IEmojiManager.OnEmojiDataChangeListener> mDataChangeListener;

    /**
     * Pages are collected here during a rebuild and then assigned to mEmojiPageMap.
     */
    private List<IEmojiPage> mTempEmojiPageMap;

    /**
     * Minimum gap between catalog reloads that buildChatRoomMessage() triggers when an item is
     * missing.
     */
    private static final long RELOAD_EMOJI_DATA_INTERVAL = 10 * 1000;
    /**
     * Static and set when loadAllEmoji() starts a request, not when the request succeeds, so
     * failed requests also count toward the throttle.
     */
    private static long mLastUpdateTimeInMills;

    protected LiveEmojiManager() {
    }

    public static LiveEmojiManager getInstance() {
        if (instance == null) {
            synchronized (LiveEmojiManager.class) {
                if (instance == null) {
                    instance = new LiveEmojiManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadData() {
        // The two requests are asynchronous and independent, so their callbacks may arrive in
        // either order.
        loadAllEmoji();
        loadMyEmojiData();
    }

    /**
     * A user-emoji page is 4 columns by 2 rows, which gives the 8 items per page returned by
     * getGifEmojiCountPerPage().
     */
    public static final int MY_EMOJI_COLUMN_NUM = 4;
    public static final int MY_EMOJI_ROW_NUM = 2;
    public static final int MY_EMOJI_SIZE = 58;

    @Override
    public void loadAllEmoji() {
        mLastUpdateTimeInMills = System.currentTimeMillis();
        CommonRequestForInputPanel.getAllEmoji(new IDataCallBack<List<EmotionPackage>>() {
            @Override
            public void onSuccess(@Nullable List<EmotionPackage> object) {
                // An empty or null response keeps the previous catalog, and errors are ignored, so
                // lookups keep working on the old data.
                if (ToolUtil.isEmptyCollects(object)) {
                    return;
                }
                mAllEmojiPackage = object;
                downloadGif();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void loadMyEmojiData() {
        // When the user is not logged in nothing is rebuilt, so tabs and pages stay as they were,
        // or null before the first build.
        if (!UserInfoMannage.hasLogined()) {
            return;
        }
        CommonRequestForInputPanel.getMyEmoji(new IDataCallBack<List<EmotionPackage>>() {
            @Override
            public void onError(int code, String message) {
                // On failure the rebuild still runs, using whatever myEmojiPackage held before, or
                // only the default emoji if it was never set.
                buildMyEmojiData();
            }

            @Override
            public void onSuccess(@Nullable List<EmotionPackage> object) {
                myEmojiPackage = object;
                buildMyEmojiData();
            }
        });
    }

    @Override
    public void addEmojiChangeListener(OnEmojiDataChangeListener listener) {
        if (mDataChangeListener == null) {
            mDataChangeListener = new LinkedList<>();
        }
        if (listener != null) {
            mDataChangeListener.add(listener);
        }
    }

    /**
     * 构造我表情所需数据结构，包括IEmojiTab以及IEmojiPage
     */
    protected void buildMyEmojiData() {
        // Tabs are rebuilt from scratch each time; the default tab is always the first one added.
        if (mEmojiTabs == null) {
            mEmojiTabs = new ArrayList<>();
        } else {
            mEmojiTabs.clear();
        }
        if (mEmojiPageMap == null) {
            mEmojiPageMap = new ArrayList<>();
            mTempEmojiPageMap = new ArrayList<>();
        } else {
            // After the first build, this field and mEmojiPageMap hold the same list object, so
            // clearing it also resets the pages that getEmojiPage() reads until the rebuild
            // finishes.
            mTempEmojiPageMap.clear();
        }
        setDefaultEmojiData();
        setOtherEmojiData();
        mEmojiPageMap = mTempEmojiPageMap;
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        if (mDataChangeListener != null) {
            for (OnEmojiDataChangeListener listener : mDataChangeListener) {
                if (listener != null) {
                    listener.onEmojiDataChanged();
                }
            }
        }
    }

    /**
     * 设置默认表情
     */
    private void setDefaultEmojiData() {
        int emotionCount = EmotionUtil.getInstance().count();
        log("default emotionCount: " + emotionCount);
        // The count is rounded up to whole pages of 27; for example, 60 emotions give (60+26)/27 =
        // 3 pages, and 0 emotions give 0 pages.
        int defaultPageSize = (emotionCount + 26) / 27;
        for (int i = 0; i < defaultPageSize; i++) {
            mTempEmojiPageMap.add(EmotionPage.newDefaultEmoji());
        }
        IEmojiTab defaultTab = EmotionPackage.newDefaultTab();
        defaultTab.setPageCount(defaultPageSize);
        mEmojiTabs.add(defaultTab);
    }

    /**
     * 设置非默认表情
     * 按每页数量分页，最后一页按剩余数量切割
     */
    private void setOtherEmojiData() {

        if (ToolUtil.isEmptyCollects(myEmojiPackage)) {
            return;
        }
        for (EmotionPackage bean : myEmojiPackage) {
            if (bean == null) {
                continue;
            }
            List<EmotionPackage.EmojiBean> emojiList = bean.getEmojis();
            // Packages with no emojis or no head cover get no tab and no pages.
            if (ToolUtil.isEmptyCollects(emojiList) || TextUtils.isEmpty(bean.getHeadCoverPath())) {
                continue;
            }
            // The start position is the index of this package's first page in the page list, and
            // getTabByEmojiPageIndex() relies on it; positionInTab is the tab's own index.
            bean.setStartPosition(mTempEmojiPageMap.size());
            bean.setPositionInTab(mEmojiTabs.size());
            mEmojiTabs.add(bean);

            int emotionCount = emojiList == null ? 0 : emojiList.size();
            int pageEmojiCount = getGifEmojiCountPerPage();

            // A package with up to 8 emojis gets exactly one page holding its whole list.
            if (emotionCount <= pageEmojiCount) {
                addToPage(bean.getEmojis());
                bean.setPageCount(1);
                continue;
            }

            // The count is rounded up to pages of 8, with a short last page; for example, 19
            // emojis give pageSize 2 plus 1 for delta 3, so the pages are [0,8), [8,16) and
            // [16,19).
            int pageSize = emotionCount / pageEmojiCount;
            int delta = emotionCount % pageEmojiCount;
            if (delta != 0) {
                pageSize++;
            }
            bean.setPageCount(pageSize);
            for (int i = 0; i < pageSize; i++) {
                int fromIndex = i * pageEmojiCount;
                int rows = pageEmojiCount;
                if (i == pageSize - 1 && delta != 0) {
                    rows = delta;
                }
                int toIndex = fromIndex + rows;
                if (toIndex > emotionCount) {
                    continue;
                }
                List<EmotionPackage.EmojiBean> subList = emojiList.subList(fromIndex, toIndex);

                if (!ToolUtil.isEmptyCollects(subList)) {
                    addToPage(subList);
                }
            }
        }
    }


    private void addToPage(List<EmotionPackage.EmojiBean> list) {
        EmotionPage page = new EmotionPage();
        page.isDefault = false;
        page.columnsNum = MY_EMOJI_COLUMN_NUM;
        page.rowNum = MY_EMOJI_ROW_NUM;
        page.height = MY_EMOJI_SIZE;
        // The items are stored as IEmojiItem values sized by adapter().
        page.mEmojiBeanList = adapter(list);
        mTempEmojiPageMap.add(page);
    }

    private List<IEmojiItem> adapter(List<EmotionPackage.EmojiBean> list) {
        if (ToolUtil.isEmptyCollects(list)) {
            return null;
        }

        List<IEmojiItem> result = new ArrayList<>();
        for (EmotionPackage.EmojiBean item : list) {
            // The size is written onto the beans themselves, so the package's own emoji objects
            // come out changed.
            item.setWidth(MY_EMOJI_SIZE).setHeight(MY_EMOJI_SIZE);
            result.add(item);
        }
        return result;
    }

    private static int safelyGetValue(Integer value) {
        return value != null ? value : 0;
    }

    private static long safelyGetValue(Long value) {
        return value != null ? value : 0;
    }

    /**
     * Only the catalog is cached here; the user's packages are not downloaded.
     */
    private void downloadGif() {
        if (ToolUtil.isEmptyCollects(mAllEmojiPackage)) {
            return;
        }
        for (EmotionPackage bean : mAllEmojiPackage) {
            List<EmotionPackage.EmojiBean> list = bean.getEmojis();
            if (ToolUtil.isEmptyCollects(list)) {
                continue;
            }
            for (EmotionPackage.EmojiBean emojiBean : list) {
                // Top-level GIFs are fetched only on Wi-Fi, while the sub-emoji GIFs of random
                // emojis are fetched on any network.
                downloadGif(emojiBean.getEmotionGifUrl(), true);
                List<EmotionPackage.EmojiBean> subEmojis = emojiBean.getSubEmojis();
                if (!ToolUtil.isEmptyCollects(subEmojis)) {
                    downloadRandomEmojiGif(subEmojis);
                }
            }
        }
    }

    private void downloadRandomEmojiGif(List<EmotionPackage.EmojiBean> list) {
        if (ToolUtil.isEmptyCollects(list)) {
            return;
        }
        for (EmotionPackage.EmojiBean emojiBean : list) {
            downloadGif(emojiBean.getEmotionGifUrl(), false);
        }
    }

    private void downloadGif(String url, boolean isWifiOnly) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isWifiOnly && !NetworkType.isWifi(BaseApplication.getMyApplicationContext())) {
            return;
        }
        ImageManager.from(BaseApplication.getMyApplicationContext()).downloadBitmap(url, new ImageManager.DisplayCallback() {
            @Override
            public void onCompleteDisplay(String s, Bitmap bitmap) {
                LiveHelper.Logger2.log("downloadGif: " + s);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////
    //                    以下方法是提供给外部调用的公共方法
    ///////////////////////////////////////////////////////////////////

    @Override
    public IEmojiTab getTabByEmojiPageIndex(int pageIndex) {
        // Tabs are in ascending start-position order because they are built in page order; the
        // method finds the tab whose range from its start up to the next tab's start holds
        // pageIndex.
        if (ToolUtil.isEmptyCollects(mEmojiTabs)) {
            return null;
        }
        // With a single tab, that tab is returned for any index.
        if (mEmojiTabs.size() == 1) {
            return mEmojiTabs.get(0);
        }
        for (int i = 0; i < mEmojiTabs.size() - 1; i++) {
            IEmojiTab current = mEmojiTabs.get(i);
            IEmojiTab next = mEmojiTabs.get(i + 1);
            LiveHelper.Logger2.log("getTabByEmojiPageIndex: " + pageIndex + ", current setRoomId: " + current.getStartPosition() + ", next " + next.getStartPosition());
            // With tabs starting at pages 0, 3 and 5, index 4 matches the second tab, and index 7
            // falls through the loop to the last tab.
            if (pageIndex >= current.getStartPosition() && pageIndex < next.getStartPosition()) {
                return current;
            }
        }
        IEmojiTab last = mEmojiTabs.get(mEmojiTabs.size() - 1);
        if (pageIndex >= last.getStartPosition()) {
            return last;
        }
        // Reached only when pageIndex lies before the first tab's start.
        return null;
    }

    @Override
    public int getEmojiPageCount() {
        return mEmojiPageMap != null ? mEmojiPageMap.size() : 0;
    }

    private int getGifEmojiCountPerPage() {
        return 8;
    }

    @Override
    public IEmojiPage getEmojiPage(int pageIndex) {
        return mEmojiPageMap != null && pageIndex < mEmojiPageMap.size() ? mEmojiPageMap.get(pageIndex) : null;
    }

    @Override
    public List<IEmojiTab> getTabList() {
        return mEmojiTabs;
    }

    @Override
    public IEmojiItem getEmojiItem(int groupId, int showTemplateId) {
        if (ToolUtil.isEmptyCollects(mAllEmojiPackage)) {
            return null;
        }
        for (EmotionPackage bean : mAllEmojiPackage) {
            // The search stops at the first package whose group matches, and returns its item for
            // showTemplateId even when that is null.
            if (bean.getGroupId() == groupId) {
                return bean.getItem(showTemplateId);
            }
        }
        return null;
    }

    @Override
    public IEmojiItem getSubEmojiItem(int showTemplateId) {
        if (ToolUtil.isEmptyCollects(mAllEmojiPackage)) {
            return null;
        }
        // Random sub-emojis are matched by showTemplateId alone, across all packages, and the
        // first match wins.
        for (EmotionPackage bean : mAllEmojiPackage) {
            IEmojiItem temp = bean.getSubItem(showTemplateId);
            if (temp != null) {
                return temp;
            }
        }
        return null;
    }

    private static boolean isRandomEmoji(int emojiType) {
        return emojiType == 1;
    }

    public static CommonChatMessage buildChatRoomMessage(CommonChatRoomEmojiMessage emojiMessage) {
        if (emojiMessage == null) {
            return null;
        }
        // The message's emoji template id is used as the package group id in the lookup.
        int groupId = emojiMessage.emojiTemplateId;
        int showTemplateId = emojiMessage.showTemplateId;
        int emojiType = emojiMessage.emojiType;
        IEmojiItem item = isRandomEmoji(emojiType)
                ? LiveEmojiManager.getInstance().getSubEmojiItem(showTemplateId)
                : LiveEmojiManager.getInstance().getEmojiItem(groupId, showTemplateId);
        // A missing item shows a debug toast and drops the message; the catalog is re-requested
        // only if more than 10 s have passed since the last loadAllEmoji() call.
        if (item == null) {
            CustomToast.showDebugFailToast("没找到表情，" + groupId + "/" + showTemplateId);
            if (System.currentTimeMillis() - mLastUpdateTimeInMills > RELOAD_EMOJI_DATA_INTERVAL) {
                LiveEmojiManager.getInstance().loadAllEmoji();
            }
            return null;
        }
        // The flag is set on the shared catalog item itself, so it affects every later message
        // that resolves to the same item.
        item.isRandomGift(isRandomEmoji(emojiType));
        CommonChatMessage msg = new CommonChatMessage();
        msg.mMsgContent = item.getEmotionGifUrl();
        msg.mMsgType = 4;
        msg.mClientType = 0;
        msg.mSender = emojiMessage.userInfo;
        msg.mUniqueId = emojiMessage.uniqueId;
        // The content is the GIF URL, and the resolved item travels with the message for
        // rendering.
        msg.extendInfo = item;  // 将 IEmojiItem 设置成ExtendInfo 对象
        return msg;
    }

    public void release() {
        // Only the listeners are dropped; loaded emoji data stays in the singleton for the next
        // user.
        if (mDataChangeListener != null)
            mDataChangeListener.clear();
    }

    private void log(String msg) {
        LiveHelper.Logger2.log(TAG + " " + msg);
    }

}
