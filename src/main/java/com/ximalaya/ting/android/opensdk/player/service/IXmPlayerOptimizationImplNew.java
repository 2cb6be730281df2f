/*
 * Wraps an IXmPlayer delegate so that player calls made on the Android main thread do not block it
 * without limit behind other player calls. Each interface method builds a small invoke object that
 * names itself and calls the delegate, then hands it to one of two dispatchers. Calls with no
 * result are queued on one background thread and return at once. Calls with a result are queued
 * there too, but the caller waits at most tryLockTime milliseconds before running the delegate
 * itself. Calls from any other thread run inline, and all calls share the worker, lastMethodName
 * and the optional recorder.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.app.Notification;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.model.ad.AdPreviewModel;
import com.ximalaya.ting.android.opensdk.model.ad.SoundPatchInfo;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.configure.ConfigWrapItem;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.statistic.RecordModel;
import com.ximalaya.ting.android.opensdk.model.task.TaskStatusInfo;
import com.ximalaya.ting.android.opensdk.model.token.AccessToken;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.xdcs.CdnConfigModel;
import com.ximalaya.ting.android.opensdk.player.manager.ISoundPatchStatusDispatcher;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay.MixTrack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播放器AIDL Binder优化代理，默认如果3000毫秒还没申请到锁，则直接调用去获取数据
 *
 */
public class IXmPlayerOptimizationImplNew implements IXmPlayer {

    /**
     * Maximum milliseconds a main-thread call with a result waits for its queued task. It is set
     * once in the constructor, is always above zero once construction succeeds, and defaults to
     * 3000.
     */
    private int tryLockTime;
    /**
     * The wrapped player that receives every call. When it is null, void calls do nothing, calls
     * with a result throw RemoteException, asBinder returns null and getTotalBufferDuration
     * returns 0.
     */
    private IXmPlayer mOptAidl;

    /**
     * Name of the call that most recently began on the worker thread. The worker writes it and a
     * timed-out main-thread caller reads it, so the recorder can learn which call was holding up
     * the queue.
     */
    private String lastMethodName;

    /**
     * Optional sink for per-call durations and timeout reports. Every use checks it for null, so
     * passing null only turns reporting off.
     */
    private IAidlRecordNew mAidlRecord;

    /**
     * Convenience form that uses a 3000 ms wait limit and no recorder.
     */
    public IXmPlayerOptimizationImplNew(IXmPlayer xmPlayerAidl) {
        this(xmPlayerAidl, 3000, null);
    }

    /**
     * The fields are assigned before the check, so a zero or negative limit throws
     * IllegalArgumentException from the constructor and no instance reaches the caller.
     * mExecutorService is already built by its field initializer at this point.
     */
    public IXmPlayerOptimizationImplNew(IXmPlayer xmPlayerAidl, int defaultTryLockTime, IAidlRecordNew recorder) {
        this.mOptAidl = xmPlayerAidl;
        this.tryLockTime = defaultTryLockTime;
        // The limit is later passed to Future.get as milliseconds, so only positive values are
        // accepted.
        if (tryLockTime <= 0) {
            throw new IllegalArgumentException("tryLockTime 需要大于0");
        }
        mAidlRecord = recorder;
    }

