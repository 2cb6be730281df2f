/*
 * Runs the countdown for the coin boxes of a live room. It loads the room's box list, picks the
 * first box with status 0 or 1 as the timing box, asks the server to start its countdown, and then
 * ticks a CountDownTimer once a second. Listeners are split by interface: ICoinLoadListener gets
 * list-load and box-open events, and ICoinTaskTimerListener gets ticks, finish and all-complete.
 * Opening a box sets it to status 2 and scans the cached list again so the next box starts. A
 * failed start or open clears the cache and reloads from the server. Call setRoomId before
 * loading, because the start request sends mRoomId.
 */
package com.ximalaya.ting.android.main.coin.manager;

import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.coin.CoinModuleRequest;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 直播间内金币任务倒计时管理
 */
public class CoinTaskTimingManager {
    private HashSet<ICoinTaskListener> mCoinTaskListeners = new HashSet<>();
    /**
     * Cached box list; loadBoxList asks the server only while this is null or empty.
     */
    private CoinBoxTaskList mCoinBoxTaskList;
    /**
     * The box now counting down; callbacks compare against it by identity and drop results for a
     * box that has since been replaced.
     */
    protected CoinBoxTask mTimingTask;

    protected CountDownTimer mCountDownTimer;

    protected long mRoomId;
    /**
     * The server's countdown-start value from the latest successful start, sent back when a box is
     * opened.
     */
    private long lastCountdownAt;

    private static class TaskTimingManagerHolder {
        private static final CoinTaskTimingManager INSTANCE = new CoinTaskTimingManager();
    }

    public static CoinTaskTimingManager getInstance() {
        return TaskTimingManagerHolder.INSTANCE;
    }

    public void addListener(ICoinTaskListener listener) {
        mCoinTaskListeners.add(listener);
        // A listener added mid-countdown gets one immediate tick, so remainValue 42 gives 42000 ms
        // without waiting for the next timer tick.
        if (mTimingTask != null && listener != null && mTimingTask.remainValue > 0) {
            notifyTimerTik(mTimingTask, mTimingTask.remainValue * 1000);
        }
        // With no timing box, every registered listener, not only the new one, receives
        // onTaskAllComplete.
        if (mTimingTask == null) {
            notifyAllTaskCompelete();
        }
    }

    private void notifyAllTaskCompelete() {
        for (ICoinTaskListener listener : mCoinTaskListeners) {
            if (listener instanceof ICoinTaskTimerListener) {
                ((ICoinTaskTimerListener) listener).onTaskAllComplete();
            }
        }
    }

    private void notifyBoxListLoadError(int errorCode, String e) {
        for (ICoinTaskListener listener : mCoinTaskListeners) {
            if (listener instanceof ICoinLoadListener) {
                ((ICoinLoadListener) listener).onLoadBoxTaskListError(errorCode, e);
            }
        }
    }

    private void notifyBoxListLoadSuccess(CoinBoxTaskList list) {
        for (ICoinTaskListener listener : mCoinTaskListeners) {
            if (listener instanceof ICoinLoadListener) {
                ((ICoinLoadListener) listener).onLoadBoxTaskListSuccess(list);
            }
        }
    }

    private void notifyBoxOpenSuccess(CoinBoxTask task) {
        for (ICoinTaskListener listener : mCoinTaskListeners) {
            if (listener instanceof ICoinLoadListener) {
                ((ICoinLoadListener) listener).onBoxOpenSuccess(task);
            }
        }
    }

    private void notifyTimeFinish() {
        for (ICoinTaskListener listener : mCoinTaskListeners) {
            if (listener instanceof ICoinTaskTimerListener) {
                ((ICoinTaskTimerListener) listener).onTimeFinish(mTimingTask);
            }
        }
    }

    private void notifyTimerTik(CoinBoxTask task, long millis) {
        for (ICoinTaskListener listener : mCoinTaskListeners) {
            if (listener instanceof ICoinTaskTimerListener) {
                ((ICoinTaskTimerListener) listener).onTimeTick(task, millis);
            }
        }
    }