    /**
     * A single worker thread, so queued calls run strictly in submission order and one slow
     * delegate call delays every call queued after it. Example: a 4 s call followed by a void call
     * means the second reaches the delegate no earlier than 4 s later.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Gives the worker a fixed name so it can be picked out in thread dumps and traces.
            return new Thread(r, "aidl_optimization_single");
        }
    });


    /**
     * Dispatches a call that has no result. On the main thread it queues the call and returns
     * before the delegate runs, so the caller never sees a RemoteException or any other exception
     * from it; they are only printed. On any other thread it runs inline, a RemoteException
     * reaches the caller, and nothing is queued. Example: pausePlay() from the UI thread returns
     * at once even while the worker is busy with a long getPlayList, and the pause reaches the
     * delegate after that call finishes.
     */
    public void createReturnVoidOptMethod(final IReturnVoidMethodInvoke methodInvoke) throws RemoteException {
        // Without a delegate the call is dropped silently, unlike the object path, which throws.
        if (mOptAidl == null) {
            return;
        }
        // Comparing loopers tells whether the current thread is the main thread; blocking is only
        // avoided there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mExecutorService.execute(new Runnable() {
                public void run() {
                    if (mOptAidl != null) {
                        try {
                            long startT = System.currentTimeMillis();
                            // Set before the delegate runs, so a main-thread caller that times out
                            // while this call is in progress reports this name.
                            lastMethodName = methodInvoke.methodName();
                            methodInvoke.voidMethodInvoke();
                            if (mAidlRecord != null) {
                                // The duration covers only the delegate call, not the time spent
                                // waiting in the queue. It is not recorded when the call throws,
                                // because the exception skips this line.
                                mAidlRecord.methodRuntime(methodInvoke.methodName(), System.currentTimeMillis() - startT);
                            }
                        } catch (Exception e) {
                            // The original caller has already returned, so printing is the only
                            // trace an exception leaves.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Off the main thread the call runs inline, so ordering with queued work is not kept,
            // a RemoteException propagates, and the duration is recorded only on success.
            long startT = System.currentTimeMillis();
            methodInvoke.voidMethodInvoke();
            if (mAidlRecord != null) {
                mAidlRecord.methodRuntime(methodInvoke.methodName(), System.currentTimeMillis() - startT);
            }
        }
    }


    /**
     * Dispatches a call that returns a value and waits for it. On the main thread the call is
     * queued on the worker and the caller waits up to tryLockTime ms. If the task has not started
     * by then it is cancelled and run directly on the main thread; if it has started, the caller
     * waits for it to finish. Off the main thread it runs inline. Primitive results arrive boxed,
     * so callers cast to Integer, Long, Boolean or Float and unbox.
     */
    public Object createReturnObjectOptMethod(final IReturnObjectMethodInvoke methodInvoke) throws RemoteException {
        if (mOptAidl == null) {
            // Unlike the void path, a missing delegate is an error here because there is no value
            // to return.
            throw new RemoteException("代理方法必须传递进来");
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The worker sets this when the task starts. After a timeout it tells whether the task
            // can still be cancelled and run here, or is already in progress and must be waited
            // for.
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            Future future = null;
            try {
                // Raw Callable and Future are used, so the result is a plain Object and each
                // public method casts it to its own return type.
                future = mExecutorService.submit(new Callable() {
                    public Object call() throws Exception {
                        // Set first, before any delegate work, so reading false later means the
                        // worker never picked the task up.
                        atomicBoolean.set(true);
                        long startT = System.currentTimeMillis();
                        try {
                            lastMethodName = methodInvoke.methodName();
                            Object ret = methodInvoke.objectMethodInvoke();
                            if (mAidlRecord != null) {
                                mAidlRecord.methodRuntime(methodInvoke.methodName(), System.currentTimeMillis() - startT);
                            }
                            return ret;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            return e;
                        }
                    }
                });

                // Example with the default 3000: if the task finishes 40 ms after being queued,
                // its value is returned here at about 40 ms. If the worker is still busy with
                // earlier work at 3000 ms, a TimeoutException moves control to the catch block.
                Object result = future.get(tryLockTime, TimeUnit.MILLISECONDS);
                // Rethrows the delegate's RemoteException on the caller's thread, as a direct call
                // would.
                if (result instanceof RemoteException) {
                    throw (RemoteException) result;
                }
                return result;
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                if (mAidlRecord != null) {
                    // lastMethodName holds whichever call last started on the worker. That is an
                    // earlier queued call that is still running, or this call itself if it has
                    // started but not finished.
                    mAidlRecord.tryLockFailLastMethod(lastMethodName);
                }
                // 任务尚未开始执行，取消后在当前线程直接调用
                if (!atomicBoolean.get()) {
                    // A task cancelled with cancel(false) before it starts does not run later, and
                    // the call is then made here on the main thread, blocking it for as long as
                    // the delegate takes. Example: the worker spends 5 s in a queued seekTo;
                    // getDuration times out at 3000 ms, the recorder receives "seekTo", and
                    // getDuration runs directly.
                    future.cancel(false);
                    long startT = System.currentTimeMillis();
                    // Any exception here, including RemoteException, goes straight to the caller.
                    Object ret = methodInvoke.objectMethodInvoke();
                    if (mAidlRecord != null) {
                        mAidlRecord.methodRuntime(methodInvoke.methodName(), System.currentTimeMillis() - startT);
                    }
                    return ret;
                }
                try {
                    // The task is running or done, so this waits without a limit for its own
                    // result. Example: getDuration starts at 2500 ms and takes 1000 ms; the
                    // timeout fires at 3000 ms, the flag is true, and this get returns at about
                    // 3500 ms.
                    Object result = future.get();
                    if (result instanceof RemoteException) {
                        throw (RemoteException) result;
                    }
                    return result;
                } catch (ExecutionException e1) {
                    // An ExecutionException here means the task failed with an exception other
                    // than RemoteException. Like an interruption, it is printed and the call is
                    // made again directly below.
                    e1.printStackTrace();
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                // Fallback when waiting on the started task failed. The call is made on the
                // current thread whether or not the queued attempt reached the delegate, and its
                // result or exception is returned.
                long startT = System.currentTimeMillis();
                Object ret = methodInvoke.objectMethodInvoke();
                if (mAidlRecord != null) {
                    mAidlRecord.methodRuntime(methodInvoke.methodName(), System.currentTimeMillis() - startT);
                }
                return ret;
            }
        } else {
            // Off the main thread there is no queue and no timeout, so such a call can run at the
            // same time as a queued main-thread call on the worker.
            long startT = System.currentTimeMillis();
            Object ret = methodInvoke.objectMethodInvoke();
            if (mAidlRecord != null) {
                mAidlRecord.methodRuntime(methodInvoke.methodName(), System.currentTimeMillis() - startT);
            }
            return ret;
        }
    }


    /**
     * Carries one call that has no result. Implementations capture the arguments as final locals
     * and call the matching delegate method inside voidMethodInvoke.
     */
    public interface IReturnVoidMethodInvoke extends IMethodInvokeBase {
        void voidMethodInvoke() throws RemoteException;
    }

    /**
     * Carries one call that returns a value. Primitive delegate results are autoboxed when
     * returned as Object, and RemoteException is declared so the dispatcher can route it back to
     * the caller.
     */
    public interface IReturnObjectMethodInvoke extends IMethodInvokeBase {
        Object objectMethodInvoke() throws RemoteException;
    }

    /**
     * methodName() is the key for recorded durations and timeout reports, and it is what
     * lastMethodName stores. Each wrapper below returns its own interface method name, so changing
     * a string changes only what the recorder sees.
     */
    public interface IMethodInvokeBase {
        String methodName();
    }

    /**
     * Void path. From the main thread the list reference reaches the delegate later on the worker,
     * so the delegate may see changes the caller makes to that list in the meantime.
     */
    @Override
    public void addPlayList(final List<Track> list) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "addPlayList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.addPlayList(list);
            }
        });

    }

    /**
     * Void path. The SoundPatchInfo is captured and passed unchanged, and from the main thread a
     * RemoteException is printed rather than thrown.
     */
    @Override
    public void addSoundPatch(final SoundPatchInfo soundPatchInfo) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "addSoundPatch";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.addSoundPatch(soundPatchInfo);
            }
        });
    }

    /**
     * Bypasses both dispatchers and runs on the caller's thread, since it only returns the
     * delegate's binder. It returns null when there is no delegate.
     */
    @Override
    public IBinder asBinder() {
        if (mOptAidl != null) {
            return mOptAidl.asBinder();
        }
        return null;
    }

    /**
     * Void path with four captured arguments. From the main thread it returns before the delegate
     * is called, so this caller learns nothing about the outcome.
     */
    @Override
    public void browseAlbums(final long albumId, final int page, final int count, final long
            key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "browseAlbums";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.browseAlbums(albumId, page, count, key);
            }
        });

    }

    /**
     * Takes no arguments. From the main thread it is queued, so main-thread calls made after it
     * reach the delegate after it, unless they time out first.
     */
    @Override
    public void clearAllLocalHistory() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "clearAllLocalHistory";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearAllLocalHistory();
            }
        });
    }

    /**
     * The deleteCloudy flag is captured by value. On the main thread the call is queued; elsewhere
     * it runs inline and throws RemoteException to the caller.
     */
    @Override
    public void clearAllPlayHistory(final boolean deleteCloudy) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "clearAllPlayHistory";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearAllPlayHistory(deleteCloudy);
            }
        });
    }

    /**
     * Void path. Its duration is recorded under "clearPlayCache" only when the delegate call
     * returns normally.
     */
    @Override
    public void clearPlayCache() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "clearPlayCache";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearPlayCache();
            }
        });
    }

    /**
     * Queued from the main thread. A getter such as getPlayListSize called right after waits
     * behind it on the same worker, unless that getter times out before starting and runs
     * directly.
     */
    @Override
    public void clearPlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "clearPlayList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearPlayList();
            }
        });
    }

    /**
     * Void path that passes the captured ConfigWrapItem straight to the delegate.
     */
    @Override
    public void configureItem(final ConfigWrapItem item) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "configureItem";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.configureItem(item);
            }
        });
    }

    /**
     * Void path. Mix-player calls queued after it from the main thread reach the delegate only
     * after it has finished.
     */
    @Override
    public void createMixPlayerService() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "createMixPlayerService";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.createMixPlayerService();
            }
        });
    }

    /**
     * Void path with the captured HistoryModel. Failures from the main thread are printed and not
     * reported back.
     */
    @Override
    public void deletePlayHistory(final HistoryModel historyModel) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "deletePlayHistory";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.deletePlayHistory(historyModel);
            }
        });
    }

    /**
     * Void path with the captured Radio, queued behind any earlier main-thread calls.
     */
    @Override
    public void deleteRadioHistory(final Radio radio) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "deleteRadioHistory";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.deleteRadioHistory(radio);
            }
        });
    }

    /**
     * Void path. From the main thread it runs on the worker after every call queued before it.
     */
    @Override
    public void destroyMixPlayerService() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "destroyMixPlayerService";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.destroyMixPlayerService();
            }
        });
    }

    /**
     * Void path with no arguments. From a background thread it runs inline and may overlap queued
     * work.
     */
    @Override
    public void exitSoundAd() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "exitSoundAd";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.exitSoundAd();
            }
        });
    }

    /**
     * Despite the get prefix it returns nothing, so it takes the void path; from the main thread
     * the caller gets control back before the delegate runs.
     */
    @Override
    public void getAlbumByCategoryId(final long categoryid, final int page, final int count, final long
            key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getAlbumByCategoryId";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAlbumByCategoryId(categoryid, page, count, key);
            }
        });
    }

    /**
     * Void path carrying five captured arguments. Nothing is returned to the caller on any thread.
     */
    @Override
    public void getAlbumByCategoryIdAndTag(final long categoryId, final int keywordId, final int page, final
    int count, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getAlbumByCategoryIdAndTag";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAlbumByCategoryIdAndTag(categoryId, keywordId, page, count, key);
            }
        });
    }

    /**
     * Void path. fromWhere and randomkey are captured with the paging values and passed through
     * unchanged.
     */
    @Override
    public void getAlbumInfo(final long albumId, final int page, final int count, final String fromWhere, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getAlbumInfo";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAlbumInfo(albumId, page, count, fromWhere, randomkey);
            }
        });
    }

    /**
     * Object path. objectMethodInvoke boxes the delegate's int to Integer, which is cast back here
     * and unboxed on return; from the main thread it waits up to tryLockTime before falling back
     * to a direct call.
     */
    @Override
    public int getAlbumSortByAlbumId(final long albumId) throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getAlbumSortByAlbumId";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getAlbumSortByAlbumId(albumId);
            }
        });

        return ret;
    }

    /**
     * Void path with three captured arguments, including the timeLine string.
     */
    @Override
    public void getAttentionAlbum(final int size, final String timeLine, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getAttentionAlbum";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAttentionAlbum(size, timeLine, key);
            }
        });
    }

    /**
     * Void path. From the main thread it returns immediately, and the delegate receives page,
     * count and randomKey later on the worker.
     */
    @Override
    public void getCategoriesList(final int page, final int count, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getCategoriesList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getCategoriesList(page, count, randomKey);
            }
        });
    }

    /**
     * Void path with a single captured key.
     */
    @Override
    public void getCategoryModelList(final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getCategoryModelList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getCategoryModelList(key);
            }
        });
    }

    /**
     * Object path returning String. A null from the delegate passes through the cast and is
     * returned as null.
     */
    @Override
    public String getCurPlayUrl() throws RemoteException {
        String ret = (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getCurPlayUrl";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurPlayUrl();
            }
        });

        return ret;
    }

    /**
     * Object path returning Advertis. The cast is unchecked only against the declared type, and a
     * null passes through.
     */
    @Override
    public Advertis getCurSoundAd() throws RemoteException {
        Advertis ret = (Advertis) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getCurSoundAd";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurSoundAd();
            }
        });

        return ret;
    }

    /**
     * Object path. The delegate's AdvertisList, or null, is returned after the main-thread
     * wait-or-fallback logic.
     */
    @Override
    public AdvertisList getCurSoundAdList() throws RemoteException {
        AdvertisList ret = (AdvertisList) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getCurSoundAdList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurSoundAdList();
            }
        });

        return ret;
    }

    /**
     * Object path. If the worker stays busy past tryLockTime, the delegate's getCurTrack runs
     * directly on the main thread instead.
     */
    @Override
    public Track getCurTrack() throws RemoteException {
        Track ret = (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getCurTrack";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurTrack();
            }
        });

        return ret;
    }

    /**
     * Object path. The int is boxed by the invoke object and unboxed on return.
     */
    @Override
    public int getCurrIndex() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getCurrIndex";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurrIndex();
            }
        });

        return ret;
    }

    /**
     * Object path. The long result travels as Long through the Future and is unboxed here.
     */
    @Override
    public long getCurrentTrackPlayedDuration() throws RemoteException {
        Long ret = (Long) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getCurrentTrackPlayedDuration";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurrentTrackPlayedDuration();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed int, with the method name kept as spelled in the interface.
     */
    @Override
    public int getDefultPageSize() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getDefultPageSize";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDefultPageSize();
            }
        });

        return ret;
    }

    /**
     * Object path. The raw Map from the delegate is returned as-is.
     */
    @Override
    public Map getDelayMillsInfo() throws RemoteException {
        Map ret = (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getDelayMillsInfo";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDelayMillsInfo();
            }
        });

        return ret;
    }

    /**
     * Object path returning a raw Map, and timed under "getDubPlayStatistics".
     */
    @Override
    public Map getDubPlayStatistics() throws RemoteException {
        Map ret = (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getDubPlayStatistics";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDubPlayStatistics();
            }
        });

        return ret;
    }

    /**
     * Object path. The caller waits for its queued turn, at most tryLockTime on the main thread.
     */
    @Override
    public int getDuration() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getDuration";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDuration();
            }
        });

        return ret;
    }

    /**
     * The raw List is assigned to List<Advertis> without checking element types, so a wrong
     * element type would only fail where an element is used.
     */
    @Override
    public List<Advertis> getForwardAd() throws RemoteException {
        List<Advertis> ret = (List) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getForwardAd";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getForwardAd();
            }
        });

        return ret;
    }

    /**
     * Object path. The list is returned unchecked, as with getForwardAd.
     */
    @Override
    public List<Radio> getHisRadioList() throws RemoteException {
        List<Radio> ret = (List) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getHisRadioList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHisRadioList();
            }
        });

        return ret;
    }

    /**
     * Object path. The argument, named albumId here, is passed unchanged as the radio ID.
     */
    @Override
    public Radio getHistoryInfoByRadioID(final long albumId) throws RemoteException {
        Radio ret = (Radio) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getHistoryInfoByRadioID";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHistoryInfoByRadioID(albumId);
            }
        });

        return ret;
    }

    /**
     * Object path taking a String and returning the delegate's String unchanged.
     */
    @Override
    public String getHistoryPos(final String historyIds) throws RemoteException {
        String ret = (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getHistoryPos";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHistoryPos(historyIds);
            }
        });

        return ret;
    }

    /**
     * Object path. The boxed int is unboxed on return.
     */
    @Override
    public int getHistoryTrackListSize() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getHistoryTrackListSize";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHistoryTrackListSize();
            }
        });

        return ret;
    }

    /**
     * Void path. The isTrack flag and paging values are captured for the worker.
     */
    @Override
    public void getHotContent(final boolean isTrack, final int page, final int count, final long
            key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getHotContent";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getHotContent(isTrack, page, count, key);
            }
        });
    }

    /**
     * Object path taking the album ID as a String and returning a String.
     */
    @Override
    public String getLastPlayTrackInAlbum(final String albumId) throws RemoteException {
        String ret = (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getLastPlayTrackInAlbum";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getLastPlayTrackInAlbum(albumId);
            }
        });

        return ret;
    }

    /**
     * Object path. A main-thread read made after a queued setLimitTime sees that call's effect,
     * unless it times out before starting.
     */
    @Override
    public int getLimitTime() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getLimitTime";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getLimitTime();
            }
        });

        return ret;
    }

    /**
     * Void path with type, page, count and randomkey captured.
     */
    @Override
    public void getMainHotContent(final int type, final int page, final int count, final long
            randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getMainHotContent";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getMainHotContent(type, page, count, randomkey);
            }
        });
    }

    /**
     * Object path returning a boxed int.
     */
    @Override
    public int getMixCurPercent() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getMixCurPercent";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixCurPercent();
            }
        });

        return ret;
    }

    /**
     * Object path. The double key is captured, and the long result travels as Long.
     */
    @Override
    public long getMixCurPosition(final double key) throws RemoteException {
        Long ret = (Long) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getMixCurPosition";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixCurPosition(key);
            }
        });

        return ret;
    }

    /**
     * Object path returning a raw Map for the given key.
     */
    @Override
    public Map getMixDataSourceInfo(final double key) throws RemoteException {
        Map ret = (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getMixDataSourceInfo";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixDataSourceInfo(key);
            }
        });

        return ret;
    }

    /**
     * Object path. The Long result is unboxed on return.
     */
    @Override
    public long getMixDuration(final double key) throws RemoteException {
        Long ret = (Long) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getMixDuration";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixDuration(key);
            }
        });

        return ret;
    }

    /**
     * Object path returning the delegate's String for the key.
     */
    @Override
    public String getMixPlaySource(final double key) throws RemoteException {
        String ret = (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getMixPlaySource";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixPlaySource(key);
            }
        });

        return ret;
    }

    /**
     * Object path returning MixTrack, or null if the delegate gives null.
     */
    @Override
    public MixTrack getMixPlayTrack() throws RemoteException {
        MixTrack ret = (MixTrack) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getMixPlayTrack";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixPlayTrack();
            }
        });

        return ret;
    }

    /**
     * Object path returning a raw List.
     */
    @Override
    public List getMixPlayerKeys() throws RemoteException {
        List ret = (List) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getMixPlayerKeys";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixPlayerKeys();
            }
        });

        return ret;
    }

    /**
     * Void path with page, count and key captured.
     */
    @Override
    public void getMyCollect(final int page, final int count, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getMyCollect";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getMyCollect(page, count, key);
            }
        });
    }

    /**
     * Void path carrying four captured arguments.
     */
    @Override
    public void getNewRank(final int typeId, final int pageId, final int pageSize, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getNewRank";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getNewRank(typeId, pageId, pageSize, randomkey);
            }
        });
    }

    /**
     * Despite the name it returns nothing; from the main thread it is queued and returns at once.
     */
    @Override
    public void getNextPlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getNextPlayList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getNextPlayList();
            }
        });
    }

    /**
     * Object path returning a Track, or null passed through.
     */
    @Override
    public Track getNextTrack() throws RemoteException {
        Track ret = (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getNextTrack";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getNextTrack();
            }
        });

        return ret;
    }

    /**
     * Object path returning a raw Map.
     */
    @Override
    public Map getParam() throws RemoteException {
        Map ret = (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getParam";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getParam();
            }
        });

        return ret;
    }

    /**
     * Void path with one captured key.
     */
    @Override
    public void getParseDeviceInfo(final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getParseDeviceInfo";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getParseDeviceInfo(randomkey);
            }
        });
    }

    /**
     * Object path. From the main thread it reads the position after all earlier queued calls, such
     * as a queued seekTo, unless it times out.
     */
    @Override
    public int getPlayCurrPosition() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlayCurrPosition";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayCurrPosition();
            }
        });

        return ret;
    }

    /**
     * Object path. The position is captured, and the raw List is returned as List<Track>
     * unchecked.
     */
    @Override
    public List<Track> getPlayList(final int position) throws RemoteException {
        List<Track> ret = (List) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlayList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayList(position);
            }
        });

        return ret;
    }

    /**
     * Object path. The boolean travels as Boolean and is unboxed on return.
     */
    @Override
    public boolean getPlayListOrder() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlayListOrder";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayListOrder();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed int.
     */
    @Override
    public int getPlayListSize() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlayListSize";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayListSize();
            }
        });

        return ret;
    }

    /**
     * Object path returning String. A main-thread read made after setPlayMode is queued behind it.
     */
    @Override
    public String getPlayMode() throws RemoteException {
        String ret = (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlayMode";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayMode();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed int.
     */
    @Override
    public int getPlayScene() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlayScene";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayScene();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed int.
     */
    @Override
    public int getPlaySourceType() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlaySourceType";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlaySourceType();
            }
        });

        return ret;
    }

    /**
     * Object path. Because of the wait limit, a main-thread status read can end up running
     * directly while the worker is still busy.
     */
    @Override
    public int getPlayerStatus() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getPlayerStatus";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayerStatus();
            }
        });

        return ret;
    }

    /**
     * Void path. Returns nothing even though it is named as a getter.
     */
    @Override
    public void getPrePlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getPrePlayList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getPrePlayList();
            }
        });
    }

    /**
     * Void path with one captured key.
     */
    @Override
    public void getProvinces(final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getProvinces";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getProvinces(randomKey);
            }
        });
    }

    /**
     * Object path returning Radio or null.
     */
    @Override
    public Radio getRadio() throws RemoteException {
        Radio ret = (Radio) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getRadio";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getRadio();
            }
        });

        return ret;
    }

    /**
     * Void path carrying five captured arguments.
     */
    @Override
    public void getRadioList(final int radioType, final long provinceCode, final int pageSize, final int
            pageId, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getRadioList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRadioList(radioType, provinceCode, pageSize, pageId, randomKey);
            }
        });
    }

    /**
     * Void path. The radio String and key are captured.
     */
    @Override
    public void getRadioSchedules(final String radio, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getRadioSchedules";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRadioSchedules(radio, randomKey);
            }
        });
    }

    /**
     * Void path with two Strings, a page and a key captured.
     */
    @Override
    public void getRank(final String type, final String key, final int page, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getRank";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRank(type, key, page, randomkey);
            }
        });
    }

    /**
     * Void path with album ID and key captured.
     */
    @Override
    public void getRecommendAlbumListByAlbumId(final long albumId, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getRecommendAlbumListByAlbumId";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRecommendAlbumListByAlbumId(albumId, randomKey);
            }
        });
    }

    /**
     * Void path with track ID and key captured.
     */
    @Override
    public void getRecommendAlbumListByTrackId(final long trackId, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getRecommendAlbumListByTrackId";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRecommendAlbumListByTrackId(trackId, randomKey);
            }
        });
    }

    /**
     * Void path with six captured arguments, the widest here, all passed unchanged.
     */
    @Override
    public void getSourseLists(final String query, final int categoryId, final int page, final int
            count, final int type, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getSourseLists";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSourseLists(query, categoryId, page, count, type, key);
            }
        });
    }

    /**
     * Void path carrying four captured arguments.
     */
    @Override
    public void getSpecialListenList(final int page, final int count, final int categoryid, final long
            randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getSpecialListenList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSpecialListenList(page, count, categoryid, randomkey);
            }
        });
    }

    /**
     * Void path. Page values, subject ID and key are captured.
     */
    @Override
    public void getSubjectDetail(final int page, final int count, final long subjectId, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getSubjectDetail";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSubjectDetail(page, count, subjectId, randomkey);
            }
        });
    }

    /**
     * Void path. The isLogin flag is captured with the paging values.
     */
    @Override
    public void getSuggestAlbums(final int page, final int count, final boolean isLogin, final long
            randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getSuggestAlbums";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSuggestAlbums(page, count, isLogin, randomkey);
            }
        });
    }

    /**
     * Void path with two long values captured.
     */
    @Override
    public void getTags(final long categoryId, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getTags";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTags(categoryId, key);
            }
        });
    }

    /**
     * Object path. The float result travels as Float and is unboxed on return.
     */
    @Override
    public float getTempo() throws RemoteException {
        Float ret = (Float) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTempo";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTempo();
            }
        });

        return ret;
    }

    /**
     * Skips both dispatchers and calls the delegate on the current thread, even the main thread.
     * There is no wait limit, no recording and no queueing, and a missing delegate yields 0.
     */
    @Override
    public long getTotalBufferDuration() throws RemoteException {
        if (mOptAidl == null) {
            return 0;
        }

        return mOptAidl.getTotalBufferDuration();
    }

    /**
     * Object path. The index is captured, and the Track or null is returned.
     */
    @Override
    public Track getTrack(final int index) throws RemoteException {
        Track ret = (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTrack";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrack(index);
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed int.
     */
    @Override
    public int getTrackBufferPercentage() throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTrackBufferPercentage";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackBufferPercentage();
            }
        });

        return ret;
    }

    /**
     * Object path returning a Track for the captured album ID.
     */
    @Override
    public Track getTrackByHistory(final long albumId) throws RemoteException {
        Track ret = (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTrackByHistory";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackByHistory(albumId);
            }
        });

        return ret;
    }

    /**
     * Void path with track ID and key captured.
     */
    @Override
    public void getTrackDetailInfo(final long trackId, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getTrackDetailInfo";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTrackDetailInfo(trackId, key);
            }
        });
    }

    /**
     * Object path. The captured track ID goes in, and a boxed int comes back.
     */
    @Override
    public int getTrackIndex(final long trackId) throws RemoteException {
        Integer ret = (Integer) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTrackIndex";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackIndex(trackId);
            }
        });

        return ret;
    }

    /**
     * Object path. A main-thread caller waits at most tryLockTime for the queue and then calls the
     * delegate directly.
     */
    @Override
    public Track getTrackInfoSync(final long trackId) throws RemoteException {
        Track ret = (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTrackInfoSync";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackInfoSync(trackId);
            }
        });

        return ret;
    }

    /**
     * Object path. The raw List is returned as List<HistoryModel> without element checks.
     */
    @Override
    public List<HistoryModel> getTrackList() throws RemoteException {
        List<HistoryModel> ret = (List) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTrackList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackList();
            }
        });

        return ret;
    }

    /**
     * Void path carrying four captured arguments.
     */
    @Override
    public void getTrackListByLastTrack(final long albumId, final long trackId, final int pageCount, final long
            key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getTrackListByLastTrack";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTrackListByLastTrack(albumId, trackId, pageCount, key);
            }
        });
    }

    /**
     * Void path. The isAsc flag is captured with the IDs and key.
     */
    @Override
    public void getTrackListByTrackIdAtAlbum(final long trackId, final long albumId, final boolean isAsc, final
    long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getTrackListByTrackIdAtAlbum";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTrackListByTrackIdAtAlbum(trackId, albumId, isAsc, randomKey);
            }
        });
    }

    /**
     * Object path. The size is captured, and the list is returned unchecked.
     */
    @Override
    public List<HistoryModel> getTrackListHis(final int size) throws RemoteException {
        List<HistoryModel> ret = (List) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "getTrackListHis";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackListHis(size);
            }
        });

        return ret;
    }

    /**
     * Void path with one captured key.
     */
    @Override
    public void getUserInfo(final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "getUserInfo";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getUserInfo(key);
            }
        });
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean hasNextSound() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "hasNextSound";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.hasNextSound();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean hasPreSound() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "hasPreSound";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.hasPreSound();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean haveNextPlayList() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "haveNextPlayList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.haveNextPlayList();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean havePrePlayList() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "havePrePlayList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.havePrePlayList();
            }
        });

        return ret;
    }

    /**
     * Void path. From the main thread the three strings reach the delegate later on the worker,
     * after any earlier queued calls.
     */
    @Override
    public void init(final String appsecret, final String appkey, final String packid) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "init";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.init(appsecret, appkey, packid);
            }
        });
    }

    /**
     * Void path. As with addPlayList, the delegate receives the same list object, possibly after
     * the caller has changed it.
     */
    @Override
    public void insertPlayListHead(final List<Track> list) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "insertPlayListHead";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.insertPlayListHead(list);
            }
        });
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean isAdPlaying() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isAdPlaying";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isAdPlaying();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean isAdsActive() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isAdsActive";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isAdsActive();
            }
        });

        return ret;
    }

    /**
     * Object path. On the main thread the answer reflects state after all earlier queued calls,
     * unless the wait times out.
     */
    @Override
    public boolean isBuffering() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isBuffering";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isBuffering();
            }
        });

        return ret;
    }

    /**
     * Object path. It is read after any queued setContinuePlayWhileAuditionTrackPlayComplete from
     * the main thread.
     */
    @Override
    public boolean isContinuePlayWhileAuditionTrackPlayComplete() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isContinuePlayWhileAuditionTrackPlayComplete";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isContinuePlayWhileAuditionTrackPlayComplete();
            }
        });

        return ret;
    }

    /**
     * Object path. It pairs with setDLNAState through the same worker queue.
     */
    @Override
    public boolean isDLNAState() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isDLNAState";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isDLNAState();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean isLoading() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isLoading";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isLoading();
            }
        });

        return ret;
    }

    /**
     * Object path. The double key is captured, and a boxed boolean is returned.
     */
    @Override
    public boolean isMixPlaying(final double key) throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isMixPlaying";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isMixPlaying(key);
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean isMixerPlaying() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isMixerPlaying";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isMixerPlaying();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean isOnlineSource() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isOnlineSource";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isOnlineSource();
            }
        });

        return ret;
    }

    /**
     * Object path. A main-thread call right after a queued startPlay or pausePlay is answered
     * after that call runs, unless it times out first.
     */
    @Override
    public boolean isPlaying() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isPlaying";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isPlaying();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean isPlayingConsiderMixPlayer() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isPlayingConsiderMixPlayer";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isPlayingConsiderMixPlayer();
            }
        });

        return ret;
    }

    /**
     * Object path returning a boxed boolean.
     */
    @Override
    public boolean isTrackPlaying() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "isTrackPlaying";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isTrackPlaying();
            }
        });

        return ret;
    }

    /**
     * Void path with the onlyRadio flag captured.
     */
    @Override
    public void markAllHistoryDeleted(final boolean onlyRadio) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "markAllHistoryDeleted";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.markAllHistoryDeleted(onlyRadio);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void needContinuePlay(final boolean flag) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "needContinuePlay";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.needContinuePlay(flag);
            }
        });
    }

    /**
     * Void path. Mix calls for the same key queued later from the main thread run after it.
     */
    @Override
    public void newMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "newMixPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.newMixPlayer(key);
            }
        });
    }

    /**
     * Void path passing the captured TaskStatusInfo.
     */
    @Override
    public void notifyFestivalTaskService(final TaskStatusInfo info) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "notifyFestivalTaskService";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.notifyFestivalTaskService(info);
            }
        });
    }

    /**
     * Void path with the seconds value captured.
     */
    @Override
    public void onSwitchInAudio(final int switchInSec) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "onSwitchInAudio";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onSwitchInAudio(switchInSec);
            }
        });
    }

    /**
     * Void path with the seconds value captured.
     */
    @Override
    public void onSwitchOutAudio(final int switchOutSec) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "onSwitchOutAudio";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onSwitchOutAudio(switchOutSec);
            }
        });
    }

    /**
     * Void path with position and duration captured.
     */
    @Override
    public void onVideoAdCompleted(final int curPos, final int duration) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "onVideoAdCompleted";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onVideoAdCompleted(curPos, duration);
            }
        });
    }

    /**
     * Void path. The Track reference and two int values are captured.
     */
    @Override
    public void onVideoPlayEnd(final Track track, final int breakSec, final int playDurationSec) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "onVideoPlayEnd";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onVideoPlayEnd(track, breakSec, playDurationSec);
            }
        });
    }

    /**
     * Void path with the double key captured.
     */
    @Override
    public void pauseMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "pauseMixPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pauseMixPlayer(key);
            }
        });
    }

    /**
     * Void path with no arguments.
     */
    @Override
    public void pauseMixerPlayer() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "pauseMixerPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pauseMixerPlayer();
            }
        });
    }

    /**
     * Void path. From the main thread it returns at once, and the delegate call waits for any work
     * already queued.
     */
    @Override
    public void pausePlay() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "pausePlay";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pausePlay();
            }
        });
    }

    /**
     * Void path with the millisecond value captured and passed unchanged.
     */
    @Override
    public void pausePlayInMillis(final long millis) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "pausePlayInMillis";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pausePlayInMillis(millis);
            }
        });
    }

    /**
     * Unlike most mutators it returns a boolean, so it takes the object path and a main-thread
     * caller waits for it.
     */
    @Override
    public boolean permutePlayList() throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "permutePlayList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.permutePlayList();
            }
        });

        return ret;
    }

    /**
     * Void path. The index is captured; failures from the main thread are only printed.
     */
    @Override
    public void play(final int index) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "play";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.play(index);
            }
        });
    }

    /**
     * Void path with no arguments.
     */
    @Override
    public void playMixerPlayer() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "playMixerPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playMixerPlayer();
            }
        });
    }

    /**
     * Void path. Two quick playNext calls from the main thread reach the delegate in order.
     */
    @Override
    public void playNext() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "playNext";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playNext();
            }
        });
    }

    /**
     * Void path, queued in order with playNext from the main thread.
     */
    @Override
    public void playPre() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "playPre";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playPre();
            }
        });
    }

    /**
     * Void path with the Radio captured.
     */
    @Override
    public void playRadio(final Radio radio) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "playRadio";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playRadio(radio);
            }
        });
    }

    /**
     * Void path. A later main-thread getAlbumSortByAlbumId for the same album is queued behind it.
     */
    @Override
    public void putAlbumSortByAlbumId(final long albumId, final int order) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "putAlbumSortByAlbumId";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.putAlbumSortByAlbumId(albumId, order);
            }
        });
    }

    /**
     * Void path with the Track captured.
     */
    @Override
    public void putSoundHistory(final Track track) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "putSoundHistory";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.putSoundHistory(track);
            }
        });
    }

    /**
     * Void path. The listener object is passed unchanged, and from the main thread registration
     * completes only after this method has returned.
     */
    @Override
    public void registeAdsListener(final IXmAdsEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registeAdsListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeAdsListener(listener);
            }
        });
    }

    /**
     * Void path. Registration is queued like any other main-thread call.
     */
    @Override
    public void registeCommonBusinessListener(final IXmCommonBusinessDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registeCommonBusinessListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeCommonBusinessListener(listener);
            }
        });
    }

    /**
     * Void path with the callback captured.
     */
    @Override
    public void registeCustomDataCallBack(final IXmCustomDataCallBack iXmCustomDataCallBack) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registeCustomDataCallBack";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeCustomDataCallBack(iXmCustomDataCallBack);
            }
        });
    }

    /**
     * Void path with the callback captured.
     */
    @Override
    public void registeMainDataSupportCallBack(final IXmMainDataSupportDataCallback iXmMainDataSupportDataCallback)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registeMainDataSupportCallBack";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeMainDataSupportCallBack(iXmMainDataSupportDataCallback);
            }
        });
    }

    /**
     * Void path. Registration is queued before any later main-thread unregisteMixPlayerListener.
     */
    @Override
    public void registeMixPlayerListener(final IMixPlayerEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registeMixPlayerListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeMixPlayerListener(listener);
            }
        });
    }

    /**
     * Void path with the listener captured.
     */
    @Override
    public void registePlayHistoryListener(final IXmPlayHistoryListener listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registePlayHistoryListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registePlayHistoryListener(listener);
            }
        });
    }

    /**
     * Void path. From the main thread the listener reaches the delegate after calls already
     * queued.
     */
    @Override
    public void registePlayerListener(final IXmPlayerEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registePlayerListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registePlayerListener(listener);
            }
        });
    }

    /**
     * Void path with the dispatcher captured.
     */
    @Override
    public void registerSoundPatchStateListener(final ISoundPatchStatusDispatcher dispatch) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "registerSoundPatchStateListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registerSoundPatchStateListener(dispatch);
            }
        });
    }

    /**
     * Void path with the double key captured.
     */
    @Override
    public void releaseMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "releaseMixPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.releaseMixPlayer(key);
            }
        });
    }

    /**
     * Void path. The index is captured as it was when the method was called.
     */
    @Override
    public void removeListByIndex(final int index) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "removeListByIndex";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.removeListByIndex(index);
            }
        });
    }

    /**
     * Void path with the SoundPatchInfo captured.
     */
    @Override
    public void removeSoundPatch(final SoundPatchInfo soundPatchInfo) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "removeSoundPatch";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.removeSoundPatch(soundPatchInfo);
            }
        });
    }

    /**
     * Object path. The isPaused flag is captured, and a boxed boolean is returned.
     */
    @Override
    public boolean requestSoundAd(final boolean isPaused) throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "requestSoundAd";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.requestSoundAd(isPaused);
            }
        });

        return ret;
    }

    /**
     * Void path with no arguments.
     */
    @Override
    public void resetPlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "resetPlayList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.resetPlayList();
            }
        });
    }

    /**
     * Void path. Getters queued after it from the main thread run after the reset.
     */
    @Override
    public void resetPlayer() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "resetPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.resetPlayer();
            }
        });
    }

    /**
     * Void path with track ID and position captured.
     */
    @Override
    public void saveSoundHistoryPos(final long trackId, final int playPos) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "saveSoundHistoryPos";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.saveSoundHistoryPos(trackId, playPos);
            }
        });
    }

    /**
     * Void path. From the main thread it returns before the seek reaches the delegate.
     */
    @Override
    public void seekTo(final int ms) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "seekTo";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.seekTo(ms);
            }
        });
    }

    /**
     * Void path with key and seek value captured.
     */
    @Override
    public void seekToMixPlayer(final double key, final int seek) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "seekToMixPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.seekToMixPlayer(key, seek);
            }
        });
    }

    /**
     * Void path with the class name String captured.
     */
    @Override
    public void setAdsDataHandlerClassName(final String className) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setAdsDataHandlerClassName";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAdsDataHandlerClassName(className);
            }
        });
    }

    /**
     * Void path with the secret String captured.
     */
    @Override
    public void setAppSecret(final String secret) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setAppSecret";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAppSecret(secret);
            }
        });
    }

    /**
     * Void path with no arguments.
     */
    @Override
    public void setAudioFocusAtStartStateAtTransient() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setAudioFocusAtStartStateAtTransient";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAudioFocusAtStartStateAtTransient();
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setAutoPlayAfterGetPlayUrl(final boolean autoPlay) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setAutoPlayAfterGetPlayUrl";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAutoPlayAfterGetPlayUrl(autoPlay);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setBreakpointResume(final boolean flag) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setBreakpointResume";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setBreakpointResume(flag);
            }
        });
    }

    /**
     * Void path with category ID and key captured.
     */
    @Override
    public void setCategoryId(final int categoryId, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setCategoryId";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setCategoryId(categoryId, key);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setChannelJumpOver(final boolean jumpOver) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setChannelJumpOver";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setChannelJumpOver(jumpOver);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setCheckAdContent(final boolean willCheck) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setCheckAdContent";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setCheckAdContent(willCheck);
            }
        });
    }

    /**
     * Void path. It is the setter paired with the object-path
     * isContinuePlayWhileAuditionTrackPlayComplete.
     */
    @Override
    public void setContinuePlayWhileAuditionTrackPlayComplete(final boolean flag) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setContinuePlayWhileAuditionTrackPlayComplete";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setContinuePlayWhileAuditionTrackPlayComplete(flag);
            }
        });
    }

    /**
     * Void path with position and duration captured.
     */
    @Override
    public void setCurAdVideoPlayCurPos(final int curPos, final int duration) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setCurAdVideoPlayCurPos";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setCurAdVideoPlayCurPos(curPos, duration);
            }
        });
    }

    /**
     * Void path. A later main-thread isDLNAState is queued behind it.
     */
    @Override
    public void setDLNAState(final boolean isDLNAState) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setDLNAState";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setDLNAState(isDLNAState);
            }
        });
    }

    /**
     * Void path with the callback captured.
     */
    @Override
    public void setFlvDataCallBack(final IXmFlvDataCallback iXmFlvDataCallback) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setFlvDataCallBack";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setFlvDataCallBack(iXmFlvDataCallback);
            }
        });
    }

    /**
     * Void path with one captured int.
     */
    @Override
    public void setFreeFlowType(final int type) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setFreeFlowType";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setFreeFlowType(type);
            }
        });
    }

    /**
     * Void path with history ID and position captured.
     */
    @Override
    public void setHistoryPosById(final long historyId, final int hisPosition) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setHistoryPosById";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setHistoryPosById(historyId, hisPosition);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setIsUsingFreeFlow(final boolean isUsingFreeFlow) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setIsUsingFreeFlow";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setIsUsingFreeFlow(isUsingFreeFlow);
            }
        });
    }

    /**
     * Void path. It pairs with the object-path getLimitTime.
     */
    @Override
    public void setLimitTime(final int limitTime) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setLimitTime";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setLimitTime(limitTime);
            }
        });
    }

    /**
     * Void path with two flags captured.
     */
    @Override
    public void setLoggerEnable(final boolean loggerEnable, final boolean playerLoggerEnable) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setLoggerEnable";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setLoggerEnable(loggerEnable, playerLoggerEnable);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setMediaSessionBgViewShow(final boolean show) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMediaSessionBgViewShow";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMediaSessionBgViewShow(show);
            }
        });
    }

    /**
     * Void path. The raw Map reference is captured, so later changes the caller makes to it may be
     * seen.
     */
    @Override
    public void setMixConfig(final Map params) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMixConfig";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixConfig(params);
            }
        });
    }

    /**
     * Void path with key and url captured.
     */
    @Override
    public void setMixDataSource(final double key, final String url) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMixDataSource";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixDataSource(key, url);
            }
        });
    }

    /**
     * Void path. The Map and the double named iskey are captured in that order.
     */
    @Override
    public void setMixDataSourceInfo(final Map params, final double iskey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMixDataSourceInfo";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixDataSourceInfo(params, iskey);
            }
        });
    }

    /**
     * Void path with key and loop flag captured.
     */
    @Override
    public void setMixLooper(final double key, final boolean isLoop) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMixLooper";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixLooper(key, isLoop);
            }
        });
    }

    /**
     * Void path with key and float speed captured.
     */
    @Override
    public void setMixSpeed(final double key, final float speed) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMixSpeed";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixSpeed(key, speed);
            }
        });
    }

    /**
     * Void path with key and start value captured.
     */
    @Override
    public void setMixStartPosition(final double key, final int start) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMixStartPosition";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixStartPosition(key, start);
            }
        });
    }

    /**
     * Void path with key and two float volumes captured.
     */
    @Override
    public void setMixVolume(final double key, final float left, final float right) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setMixVolume";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixVolume(key, left, right);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setNetMonitorEnable(final boolean enable) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setNetMonitorEnable";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNetMonitorEnable(enable);
            }
        });
    }

    /**
     * Void path with the id and Notification captured.
     */
    @Override
    public void setNotification(final int id, final Notification notification) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setNotification";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNotification(id, notification);
            }
        });
    }

    /**
     * Void path with no arguments.
     */
    @Override
    public void setNotificationAfterKilled() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setNotificationAfterKilled";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNotificationAfterKilled();
            }
        });
    }

    /**
     * Void path with one captured int.
     */
    @Override
    public void setNotificationType(final int type) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setNotificationType";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNotificationType(type);
            }
        });
    }

    /**
     * Void path with one captured int.
     */
    @Override
    public void setPageId(final int pageId) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPageId";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPageId(pageId);
            }
        });
    }

    /**
     * Void path with one captured int.
     */
    @Override
    public void setPageSize(final int pageSize) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPageSize";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPageSize(pageSize);
            }
        });
    }

    /**
     * Void path. The String, position and key are captured.
     */
    @Override
    public void setPlayByAlbumTracks(final String CommonTrackList, final int position, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayByAlbumTracks";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayByAlbumTracks(CommonTrackList, position, key);
            }
        });
    }

    /**
     * Void path with the track String and key captured.
     */
    @Override
    public void setPlayByTrack(final String track, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayByTrack";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayByTrack(track, key);
            }
        });
    }

    /**
     * Void path with the CdnConfigModel captured.
     */
    @Override
    public void setPlayCdnConfigureModel(final CdnConfigModel cdnConfigure) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayCdnConfigureModel";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayCdnConfigureModel(cdnConfigure);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setPlayFragmentIsShowing(final boolean isShowing) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayFragmentIsShowing";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayFragmentIsShowing(isShowing);
            }
        });
    }

    /**
     * Void path with the index captured.
     */
    @Override
    public void setPlayIndex(final int index) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayIndex";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayIndex(index);
            }
        });
    }

    /**
     * Void path. The Map and list references are captured and reach the delegate later when called
     * from the main thread.
     */
    @Override
    public void setPlayList(final Map param, final List<Track> list) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayList(param, list);
            }
        });
    }

    /**
     * Void path with the callback captured.
     */
    @Override
    public void setPlayListChangeListener(final IXmDataCallback dataChangeListener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayListChangeListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayListChangeListener(dataChangeListener);
            }
        });
    }

    /**
     * Void path. A later main-thread getPlayMode is queued behind it.
     */
    @Override
    public void setPlayMode(final String mode) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayMode";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayMode(mode);
            }
        });
    }

    /**
     * Void path with model name, category ID and key captured.
     */
    @Override
    public void setPlayModel(final String modelName, final int categoryId, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayModel";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayModel(modelName, categoryId, key);
            }
        });
    }

    /**
     * Void path. It pairs with the object-path getPlayScene.
     */
    @Override
    public void setPlayScene(final int playScene) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayScene";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayScene(playScene);
            }
        });
    }

    /**
     * Void path with the class name captured.
     */
    @Override
    public void setPlayStatisticClassName(final String className) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayStatisticClassName";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayStatisticClassName(className);
            }
        });
    }

    /**
     * Void path with one captured int.
     */
    @Override
    public void setPlayerProcessRequestEnvironment(final int environment) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPlayerProcessRequestEnvironment";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayerProcessRequestEnvironment(environment);
            }
        });
    }

    /**
     * Void path with the AdPreviewModel captured.
     */
    @Override
    public void setPreviewAdSource(final AdPreviewModel adPreviewModel) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setPreviewAdSource";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPreviewAdSource(adPreviewModel);
            }
        });
    }

    /**
     * Void path. Host, port, authorization and header Map are captured.
     */
    @Override
    public void setProxy(final String host, final int port, final String authorization, final Map header) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setProxy";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setProxy(host, port, authorization, header);
            }
        });
    }

    /**
     * Void path with the Config captured.
     */
    @Override
    public void setProxyNew(final Config config) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setProxyNew";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setProxyNew(config);
            }
        });
    }

    /**
     * Void path with the RecordModel captured.
     */
    @Override
    public void setRecordModel(final RecordModel model) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setRecordModel";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setRecordModel(model);
            }
        });
    }

    /**
     * Void path. It pairs with the object-path getTempo.
     */
    @Override
    public void setTempo(final float tempo) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setTempo";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTempo(tempo);
            }
        });
    }

    /**
     * Void path with the callback captured.
     */
    @Override
    public void setTokenInvalidForSDK(final IXmTokenInvalidForSDKCallBack callBack) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setTokenInvalidForSDK";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTokenInvalidForSDK(callBack);
            }
        });
    }

    /**
     * Void path with the AccessToken captured.
     */
    @Override
    public void setTokenToPlayForSDK(final AccessToken accessToken) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setTokenToPlayForSDK";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTokenToPlayForSDK(accessToken);
            }
        });
    }

    /**
     * Void path with one captured int.
     */
    @Override
    public void setTrackPlayQualityLevel(final int trackQuality) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setTrackPlayQualityLevel";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTrackPlayQualityLevel(trackQuality);
            }
        });
    }

    /**
     * Void path with the Track captured.
     */
    @Override
    public void setTrackToNext(final Track track) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setTrackToNext";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTrackToNext(track);
            }
        });
    }

    /**
     * Void path with the key and value Strings captured.
     */
    @Override
    public void setValueToPlayProcess(final String key, final String value) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setValueToPlayProcess";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setValueToPlayProcess(key, value);
            }
        });
    }

    /**
     * Void path with two float volumes captured.
     */
    @Override
    public void setVolume(final float leftVolume, final float rightVolume) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setVolume";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setVolume(leftVolume, rightVolume);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void setVolumeBalance(final boolean isOpen) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "setVolumeBalance";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setVolumeBalance(isOpen);
            }
        });
    }

    /**
     * Void path with the double key captured.
     */
    @Override
    public void startMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "startMixPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.startMixPlayer(key);
            }
        });
    }

    /**
     * Void path. From the main thread it returns before the delegate is asked to play.
     */
    @Override
    public void startPlay() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "startPlay";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.startPlay();
            }
        });
    }

    /**
     * Void path with the millisecond value captured.
     */
    @Override
    public void stopMixDelay(final long mills) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "stopMixDelay";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopMixDelay(mills);
            }
        });
    }

    /**
     * Void path with the double key captured.
     */
    @Override
    public void stopMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "stopMixPlayer";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopMixPlayer(key);
            }
        });
    }

    /**
     * Void path, queued in order with any earlier main-thread calls.
     */
    @Override
    public void stopPlay() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "stopPlay";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopPlay();
            }
        });
    }

    /**
     * Void path with no arguments.
     */
    @Override
    public void stopSoundPatch() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "stopSoundPatch";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopSoundPatch();
            }
        });
    }

    /**
     * Void path with album String, flag and key captured.
     */
    @Override
    public void subscribeAlbum(final String album, final boolean isSubscribed, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "subscribeAlbum";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.subscribeAlbum(album, isSubscribed, randomkey);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void syncCloudHistory(final boolean isNeedToPull) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "syncCloudHistory";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.syncCloudHistory(isNeedToPull);
            }
        });
    }

    /**
     * Void path. It is queued after any earlier main-thread registeAdsListener, so the two reach
     * the delegate in call order.
     */
    @Override
    public void unregisteAdsListener(final IXmAdsEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "unregisteAdsListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteAdsListener(listener);
            }
        });
    }

    /**
     * Void path with the callback captured.
     */
    @Override
    public void unregisteCustomDataCallBack(final IXmCustomDataCallBack iXmCustomDataCallBack) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "unregisteCustomDataCallBack";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteCustomDataCallBack(iXmCustomDataCallBack);
            }
        });
    }

    /**
     * Void path with the callback captured.
     */
    @Override
    public void unregisteMainDataSupportCallBack(final IXmMainDataSupportDataCallback iXmMainDataSupportDataCallback)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "unregisteMainDataSupportCallBack";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteMainDataSupportCallBack(iXmMainDataSupportDataCallback);
            }
        });
    }

    /**
     * Void path with the listener captured.
     */
    @Override
    public void unregisteMixPlayerListener(final IMixPlayerEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "unregisteMixPlayerListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteMixPlayerListener(listener);
            }
        });
    }

    /**
     * Void path. It is ordered after registePlayerListener when both come from the main thread.
     */
    @Override
    public void unregistePlayerListener(final IXmPlayerEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "unregistePlayerListener";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregistePlayerListener(listener);
            }
        });
    }

    /**
     * Void path with one captured flag.
     */
    @Override
    public void updateLoginInfoOnChange(final boolean isLogin) throws RemoteException
    {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "updateLoginInfoOnChange";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateLoginInfoOnChange(isLogin);
            }
        });
    }

    /**
     * Void path with no arguments.
     */
    @Override
    public void updateOnGetListenTime() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "updateOnGetListenTime";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateOnGetListenTime();
            }
        });
    }

    /**
     * Void path with album ID and two int values captured.
     */
    @Override
    public void updateSkipHeadTail(final long albumId, final int head, final int tail)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "updateSkipHeadTail";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateSkipHeadTail(albumId, head, tail);
            }
        });
    }

    /**
     * Void path with album ID and flag captured.
     */
    @Override
    public void updateSubscribeStatus(final long albumId, final boolean collect)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "updateSubscribeStatus";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateSubscribeStatus(albumId, collect);
            }
        });
    }

    /**
     * Void path with the Track captured.
     */
    @Override
    public void updateTrackDownloadUrlInPlayList(final Track track) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "updateTrackDownloadUrlInPlayList";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateTrackDownloadUrlInPlayList(track);
            }
        });
    }

    /**
     * Object path. It returns a boolean, so a main-thread caller waits for it, unlike
     * updateTrackDownloadUrlInPlayList.
     */
    @Override
    public boolean updateTrackInPlayList(final Track track) throws RemoteException {
        Boolean ret = (Boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {
            public String methodName() {
                return "updateTrackInPlayList";
            }

            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.updateTrackInPlayList(track);
            }
        });

        return ret;
    }

    /**
     * Void path with one captured String.
     */
    @Override
    public void updateXmPlayResource(final String xmPlayResource) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "updateXmPlayResource";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateXmPlayResource(xmPlayResource);
            }
        });
    }

    /**
     * Void path. The raw Map reference is captured and passed unchanged.
     */
    @Override
    public void updateXmResourceParams(final Map params) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "updateXmResourceParams";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateXmResourceParams(params);
            }
        });
    }

    /**
     * Void path with two flags captured, the last wrapper routed through
     * createReturnVoidOptMethod.
     */
    @Override
    public void useStatusChange(final boolean hasLogin, final boolean isVip) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {
            public String methodName() {
                return "useStatusChange";
            }

            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.useStatusChange(hasLogin, isVip);
            }
        });
    }
}