    /**
     * The result is dropped here; listeners hear of it through the load notifications. The cached
     * list is cleared first, so loadBoxList always fetches from the server.
     */
    private void refreshAndReLoadBoxList() {
        mCoinBoxTaskList = null;
        loadBoxList(new IDataCallBack<CoinBoxTaskList>() {

            @Override
            public void onSuccess(@Nullable CoinBoxTaskList object) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void exitRoom() {
        if (mCountDownTimer != null) {
            // The timer is cancelled and listeners are cleared only inside this branch, so if no
            // timer was ever created they stay registered.
            mCountDownTimer.cancel();
            mCoinTaskListeners.clear();
        }
        mTimingTask = null;
        mCoinBoxTaskList = null;
    }

    public void findTimingTask(CoinBoxTaskList list) {
        if (list == null || list.data == null) {
            return;
        }
        mTimingTask = null;
        // Takes the first box with status 0 or 1 in list order and starts its countdown; the check
        // above stops the scan after that one.
        for (CoinBoxTask boxTask : list.data) {
            if (mTimingTask != null) {
                break;
            }
            if (boxTask.status == 1 || boxTask.status == 0) {
                mTimingTask = boxTask;
                mTimingTask.isTimingBox = true;
                requestAndStartTiming(mTimingTask);
            }
        }

        // No box with status 0 or 1 means every box is done.
        if (mTimingTask == null) {
            notifyAllTaskCompelete();
        }
    }

    public CoinBoxTaskList getCoinBoxTaskList() {
        return mCoinBoxTaskList;
    }

    public CoinBoxTask getTimingTask() {
        return mTimingTask;
    }

    public void loadBoxList(final IDataCallBack<CoinBoxTaskList> callBack) {
        // A cache hit calls back at once and notifies no listener; only a fresh fetch notifies
        // listeners.
        if (mCoinBoxTaskList == null || mCoinBoxTaskList.data == null || mCoinBoxTaskList.data.size() <= 0) {
            mTimingTask = null;
            CoinModuleRequest.getRoomOnlineTaskBoxList(new IDataCallBack<CoinBoxTaskList>() {
                @Override
                public void onSuccess(@Nullable CoinBoxTaskList object) {
                    // An empty response leaves the cache null and calls neither the callback nor
                    // the listeners.
                    if (object == null || object.data == null || object.data.size() <= 0) {
                        return;
                    }
                    for (CoinBoxTask coinBoxTask : object.data) {
                        if (coinBoxTask.status == 0 || coinBoxTask.status == 1) {
                            coinBoxTask.isTimingBox = true;
                            break;
                        }
                    }
                    for (CoinBoxTask coinBoxTask : object.data) {
                        // Every box's timer length is reset to secsValue, so secsValue 300 gives a
                        // 300000 ms countdown.
                        coinBoxTask.remainValue = coinBoxTask.secsValue;
                    }

                    // The countdown start is requested before the list is cached and before the
                    // caller and the listeners hear of it.
                    findTimingTask(object);
                    mCoinBoxTaskList = object;
                    callBack.onSuccess(object);

                    notifyBoxListLoadSuccess(object);
                }

                @Override
                public void onError(int code, String message) {
                    callBack.onError(code, message);
                    notifyBoxListLoadError(code, message);
                }
            });
        } else {
            callBack.onSuccess(mCoinBoxTaskList);
        }

    }

    public void openRoomCoinBox(CoinBoxTask task, HashMap<String, String> params, final IDataCallBack<Integer> callBack) {
        // Sends back the countdown-start value the server returned for the current timer.
        params.put("lastCountdownAt", String.valueOf(lastCountdownAt));
        CoinModuleRequest.openRoomCoinBox(params, new IDataCallBack<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer object) {
                // A null result counts as failure: the caller gets error -1 and the list is
                // reloaded from the server.
                if (object != null) {
                    task.status = 2;
                    task.isTimingBox = false;
                    task.isAvailable = false;
                    // Scans the cached list again so the next box with status 0 or 1 starts
                    // timing, or onTaskAllComplete fires.
                    findTimingTask(mCoinBoxTaskList);
                    callBack.onSuccess(object);
                    notifyBoxOpenSuccess(task);
                } else {
                    callBack.onError(-1, "开启宝箱失败");
                    refreshAndReLoadBoxList();
                }

            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
                refreshAndReLoadBoxList();
                CustomToast.showDebugFailToast("金币领取失败 " + code + message);
            }
        });
    }

    public void removeListener(ICoinTaskListener listener) {
        mCoinTaskListeners.remove(listener);
    }

    protected void requestAndStartTiming(final CoinBoxTask timingTask) {

        HashMap<String, String> map = new HashMap<>();
        // Reads cardKey from mTimingTask; findTimingTask passes that same box as timingTask.
        map.put("cardKey", mTimingTask.cardKey);
        map.put("roomId", String.valueOf(mRoomId));
        CoinModuleRequest.startCountDownTask(map, new IDataCallBack<Long>() {
            @Override
            public void onSuccess(@Nullable Long countdownAt) {
                // Drops the reply if another box became the timing box meanwhile.
                if (mTimingTask != timingTask) {
                    return;
                }
                if (countdownAt != null) {
                    lastCountdownAt = countdownAt;
                    startTiming(mTimingTask);
                } else {
                    // A null countdown-start value is handled like an error, and the list is
                    // reloaded.
                    refreshAndReLoadBoxList();
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshAndReLoadBoxList();
            }
        });
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    protected void startTiming(final CoinBoxTask task) {
        if (task == null) {
            return;
        }
        // Only one timer runs at a time, so the previous box's timer is cancelled.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Counts remainValue seconds in 1000 ms steps, so 42 gives a 42000 ms timer that ticks
        // about once a second.
        mCountDownTimer = new CountDownTimer(mTimingTask.remainValue * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ignores ticks from a timer whose box is no longer the timing box.
                if (task != mTimingTask) {
                    return;
                }
                // Keeps remainValue current so addListener reports the true remaining time; 41500
                // ms becomes 41.
                mTimingTask.remainValue = (int) (millisUntilFinished / 1000L);
                notifyTimerTik(mTimingTask, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (task != mTimingTask) {
                    return;
                }
                // Marks the box ready to open; reaching zero does not open it.
                mTimingTask.isAvailable = true;
                notifyTimeFinish();
            }
        };
        mCountDownTimer.start();
    }
}
