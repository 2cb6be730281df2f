/*
 * Wraps a remote player interface so that calls made on the Android main thread do not block it
 * for long, while calls from any other thread go straight through. Each IXmPlayer method builds a
 * small anonymous invoker that calls the same method on the wrapped binder and names itself. It
 * then hands that invoker to one of two helpers: createReturnVoidOptMethod for calls without a
 * result, or createReturnObjectOptMethod for calls that return a value. Both helpers share one
 * single-thread executor, the optional timing recorder and the name of the last call the worker
 * started. On the main thread, void calls are queued and forgotten. Value calls are queued and
 * awaited for at most tryLockTime milliseconds, then fall back to running on the calling thread.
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
 * Can stand in wherever an IXmPlayer is expected. asBinder is the only method here that reaches
 * the wrapped binder without going through one of the two helpers.
 */
public class IXmPlayerOptimizationImpl implements IXmPlayer {

    /**
     * 有返回值的代理方法体
     */
    public interface IReturnObjectMethodInvoke extends IMethodInvokeBase {
        /**
         * Implementations call exactly one method on mOptAidl and return what it gives back. A
         * primitive result is autoboxed here, so the caller's cast unboxes it again. The call may
         * run on the worker thread, on the calling thread, or on both in turn, depending on how
         * the wait in createReturnObjectOptMethod ends.
         */
        Object objectMethodInvoke() throws RemoteException;
    }

    /**
     * 无返回值的代理方法体
     */
    public interface IReturnVoidMethodInvoke extends IMethodInvokeBase {
        /**
         * Implementations call one void method on mOptAidl. On the main thread this runs later on
         * the worker thread, and anything it throws is only printed there.
         */
        void voidMethodInvoke() throws RemoteException;
    }

    /**
     * 方法名,用于耗时记录
     */
    public interface IMethodInvokeBase {
        /**
         * The returned string is what methodRuntime receives and what lastMethodName holds. Each
         * wrapper below returns the literal name of the interface method it forwards, so timing
         * reports can be grouped by that name.
         */
        String methodName();
    }

    /**
     * Optional sink for per-call durations and for reports of failed waits. It is null-checked
     * before every use, so passing null simply turns recording off.
     */
    private IAidlRecord mAidlRecord;

    /**
     * 主线程等待结果的超时时间,单位毫秒
     */
    private int tryLockTime;

    /**
     * 单线程异步执行方法
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // Every task submitted to mExecutorService runs on the one thread this factory creates.
        // That gives strict first-in, first-out order among all calls the main thread hands off.
        @Override
        public Thread newThread(Runnable r) {
            // The fixed thread name makes the worker easy to spot in thread dumps and stack
            // traces.
            return new Thread(r, "aidl_optimization_single");
        }
    });

    /**
     * The worker thread writes this just before each queued call starts, for both void and value
     * calls. A timed-out main-thread wait reads it to report which call had last begun on the
     * worker. It stays null until the first queued task starts.
     */
    private String lastMethodName;

    /**
     * Uses a 3000 ms wait limit and no recorder. With these defaults, a main-thread call that
     * returns a value blocks for up to three seconds before falling back.
     */
    public IXmPlayerOptimizationImpl(IXmPlayer binder) {
        this(binder, 3000, null);
    }

    /**
     * @param binder 被代理的原aidl对象
     * @param tryLockTime 主线程调用时等待结果的超时时间,单位毫秒,必须大于0
     * @param aidlRecord 方法耗时记录,可以为空
     */
    public IXmPlayerOptimizationImpl(IXmPlayer binder, int tryLockTime, IAidlRecord aidlRecord) {
        // The wrapped binder is kept as given, even if it is null. With a null binder, void calls
        // are silently dropped, value calls throw RemoteException, and asBinder returns null.
        mOptAidl = binder;
        this.tryLockTime = tryLockTime;
        // Zero and negative limits are rejected. A limit of 0 would make every main-thread wait
        // time out at once and always take the fallback path.
        if (this.tryLockTime <= 0) {
            throw new IllegalArgumentException("tryLockTime 需要大于0");
        }
        // May be null; see mAidlRecord.
        mAidlRecord = aidlRecord;
    }

    /**
     * 原AIDL代理
     */
    private IXmPlayer mOptAidl;

    /**
     * 处理没有返回值的方法,主线程调用时交给子线程异步执行
     * 
     * @param voidInvoke 无返回值代理的方法体
     */
    public void createReturnVoidOptMethod(final IReturnVoidMethodInvoke voidInvoke) throws RemoteException {
        // Without a binder there is nothing to call, so the request is discarded without any
        // error. The value-returning helper throws in the same situation instead.
        if (mOptAidl == null) {
            return;
        }

        /**
         * 处理线程问题
         */
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // This runs on the caller's thread, so a RemoteException or runtime exception reaches
            // the caller unchanged. In that case methodRuntime is skipped, because the throw
            // leaves before the timing line.
            long time = System.currentTimeMillis();
            voidInvoke.voidMethodInvoke();
            if (mAidlRecord != null) {
                mAidlRecord.methodRuntime(voidInvoke.methodName(), System.currentTimeMillis() - time);
            }
            // Calls from background threads skip the executor queue. Their order relative to
            // main-thread calls still waiting in the queue therefore depends on timing, not on the
            // order in which they were issued.
            return;
        }

        /**
         * 如果线程为主线程,则扔到子线程执行
         */
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The binder is checked again when the task finally runs, because it executes some
                // time after it was queued.
                if (mOptAidl == null) {
                    return;
                }
                try {
                    long time = System.currentTimeMillis();
                    // This is recorded before the call, so if the call hangs, a later timed-out
                    // wait reports this method's name.
                    lastMethodName = voidInvoke.methodName();
                    voidInvoke.voidMethodInvoke();
                    if (mAidlRecord != null) {
                        mAidlRecord.methodRuntime(voidInvoke.methodName(), System.currentTimeMillis() - time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理有返回值的方法: 非主线程直接调用; 主线程则交给子线程执行并限时等待结果,
     * 子线程未开始执行或等待失败时在当前线程直接调用
     * 
     * @param objectInvoke 有返回值的代理方法
     */
    public Object createReturnObjectOptMethod(final IReturnObjectMethodInvoke objectInvoke) throws RemoteException {

        // Unlike the void helper, a missing binder is reported as a RemoteException. That is the
        // only checked exception the callers declare.
        if (mOptAidl == null) {
            throw new RemoteException("代理方法必须传递进来");
        }

        /**
         * 处理线程问题
         */
        if (Looper.getMainLooper() != Looper.myLooper()) {
            long time = System.currentTimeMillis();
            Object objectMethodInvoke = objectInvoke.objectMethodInvoke();
            if (mAidlRecord != null) {
                mAidlRecord.methodRuntime(objectInvoke.methodName(), System.currentTimeMillis() - time);
            }
            return objectMethodInvoke;
        }

        /**
         * 使用线程去处理,如果超时,使用原aidl处理
         */
        AtomicBoolean hasInvoked = new AtomicBoolean(false);

        // Holds the task so that it can be cancelled or awaited again in the catch block. The
        // submit call sits inside the try, so a rejected submission throws
        // RejectedExecutionException straight out of this method.
        Future<Object> future = null;
        try {
            // The task joins the same FIFO queue as the void tasks. It sees the effects of every
            // void call the main thread issued before it, as long as it gets to run on the worker.
            future = mExecutorService.submit(new Callable<Object>() {

                @Override
                public Object call() throws Exception {
                    // Set first, before any work, so the catch block can tell "still waiting in
                    // the queue" apart from "already started on the worker".
                    hasInvoked.set(true);
                    long time = System.currentTimeMillis();
                    try {
                        lastMethodName = objectInvoke.methodName();
                        Object result = objectInvoke.objectMethodInvoke();
                        if (mAidlRecord != null) {
                            mAidlRecord.methodRuntime(objectInvoke.methodName(), System.currentTimeMillis() - time);
                        }
                        return result;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return e;
                    }
                }
            });

            // Blocks the main thread for at most tryLockTime milliseconds. With the default of
            // 3000, a reply after 2999 ms is returned from here, while one after 3001 ms leads
            // into the catch block.
            Object object = future.get(tryLockTime, TimeUnit.MILLISECONDS);
            /**
             * 子线程调用抛出的 RemoteException 在此重新抛出
             */
            if (object instanceof RemoteException) {
                // The wrapped binder failed inside the worker. The caller sees the same
                // RemoteException it would have seen from a direct call.
                throw (RemoteException) object;
            }
            return object;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            /**
             * 等待失败,记录子线程最后执行的方法名
             */
            if (mAidlRecord != null) {
                // lastMethodName may name an earlier queued call rather than this one. Example: a
                // queued void call runs for 5000 ms, then this value call waits 3000 ms in the
                // queue and times out. The report then names that void call, the one holding the
                // worker.
                mAidlRecord.tryLockFailLastMethod(lastMethodName);
            }

            /**
             * 1.子线程还没开始执行,取消任务后直接调用
             */
            if (!hasInvoked.get()) {
                // The worker never reached this task. It is cancelled without interrupting
                // anything and the binder is called right here on the main thread. It therefore
                // runs ahead of any void calls still queued behind the busy one.
                future.cancel(false);
                long time = System.currentTimeMillis();
                // Because this runs out of queue order, a read issued just after a queued write
                // can return the state from before that write. Example: setPlayList is still
                // queued when getPlayListSize times out here, so the old size is returned.
                Object methodInvoke = objectInvoke.objectMethodInvoke();
                if (mAidlRecord != null) {
                    mAidlRecord.methodRuntime(objectInvoke.methodName(), System.currentTimeMillis() - time);
                }
                return methodInvoke;
            }

            /**
             * 2.子线程已经开始执行,继续等待结果
             */
            try {
                // The task has already started on the worker, so the wait continues with no time
                // limit until it finishes. After a timeout the main thread can therefore block for
                // longer than tryLockTime.
                Object o = future.get();
                // The same unwrapping as in the timed wait, so a RemoteException raised inside the
                // worker keeps its type.
                if (o instanceof RemoteException) {
                    throw (RemoteException) o;
                }
                return o;
            } catch (ExecutionException e2) {
                // Reached at once when the first get already failed with an ExecutionException.
                // The Future keeps that failure, so the second get throws it again without
                // waiting.
                e2.printStackTrace();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }

            /**
             * 等待结果失败,直接调用
             */
            long time = System.currentTimeMillis();
            Object methodInvoke = objectInvoke.objectMethodInvoke();
            if (mAidlRecord != null) {
                mAidlRecord.methodRuntime(objectInvoke.methodName(), System.currentTimeMillis() - time);
            }
            return methodInvoke;
        }
    }

    /**
     * Void path. The list reference is captured, not copied. If the caller changes the list before
     * a queued call runs, the binder receives the changed contents.
     */
    @Override
    public void addPlayList(final List<Track> list) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.addPlayList(list);
            }

            @Override
            public String methodName() {
                return "addPlayList";
            }
        });
    }

    /**
     * Void path. From the main thread this returns before the binder is reached, so a
     * RemoteException is printed on the worker and never rethrown.
     */
    @Override
    public void addSoundPatch(final SoundPatchInfo soundPatchInfo) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.addSoundPatch(soundPatchInfo);
            }

            @Override
            public String methodName() {
                return "addSoundPatch";
            }
        });
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped binder's own IBinder without using the executor, or null when no
        // binder was given.
        return mOptAidl != null ? mOptAidl.asBinder() : null;
    }

    /**
     * Void path. All four primitive arguments are captured by value at call time, so later changes
     * in the caller cannot affect the queued call.
     */
    @Override
    public void browseAlbums(final long categoryId, final int page, final int pageSize, final long key)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.browseAlbums(categoryId, page, pageSize, key);
            }

            @Override
            public String methodName() {
                return "browseAlbums";
            }
        });
    }

    /**
     * Void path. Takes no arguments, so the queued task only depends on the state of the binder
     * when the worker reaches it.
     */
    @Override
    public void clearAllLocalHistory() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearAllLocalHistory();
            }

            @Override
            public String methodName() {
                return "clearAllLocalHistory";
            }
        });
    }

    /**
     * Void path. The boolean flag is captured at call time and passed through unchanged.
     */
    @Override
    public void clearAllPlayHistory(final boolean shouldClearSyncCloud) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearAllPlayHistory(shouldClearSyncCloud);
            }

            @Override
            public String methodName() {
                return "clearAllPlayHistory";
            }
        });
    }

    /**
     * Void path. From the main thread it takes effect only after every earlier main-thread task
     * has finished.
     */
    @Override
    public void clearPlayCache() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearPlayCache();
            }

            @Override
            public String methodName() {
                return "clearPlayCache";
            }
        });
    }

    /**
     * Void path. A value call from the main thread issued after this one still sees the earlier
     * state if its wait times out before this task has run.
     */
    @Override
    public void clearPlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.clearPlayList();
            }

            @Override
            public String methodName() {
                return "clearPlayList";
            }
        });
    }

    /**
     * Void path. The ConfigWrapItem reference is shared with the caller until the worker uses it.
     */
    @Override
    public void configureItem(final ConfigWrapItem item) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.configureItem(item);
            }

            @Override
            public String methodName() {
                return "configureItem";
            }
        });
    }

    /**
     * Void path, with no arguments. Exceptions thrown by the binder reach the caller only when it
     * is called from a non-main thread.
     */
    @Override
    public void createMixPlayerService() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.createMixPlayerService();
            }

            @Override
            public String methodName() {
                return "createMixPlayerService";
            }
        });
    }

    /**
     * Void path. The HistoryModel object is passed by reference to the queued task.
     */
    @Override
    public void deletePlayHistory(final HistoryModel historyModel) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.deletePlayHistory(historyModel);
            }

            @Override
            public String methodName() {
                return "deletePlayHistory";
            }
        });
    }

    /**
     * Void path. The Radio object is captured as a reference and handed to the binder when the
     * task runs.
     */
    @Override
    public void deleteRadioHistory(final Radio rh) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.deleteRadioHistory(rh);
            }

            @Override
        public String methodName() {
            return "deleteRadioHistory";
        }
        });
    }

    /**
     * Void path. Later main-thread calls queued behind it run only after it has finished.
     */
    @Override
    public void destroyMixPlayerService() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.destroyMixPlayerService();
            }

            @Override
            public String methodName() {
                return "destroyMixPlayerService";
            }
        });
    }

    /**
     * Void path without arguments. A null binder makes it a silent no-op.
     */
    @Override
    public void exitSoundAd() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.exitSoundAd();
            }

            @Override
            public String methodName() {
                return "exitSoundAd";
            }
        });
    }

    /**
     * Despite its name this method returns nothing, so the main thread only queues the request.
     * Any outcome must arrive by some other route, such as a registered callback.
     */
    @Override
    public void getAlbumByCategoryId(final long categoryid, final int page, final int pageSize, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAlbumByCategoryId(categoryid, page, pageSize, randomkey);
            }

            @Override
            public String methodName() {
                return "getAlbumByCategoryId";
            }
        });
    }

    /**
     * Void path. Five primitive arguments are captured by value and forwarded in the same order.
     */
    @Override
    public void getAlbumByCategoryIdAndTag(final long categoryid, final int tagid, final int page, final int pageSize,
            final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAlbumByCategoryIdAndTag(categoryid, tagid, page, pageSize, key);
            }

            @Override
            public String methodName() {
                return "getAlbumByCategoryIdAndTag";
            }
        });
    }

    /**
     * Void path. The trackInfo string and the numeric arguments are fixed when the call is made.
     */
    @Override
    public void getAlbumInfo(final long albumId, final int sort, final int page, final String trackInfo,
            final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAlbumInfo(albumId, sort, page, trackInfo, randomKey);
            }

            @Override
            public String methodName() {
                return "getAlbumInfo";
            }
        });
    }

    /**
     * Value path. The binder's int is boxed to Integer by objectMethodInvoke and unboxed by the
     * cast. Example: a result of 2 travels as Integer 2 and comes back as 2.
     */
    @Override
    public int getAlbumSortByAlbumId(final long albumId) throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getAlbumSortByAlbumId(albumId);
            }

            @Override
            public String methodName() {
                return "getAlbumSortByAlbumId";
            }
        });
    }

    /**
     * Void path. From the main thread the request is queued and this method returns immediately.
     */
    @Override
    public void getAttentionAlbum(final int pageSize, final String lastShowTime, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getAttentionAlbum(pageSize, lastShowTime, randomkey);
            }

            @Override
            public String methodName() {
                return "getAttentionAlbum";
            }
        });
    }

    /**
     * Void path. Three primitive arguments are captured at call time.
     */
    @Override
    public void getCategoriesList(final int page, final int pageSize, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getCategoriesList(page, pageSize, randomkey);
            }

            @Override
            public String methodName() {
                return "getCategoriesList";
            }
        });
    }

    /**
     * Void path. The single key is captured by value.
     */
    @Override
    public void getCategoryModelList(final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getCategoryModelList(key);
            }

            @Override
            public String methodName() {
                return "getCategoryModelList";
            }
        });
    }

    /**
     * Value path. A null String from the binder passes through the reference cast unchanged.
     */
    @Override
    public String getCurPlayUrl() throws RemoteException {
        return (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurPlayUrl();
            }

            @Override
            public String methodName() {
                return "getCurPlayUrl";
            }
        });
    }

    /**
     * Value path. On the main thread this blocks for up to tryLockTime, then may call the binder
     * directly.
     */
    @Override
    public Advertis getCurSoundAd() throws RemoteException {
        return (Advertis) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurSoundAd();
            }

            @Override
            public String methodName() {
                return "getCurSoundAd";
            }
        });
    }

    /**
     * Value path. The reference cast keeps a null result as null.
     */
    @Override
    public AdvertisList getCurSoundAdList() throws RemoteException {
        return (AdvertisList) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurSoundAdList();
            }

            @Override
            public String methodName() {
                return "getCurSoundAdList";
            }
        });
    }

    /**
     * Value path. After a timeout in the queue it reads the binder directly, possibly before
     * earlier queued void calls have taken effect.
     */
    @Override
    public Track getCurTrack() throws RemoteException {
        return (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurTrack();
            }

            @Override
            public String methodName() {
                return "getCurTrack";
            }
        });
    }

    /**
     * Value path. The int result is boxed on the way out of objectMethodInvoke and unboxed by this
     * cast. A boxed primitive is never null, so the unboxing cannot fail.
     */
    @Override
    public int getCurrIndex() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurrIndex();
            }

            @Override
            public String methodName() {
                return "getCurrIndex";
            }
        });
    }

    /**
     * Value path. The long result is returned inside a Long and unboxed by the (long) cast.
     */
    @Override
    public long getCurrentTrackPlayedDuration() throws RemoteException {
        return (long) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getCurrentTrackPlayedDuration();
            }

            @Override
            public String methodName() {
                return "getCurrentTrackPlayedDuration";
            }
        });
    }

    /**
     * Value path. The int result goes through the same box and unbox round trip as the other int
     * getters.
     */
    @Override
    public int getDefultPageSize() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDefultPageSize();
            }

            @Override
            public String methodName() {
                return "getDefultPageSize";
            }
        });
    }

    /**
     * Value path. A raw Map is returned exactly as the binder gives it.
     */
    @Override
    public Map getDelayMillsInfo() throws RemoteException {
        return (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDelayMillsInfo();
            }

            @Override
            public String methodName() {
                return "getDelayMillsInfo";
            }
        });
    }

    /**
     * Value path. The Map comes back through the same Future or through the direct fallback call.
     */
    @Override
    public Map getDubPlayStatistics() throws RemoteException {
        return (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDubPlayStatistics();
            }

            @Override
            public String methodName() {
                return "getDubPlayStatistics";
            }
        });
    }

    /**
     * Value path. Example: 180000 from the binder becomes Integer 180000 and then 180000 again
     * after the cast.
     */
    @Override
    public int getDuration() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getDuration();
            }

            @Override
            public String methodName() {
                return "getDuration";
            }
        });
    }

    /**
     * Value path. The cast to List of Advertis is unchecked, so element types are not verified
     * here.
     */
    @Override
    public List<Advertis> getForwardAd() throws RemoteException {
        return (List<Advertis>) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getForwardAd();
            }

            @Override
            public String methodName() {
                return "getForwardAd";
            }
        });
    }

    /**
     * Value path. Unchecked generic cast of the returned list.
     */
    @Override
    public List<Radio> getHisRadioList() throws RemoteException {
        return (List<Radio>) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHisRadioList();
            }

            @Override
            public String methodName() {
                return "getHisRadioList";
            }
        });
    }

    /**
     * Value path. The radio id is captured as a primitive for the queued task.
     */
    @Override
    public Radio getHistoryInfoByRadioID(final long ts_id) throws RemoteException {
        return (Radio) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHistoryInfoByRadioID(ts_id);
            }

            @Override
            public String methodName() {
                return "getHistoryInfoByRadioID";
            }
        });
    }

    /**
     * Value path. The keys string is captured by reference, and a String cannot change.
     */
    @Override
    public String getHistoryPos(final String keys) throws RemoteException {
        return (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHistoryPos(keys);
            }

            @Override
            public String methodName() {
                return "getHistoryPos";
            }
        });
    }

    /**
     * Value path. Unboxes the Integer produced from the binder's int.
     */
    @Override
    public int getHistoryTrackListSize() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getHistoryTrackListSize();
            }

            @Override
            public String methodName() {
                return "getHistoryTrackListSize";
            }
        });
    }

    /**
     * Void path. The boolean and the three numbers are captured at call time.
     */
    @Override
    public void getHotContent(final boolean preloading, final int configureid, final int pageSize, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getHotContent(preloading, configureid, pageSize, randomkey);
            }

            @Override
            public String methodName() {
                return "getHotContent";
            }
        });
    }

    /**
     * Value path. Returns the binder's String, or null, unchanged.
     */
    @Override
    public String getLastPlayTrackInAlbum(final String Ids) throws RemoteException {
        return (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getLastPlayTrackInAlbum(Ids);
            }

            @Override
            public String methodName() {
                return "getLastPlayTrackInAlbum";
            }
        });
    }

    /**
     * Value path for an int, with the same timeout and fallback rules as every other getter.
     */
    @Override
    public int getLimitTime() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getLimitTime();
            }

            @Override
            public String methodName() {
                return "getLimitTime";
            }
        });
    }

    /**
     * Void path. Four primitive arguments are captured by value.
     */
    @Override
    public void getMainHotContent(final int pageId, final int pageSize, final int configid, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getMainHotContent(pageId, pageSize, configid, randomkey);
            }

            @Override
            public String methodName() {
                return "getMainHotContent";
            }
        });
    }

    /**
     * Value path. The int is boxed and unboxed as in the other int getters.
     */
    @Override
    public int getMixCurPercent() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixCurPercent();
            }

            @Override
            public String methodName() {
                return "getMixCurPercent";
            }
        });
    }

    /**
     * Value path. The double key is captured, and the long result is unboxed by the cast.
     */
    @Override
    public long getMixCurPosition(final double key) throws RemoteException {
        return (long) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixCurPosition(key);
            }

            @Override
            public String methodName() {
                return "getMixCurPosition";
            }
        });
    }

    /**
     * Value path. The double key is captured, and the Map is returned as given.
     */
    @Override
    public Map getMixDataSourceInfo(final double key) throws RemoteException {
        return (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixDataSourceInfo(key);
            }

            @Override
            public String methodName() {
                return "getMixDataSourceInfo";
            }
        });
    }

    /**
     * Value path. The long result travels as a Long through the Future.
     */
    @Override
    public long getMixDuration(final double key) throws RemoteException {
        return (long) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixDuration(key);
            }

            @Override
            public String methodName() {
                return "getMixDuration";
            }
        });
    }

    /**
     * Value path. The String result passes through the reference cast unchanged.
     */
    @Override
    public String getMixPlaySource(final double key) throws RemoteException {
        return (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixPlaySource(key);
            }

            @Override
            public String methodName() {
                return "getMixPlaySource";
            }
        });
    }

    /**
     * Value path. The MixTrack reference is returned as the binder gives it.
     */
    @Override
    public MixTrack getMixPlayTrack() throws RemoteException {
        return (MixTrack) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixPlayTrack();
            }

            @Override
            public String methodName() {
                return "getMixPlayTrack";
            }
        });
    }

    /**
     * Value path with a raw List result, so there is no element type check.
     */
    @Override
    public List getMixPlayerKeys() throws RemoteException {
        return (List) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getMixPlayerKeys();
            }

            @Override
            public String methodName() {
                return "getMixPlayerKeys";
            }
        });
    }

    /**
     * Void path. Page, page size and key are fixed at call time.
     */
    @Override
    public void getMyCollect(final int page, final int pageSize, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getMyCollect(page, pageSize, key);
            }

            @Override
            public String methodName() {
                return "getMyCollect";
            }
        });
    }

    /**
     * Void path. Four primitive arguments are captured by value.
     */
    @Override
    public void getNewRank(final int catagoryId, final int rankId, final int pageSize, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getNewRank(catagoryId, rankId, pageSize, randomkey);
            }

            @Override
            public String methodName() {
                return "getNewRank";
            }
        });
    }

    /**
     * Void path. Although named like a getter, it returns nothing, so the main thread only queues
     * it.
     */
    @Override
    public void getNextPlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getNextPlayList();
            }

            @Override
            public String methodName() {
                return "getNextPlayList";
            }
        });
    }

    /**
     * Value path. It may be answered on the worker or, after a queue timeout, directly on the main
     * thread.
     */
    @Override
    public Track getNextTrack() throws RemoteException {
        return (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getNextTrack();
            }

            @Override
            public String methodName() {
                return "getNextTrack";
            }
        });
    }

    /**
     * Value path. The raw Map result passes through unchanged.
     */
    @Override
    public Map getParam() throws RemoteException {
        return (Map) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getParam();
            }

            @Override
            public String methodName() {
                return "getParam";
            }
        });
    }

    /**
     * Void path. One key is captured by value.
     */
    @Override
    public void getParseDeviceInfo(final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getParseDeviceInfo(randomkey);
            }

            @Override
            public String methodName() {
                return "getParseDeviceInfo";
            }
        });
    }

    /**
     * Value path. Example: 42000 from the binder is boxed to Integer 42000 and unboxed back to
     * 42000.
     */
    @Override
    public int getPlayCurrPosition() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayCurrPosition();
            }

            @Override
            public String methodName() {
                return "getPlayCurrPosition";
            }
        });
    }

    /**
     * Value path. The int selector is captured, and the result is cast unchecked to List of Track.
     */
    @Override
    public List<Track> getPlayList(final int what) throws RemoteException {
        return (List<Track>) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayList(what);
            }

            @Override
            public String methodName() {
                return "getPlayList";
            }
        });
    }

    /**
     * Value path. The boolean result is boxed to Boolean, then unboxed by the cast.
     */
    @Override
    public boolean getPlayListOrder() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayListOrder();
            }

            @Override
            public String methodName() {
                return "getPlayListOrder";
            }
        });
    }

    /**
     * Value path. After a queue timeout it can report the size from before a setPlayList that is
     * still queued.
     */
    @Override
    public int getPlayListSize() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayListSize();
            }

            @Override
            public String methodName() {
                return "getPlayListSize";
            }
        });
    }

    /**
     * Value path. A String result passes through unchanged.
     */
    @Override
    public String getPlayMode() throws RemoteException {
        return (String) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayMode();
            }

            @Override
            public String methodName() {
                return "getPlayMode";
            }
        });
    }

    /**
     * Value path. The int result is unboxed by the cast.
     */
    @Override
    public int getPlayScene() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayScene();
            }

            @Override
            public String methodName() {
                return "getPlayScene";
            }
        });
    }

    /**
     * Value path. The int result makes the same Integer round trip as the other int getters.
     */
    @Override
    public int getPlaySourceType() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlaySourceType();
            }

            @Override
            public String methodName() {
                return "getPlaySourceType";
            }
        });
    }

    /**
     * Value path. The int result is unboxed by the cast.
     */
    @Override
    public int getPlayerStatus() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getPlayerStatus();
            }

            @Override
            public String methodName() {
                return "getPlayerStatus";
            }
        });
    }

    /**
     * Void path. Like getNextPlayList it yields nothing, so from the main thread it only queues
     * the request.
     */
    @Override
    public void getPrePlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getPrePlayList();
            }

            @Override
            public String methodName() {
                return "getPrePlayList";
            }
        });
    }

    /**
     * Void path. The key is captured by value.
     */
    @Override
    public void getProvinces(final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getProvinces(randomKey);
            }

            @Override
            public String methodName() {
                return "getProvinces";
            }
        });
    }

    /**
     * Value path. The Radio reference, or null, is returned as is.
     */
    @Override
    public Radio getRadio() throws RemoteException {
        return (Radio) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getRadio();
            }

            @Override
            public String methodName() {
                return "getRadio";
            }
        });
    }

    /**
     * Void path. The five primitive arguments are captured in the order they are forwarded.
     */
    @Override
    public void getRadioList(final int radioType, final long provinceCode, final int pageSize, final int pageId,
            final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRadioList(radioType, provinceCode, pageSize, pageId, randomKey);
            }

            @Override
            public String methodName() {
                return "getRadioList";
            }
        });
    }

    /**
     * Void path. The String id and the numeric key are captured at call time.
     */
    @Override
    public void getRadioSchedules(final String radioId, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRadioSchedules(radioId, randomKey);
            }

            @Override
            public String methodName() {
                return "getRadioSchedules";
            }
        });
    }

    /**
     * Void path. Two Strings and two numbers are captured by value or by immutable reference.
     */
    @Override
    public void getRank(final String catalogId, final String radioId, final int rankId, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRank(catalogId, radioId, rankId, randomkey);
            }

            @Override
            public String methodName() {
                return "getRank";
            }
        });
    }

    /**
     * Void path. Both ids are captured as primitives.
     */
    @Override
    public void getRecommendAlbumListByAlbumId(final long albumId, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRecommendAlbumListByAlbumId(albumId, randomKey);
            }

            @Override
            public String methodName() {
                return "getRecommendAlbumListByAlbumId";
            }
        });
    }

    /**
     * Void path. Both ids are captured as primitives.
     */
    @Override
    public void getRecommendAlbumListByTrackId(final long trackId, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getRecommendAlbumListByTrackId(trackId, randomKey);
            }

            @Override
            public String methodName() {
                return "getRecommendAlbumListByTrackId";
            }
        });
    }

    /**
     * Void path. Six arguments are captured and forwarded unchanged.
     */
    @Override
    public void getSourseLists(final String key, final int categoryid, final int page, final int pageSize,
            final int mode, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSourseLists(key, categoryid, page, pageSize, mode, randomkey);
            }

            @Override
            public String methodName() {
                return "getSourseLists";
            }
        });
    }

    /**
     * Void path. Four primitive arguments are captured by value.
     */
    @Override
    public void getSpecialListenList(final int rankId, final int pageSize, final int playerType, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSpecialListenList(rankId, pageSize, playerType, randomkey);
            }

            @Override
            public String methodName() {
                return "getSpecialListenList";
            }
        });
    }

    /**
     * Void path. Four primitive arguments are captured by value.
     */
    @Override
    public void getSubjectDetail(final int page, final int pageSize, final long categoryid, final long key)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSubjectDetail(page, pageSize, categoryid, key);
            }

            @Override
            public String methodName() {
                return "getSubjectDetail";
            }
        });
    }

    /**
     * Void path. The boolean flag and the three numbers are fixed when the call is made.
     */
    @Override
    public void getSuggestAlbums(final int pageSize, final int offset, final boolean loginSelect, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getSuggestAlbums(pageSize, offset, loginSelect, randomkey);
            }

            @Override
            public String methodName() {
                return "getSuggestAlbums";
            }
        });
    }

    /**
     * Void path. Both ids are captured as primitives.
     */
    @Override
    public void getTags(final long albumId, final long randomKey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTags(albumId, randomKey);
            }

            @Override
            public String methodName() {
                return "getTags";
            }
        });
    }

    /**
     * Value path. The float is boxed to Float and unboxed by the (float) cast. Example: 1.5f comes
     * back as 1.5f.
     */
    @Override
    public float getTempo() throws RemoteException {
        return (float) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTempo();
            }

            @Override
            public String methodName() {
                return "getTempo";
            }
        });
    }

    /**
     * Value path. The long result is unboxed by the cast.
     */
    @Override
    public long getTotalBufferDuration() throws RemoteException {
        return (long) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTotalBufferDuration();
            }

            @Override
            public String methodName() {
                return "getTotalBufferDuration";
            }
        });
    }

    /**
     * Value path. The index is captured by value, and the Track, or null, is returned.
     */
    @Override
    public Track getTrack(final int index) throws RemoteException {
        return (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrack(index);
            }

            @Override
            public String methodName() {
                return "getTrack";
            }
        });
    }

    /**
     * Value path. The int result is unboxed by the cast.
     */
    @Override
    public int getTrackBufferPercentage() throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackBufferPercentage();
            }

            @Override
            public String methodName() {
                return "getTrackBufferPercentage";
            }
        });
    }

    /**
     * Value path. The track id is captured by value, and the reference result is returned as is.
     */
    @Override
    public Track getTrackByHistory(final long trackId) throws RemoteException {
        return (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackByHistory(trackId);
            }

            @Override
            public String methodName() {
                return "getTrackByHistory";
            }
        });
    }

    /**
     * Void path. Both ids are captured as primitives.
     */
    @Override
    public void getTrackDetailInfo(final long trackId, final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTrackDetailInfo(trackId, randomkey);
            }

            @Override
            public String methodName() {
                return "getTrackDetailInfo";
            }
        });
    }

    /**
     * Value path. The id is captured, and the int result is unboxed by the cast.
     */
    @Override
    public int getTrackIndex(final long trackId) throws RemoteException {
        return (int) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackIndex(trackId);
            }

            @Override
            public String methodName() {
                return "getTrackIndex";
            }
        });
    }

    /**
     * Value path. The main thread still waits at most tryLockTime before falling back to a direct
     * call.
     */
    @Override
    public Track getTrackInfoSync(final long trackId) throws RemoteException {
        return (Track) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackInfoSync(trackId);
            }

            @Override
            public String methodName() {
                return "getTrackInfoSync";
            }
        });
    }

    /**
     * Value path. The result is cast unchecked to List of HistoryModel.
     */
    @Override
    public List<HistoryModel> getTrackList() throws RemoteException {
        return (List<HistoryModel>) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackList();
            }

            @Override
            public String methodName() {
                return "getTrackList";
            }
        });
    }

    /**
     * Void path. Four primitive arguments are captured by value.
     */
    @Override
    public void getTrackListByLastTrack(final long albumId, final long trackId, final int direction,
            final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTrackListByLastTrack(albumId, trackId, direction, randomkey);
            }

            @Override
            public String methodName() {
                return "getTrackListByLastTrack";
            }
        });
    }

    /**
     * Void path. The boolean and the numeric arguments are captured at call time.
     */
    @Override
    public void getTrackListByTrackIdAtAlbum(final long trackId, final long offset, final boolean isHistory,
            final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getTrackListByTrackIdAtAlbum(trackId, offset, isHistory, randomkey);
            }

            @Override
            public String methodName() {
                return "getTrackListByTrackIdAtAlbum";
            }
        });
    }

    /**
     * Value path. maxSize is captured by value, and the result is cast unchecked to a generic
     * List.
     */
    @Override
    public List<HistoryModel> getTrackListHis(final int maxSize) throws RemoteException {
        return (List<HistoryModel>) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.getTrackListHis(maxSize);
            }

            @Override
            public String methodName() {
                return "getTrackListHis";
            }
        });
    }

    /**
     * Void path. The key is captured by value.
     */
    @Override
    public void getUserInfo(final long randomkey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.getUserInfo(randomkey);
            }

            @Override
            public String methodName() {
                return "getUserInfo";
            }
        });
    }

    /**
     * Value path. The Boolean is unboxed by the cast. A false result and a fallback result look
     * the same to the caller.
     */
    @Override
    public boolean hasNextSound() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.hasNextSound();
            }

            @Override
            public String methodName() {
                return "hasNextSound";
            }
        });
    }

    /**
     * Value path. The boolean result makes the Boolean round trip through the Future.
     */
    @Override
    public boolean hasPreSound() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.hasPreSound();
            }

            @Override
            public String methodName() {
                return "hasPreSound";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean haveNextPlayList() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.haveNextPlayList();
            }

            @Override
            public String methodName() {
                return "haveNextPlayList";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean havePrePlayList() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.havePrePlayList();
            }

            @Override
            public String methodName() {
                return "havePrePlayList";
            }
        });
    }

    /**
     * Void path. On the main thread the three Strings are forwarded only when the worker reaches
     * the task, after any earlier queued calls.
     */
    @Override
    public void init(final String appsecet, final String key, final String packid) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.init(appsecet, key, packid);
            }

            @Override
            public String methodName() {
                return "init";
            }
        });
    }

    /**
     * Void path. The list is captured by reference, so the caller's later edits show up if the
     * task is still queued.
     */
    @Override
    public void insertPlayListHead(final List<Track> playList) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.insertPlayListHead(playList);
            }

            @Override
            public String methodName() {
                return "insertPlayListHead";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isAdPlaying() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isAdPlaying();
            }

            @Override
            public String methodName() {
                return "isAdPlaying";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isAdsActive() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isAdsActive();
            }

            @Override
            public String methodName() {
                return "isAdsActive";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isBuffering() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isBuffering();
            }

            @Override
            public String methodName() {
                return "isBuffering";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isContinuePlayWhileAuditionTrackPlayComplete() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isContinuePlayWhileAuditionTrackPlayComplete();
            }

            @Override
            public String methodName() {
                return "isContinuePlayWhileAuditionTrackPlayComplete";
            }
        });
    }

    /**
     * Value path. After a queue timeout it can miss a setDLNAState call that is still queued.
     */
    @Override
    public boolean isDLNAState() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isDLNAState();
            }

            @Override
            public String methodName() {
                return "isDLNAState";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isLoading() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isLoading();
            }

            @Override
            public String methodName() {
                return "isLoading";
            }
        });
    }

    /**
     * Value path. The double key is captured, and the Boolean result is unboxed.
     */
    @Override
    public boolean isMixPlaying(final double key) throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isMixPlaying(key);
            }

            @Override
            public String methodName() {
                return "isMixPlaying";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isMixerPlaying() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isMixerPlaying();
            }

            @Override
            public String methodName() {
                return "isMixerPlaying";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isOnlineSource() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isOnlineSource();
            }

            @Override
            public String methodName() {
                return "isOnlineSource";
            }
        });
    }

    /**
     * Value path. After a queue timeout it can run ahead of a startPlay or pausePlay that is still
     * queued.
     */
    @Override
    public boolean isPlaying() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isPlaying();
            }

            @Override
            public String methodName() {
                return "isPlaying";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isPlayingConsiderMixPlayer() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isPlayingConsiderMixPlayer();
            }

            @Override
            public String methodName() {
                return "isPlayingConsiderMixPlayer";
            }
        });
    }

    /**
     * Value path. The boolean result is unboxed by the cast.
     */
    @Override
    public boolean isTrackPlaying() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.isTrackPlaying();
            }

            @Override
            public String methodName() {
                return "isTrackPlaying";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void markAllHistoryDeleted(final boolean shouldClearSyncCloud) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.markAllHistoryDeleted(shouldClearSyncCloud);
            }

            @Override
            public String methodName() {
                return "markAllHistoryDeleted";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void needContinuePlay(final boolean yes) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.needContinuePlay(yes);
            }

            @Override
            public String methodName() {
                return "needContinuePlay";
            }
        });
    }

    /**
     * Void path. The double key is captured by value.
     */
    @Override
    public void newMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.newMixPlayer(key);
            }

            @Override
            public String methodName() {
                return "newMixPlayer";
            }
        });
    }

    /**
     * Void path. The TaskStatusInfo reference is shared until the worker forwards it.
     */
    @Override
    public void notifyFestivalTaskService(final TaskStatusInfo info) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.notifyFestivalTaskService(info);
            }

            @Override
            public String methodName() {
                return "notifyFestivalTaskService";
            }
        });
    }

    /**
     * Void path. The int argument is captured by value.
     */
    @Override
    public void onSwitchInAudio(final int secondsPerSeg) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onSwitchInAudio(secondsPerSeg);
            }

            @Override
            public String methodName() {
                return "onSwitchInAudio";
            }
        });
    }

    /**
     * Void path. The int argument is captured by value.
     */
    @Override
    public void onSwitchOutAudio(final int secondsPerSeg) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onSwitchOutAudio(secondsPerSeg);
            }

            @Override
            public String methodName() {
                return "onSwitchOutAudio";
            }
        });
    }

    /**
     * Void path. Both ids are captured by value.
     */
    @Override
    public void onVideoAdCompleted(final int adId, final int callbackId) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onVideoAdCompleted(adId, callbackId);
            }

            @Override
            public String methodName() {
                return "onVideoAdCompleted";
            }
        });
    }

    /**
     * Void path. The Track reference and both ints are captured at call time.
     */
    @Override
    public void onVideoPlayEnd(final Track curSound, final int lastPlayedSecond, final int playDuration)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.onVideoPlayEnd(curSound, lastPlayedSecond, playDuration);
            }

            @Override
            public String methodName() {
                return "onVideoPlayEnd";
            }
        });
    }

    /**
     * Void path. The double key is captured by value.
     */
    @Override
    public void pauseMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pauseMixPlayer(key);
            }

            @Override
            public String methodName() {
                return "pauseMixPlayer";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void pauseMixerPlayer() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pauseMixerPlayer();
            }

            @Override
            public String methodName() {
                return "pauseMixerPlayer";
            }
        });
    }

    /**
     * Void path. From the main thread it takes effect only when the worker reaches it.
     */
    @Override
    public void pausePlay() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pausePlay();
            }

            @Override
            public String methodName() {
                return "pausePlay";
            }
        });
    }

    /**
     * Void path. The millisecond value is captured by value.
     */
    @Override
    public void pausePlayInMillis(final long pausedMillis) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.pausePlayInMillis(pausedMillis);
            }

            @Override
            public String methodName() {
                return "pausePlayInMillis";
            }
        });
    }

    /**
     * Value path even though it changes state. After a queue timeout it runs directly on the main
     * thread. Once started on the worker, the caller waits for it with no time limit.
     */
    @Override
    public boolean permutePlayList() throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.permutePlayList();
            }

            @Override
            public String methodName() {
                return "permutePlayList";
            }
        });
    }

    /**
     * Void path. The index is captured by value, and order among queued main-thread calls is kept.
     */
    @Override
    public void play(final int index) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.play(index);
            }

            @Override
            public String methodName() {
                return "play";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void playMixerPlayer() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playMixerPlayer();
            }

            @Override
            public String methodName() {
                return "playMixerPlayer";
            }
        });
    }

    /**
     * Void path. Repeated main-thread calls are applied one at a time in the order they were made.
     */
    @Override
    public void playNext() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playNext();
            }

            @Override
            public String methodName() {
                return "playNext";
            }
        });
    }

    /**
     * Void path. Queued in FIFO order with the other main-thread calls.
     */
    @Override
    public void playPre() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playPre();
            }

            @Override
            public String methodName() {
                return "playPre";
            }
        });
    }

    /**
     * Void path. The Radio reference is captured.
     */
    @Override
    public void playRadio(final Radio radio) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.playRadio(radio);
            }

            @Override
            public String methodName() {
                return "playRadio";
            }
        });
    }

    /**
     * Void path. Both values are captured by value.
     */
    @Override
    public void putAlbumSortByAlbumId(final long albumId, final int sort) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.putAlbumSortByAlbumId(albumId, sort);
            }

            @Override
            public String methodName() {
                return "putAlbumSortByAlbumId";
            }
        });
    }

    /**
     * Void path. The Track reference is shared with the caller until the worker uses it.
     */
    @Override
    public void putSoundHistory(final Track track) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.putSoundHistory(track);
            }

            @Override
            public String methodName() {
                return "putSoundHistory";
            }
        });
    }

    /**
     * Void path. On the main thread the listener is registered only when the worker runs the task.
     * Events raised before that cannot reach it.
     */
    @Override
    public void registeAdsListener(final IXmAdsEventDispatcher adEventListener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeAdsListener(adEventListener);
            }

            @Override
            public String methodName() {
                return "registeAdsListener";
            }
        });
    }

    /**
     * Void path. Registration is deferred the same way as for the other listeners when called on
     * the main thread.
     */
    @Override
    public void registeCommonBusinessListener(final IXmCommonBusinessDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeCommonBusinessListener(listener);
            }

            @Override
            public String methodName() {
                return "registeCommonBusinessListener";
            }
        });
    }

    /**
     * Void path. The callback reference is captured for the queued task.
     */
    @Override
    public void registeCustomDataCallBack(final IXmCustomDataCallBack callBack) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeCustomDataCallBack(callBack);
            }

            @Override
            public String methodName() {
                return "registeCustomDataCallBack";
            }
        });
    }

    /**
     * Void path. The callback reference is captured for the queued task.
     */
    @Override
    public void registeMainDataSupportCallBack(final IXmMainDataSupportDataCallback mainCallBack)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeMainDataSupportCallBack(mainCallBack);
            }

            @Override
            public String methodName() {
                return "registeMainDataSupportCallBack";
            }
        });
    }

    /**
     * Void path. The listener is captured by reference.
     */
    @Override
    public void registeMixPlayerListener(final IMixPlayerEventDispatcher mixPlayerListener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registeMixPlayerListener(mixPlayerListener);
            }

            @Override
            public String methodName() {
                return "registeMixPlayerListener";
            }
        });
    }

    /**
     * Void path. The listener is captured by reference.
     */
    @Override
    public void registePlayHistoryListener(final IXmPlayHistoryListener listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registePlayHistoryListener(listener);
            }

            @Override
            public String methodName() {
                return "registePlayHistoryListener";
            }
        });
    }

    /**
     * Void path. On the main thread this runs after earlier queued calls, so the listener misses
     * their effects.
     */
    @Override
    public void registePlayerListener(final IXmPlayerEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registePlayerListener(listener);
            }

            @Override
            public String methodName() {
                return "registePlayerListener";
            }
        });
    }

    /**
     * Void path. The dispatcher reference is captured.
     */
    @Override
    public void registerSoundPatchStateListener(final ISoundPatchStatusDispatcher dispatch) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.registerSoundPatchStateListener(dispatch);
            }

            @Override
            public String methodName() {
                return "registerSoundPatchStateListener";
            }
        });
    }

    /**
     * Void path. The double key is captured by value.
     */
    @Override
    public void releaseMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.releaseMixPlayer(key);
            }

            @Override
            public String methodName() {
                return "releaseMixPlayer";
            }
        });
    }

    /**
     * Void path. The index is captured by value.
     */
    @Override
    public void removeListByIndex(final int index) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.removeListByIndex(index);
            }

            @Override
            public String methodName() {
                return "removeListByIndex";
            }
        });
    }

    /**
     * Void path. The SoundPatchInfo reference is captured.
     */
    @Override
    public void removeSoundPatch(final SoundPatchInfo soundPatch) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.removeSoundPatch(soundPatch);
            }

            @Override
            public String methodName() {
                return "removeSoundPatch";
            }
        });
    }

    /**
     * Value path. Blocks the main thread up to tryLockTime, then may send the request directly
     * from there.
     */
    @Override
    public boolean requestSoundAd(final boolean isTingList) throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.requestSoundAd(isTingList);
            }

            @Override
            public String methodName() {
                return "requestSoundAd";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void resetPlayList() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.resetPlayList();
            }

            @Override
            public String methodName() {
                return "resetPlayList";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void resetPlayer() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.resetPlayer();
            }

            @Override
            public String methodName() {
                return "resetPlayer";
            }
        });
    }

    /**
     * Void path. Both values are captured by value.
     */
    @Override
    public void saveSoundHistoryPos(final long albumId, final int historyPos) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.saveSoundHistoryPos(albumId, historyPos);
            }

            @Override
            public String methodName() {
                return "saveSoundHistoryPos";
            }
        });
    }

    /**
     * Void path. The position is captured by value. Queued seeks run in the order they were
     * issued.
     */
    @Override
    public void seekTo(final int position) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.seekTo(position);
            }

            @Override
            public String methodName() {
                return "seekTo";
            }
        });
    }

    /**
     * Void path. The key and position are captured by value.
     */
    @Override
    public void seekToMixPlayer(final double key, final int position) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.seekToMixPlayer(key, position);
            }

            @Override
            public String methodName() {
                return "seekToMixPlayer";
            }
        });
    }

    /**
     * Void path. The class name String is captured.
     */
    @Override
    public void setAdsDataHandlerClassName(final String className) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAdsDataHandlerClassName(className);
            }

            @Override
            public String methodName() {
                return "setAdsDataHandlerClassName";
            }
        });
    }

    /**
     * Void path. The String is captured and handed over when the task runs.
     */
    @Override
    public void setAppSecret(final String appsecet) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAppSecret(appsecet);
            }

            @Override
            public String methodName() {
                return "setAppSecret";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void setAudioFocusAtStartStateAtTransient() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAudioFocusAtStartStateAtTransient();
            }

            @Override
            public String methodName() {
                return "setAudioFocusAtStartStateAtTransient";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setAutoPlayAfterGetPlayUrl(final boolean hasAutoPlay) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setAutoPlayAfterGetPlayUrl(hasAutoPlay);
            }

            @Override
            public String methodName() {
                return "setAutoPlayAfterGetPlayUrl";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setBreakpointResume(final boolean isOpen) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setBreakpointResume(isOpen);
            }

            @Override
            public String methodName() {
                return "setBreakpointResume";
            }
        });
    }

    /**
     * Void path. Both values are captured by value.
     */
    @Override
    public void setCategoryId(final int categoryId, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setCategoryId(categoryId, key);
            }

            @Override
            public String methodName() {
                return "setCategoryId";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setChannelJumpOver(final boolean jumpOver) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setChannelJumpOver(jumpOver);
            }

            @Override
            public String methodName() {
                return "setChannelJumpOver";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setCheckAdContent(final boolean willCheck) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setCheckAdContent(willCheck);
            }

            @Override
            public String methodName() {
                return "setCheckAdContent";
            }
        });
    }

    /**
     * Void path. From the main thread, a following isContinuePlayWhileAuditionTrackPlayComplete
     * that runs on the worker sees this update.
     */
    @Override
    public void setContinuePlayWhileAuditionTrackPlayComplete(final boolean flag) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setContinuePlayWhileAuditionTrackPlayComplete(flag);
            }

            @Override
            public String methodName() {
                return "setContinuePlayWhileAuditionTrackPlayComplete";
            }
        });
    }

    /**
     * Void path. Both ints are captured by value.
     */
    @Override
    public void setCurAdVideoPlayCurPos(final int pos, final int adId) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setCurAdVideoPlayCurPos(pos, adId);
            }

            @Override
            public String methodName() {
                return "setCurAdVideoPlayCurPos";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setDLNAState(final boolean b) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setDLNAState(b);
            }

            @Override
            public String methodName() {
                return "setDLNAState";
            }
        });
    }

    /**
     * Void path. The callback reference is captured.
     */
    @Override
    public void setFlvDataCallBack(final IXmFlvDataCallback iXmFlvDataCallback) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setFlvDataCallBack(iXmFlvDataCallback);
            }

            @Override
            public String methodName() {
                return "setFlvDataCallBack";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setFreeFlowType(final int freeFlowType) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setFreeFlowType(freeFlowType);
            }

            @Override
            public String methodName() {
                return "setFreeFlowType";
            }
        });
    }

    /**
     * Void path. The id and the position are captured by value.
     */
    @Override
    public void setHistoryPosById(final long trackId, final int hisPosition) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setHistoryPosById(trackId, hisPosition);
            }

            @Override
            public String methodName() {
                return "setHistoryPosById";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setIsUsingFreeFlow(final boolean isUsingFreeFlow) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setIsUsingFreeFlow(isUsingFreeFlow);
            }

            @Override
            public String methodName() {
                return "setIsUsingFreeFlow";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setLimitTime(final int limitTime) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setLimitTime(limitTime);
            }

            @Override
            public String methodName() {
                return "setLimitTime";
            }
        });
    }

    /**
     * Void path. Both flags are captured by value.
     */
    @Override
    public void setLoggerEnable(final boolean isReportCoreFeatureLog, final boolean isShowPlayerLog)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setLoggerEnable(isReportCoreFeatureLog, isShowPlayerLog);
            }

            @Override
            public String methodName() {
                return "setLoggerEnable";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setMediaSessionBgViewShow(final boolean show) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMediaSessionBgViewShow(show);
            }

            @Override
            public String methodName() {
                return "setMediaSessionBgViewShow";
            }
        });
    }

    /**
     * Void path. The Map reference is captured, not copied.
     */
    @Override
    public void setMixConfig(final Map params) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixConfig(params);
            }

            @Override
            public String methodName() {
                return "setMixConfig";
            }
        });
    }

    /**
     * Void path. The key and the path String are captured.
     */
    @Override
    public void setMixDataSource(final double key, final String path) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixDataSource(key, path);
            }

            @Override
            public String methodName() {
                return "setMixDataSource";
            }
        });
    }

    /**
     * Void path. The Map reference and the key are captured.
     */
    @Override
    public void setMixDataSourceInfo(final Map params, final double iskey) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixDataSourceInfo(params, iskey);
            }

            @Override
            public String methodName() {
                return "setMixDataSourceInfo";
            }
        });
    }

    /**
     * Void path. Both values are captured by value.
     */
    @Override
    public void setMixLooper(final double key, final boolean isLooper) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixLooper(key, isLooper);
            }

            @Override
            public String methodName() {
                return "setMixLooper";
            }
        });
    }

    /**
     * Void path. The key and the speed are captured by value.
     */
    @Override
    public void setMixSpeed(final double key, final float speed) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixSpeed(key, speed);
            }

            @Override
            public String methodName() {
                return "setMixSpeed";
            }
        });
    }

    /**
     * Void path. Both values are captured by value.
     */
    @Override
    public void setMixStartPosition(final double key, final int start) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixStartPosition(key, start);
            }

            @Override
            public String methodName() {
                return "setMixStartPosition";
            }
        });
    }

    /**
     * Void path. The key and both volumes are captured by value.
     */
    @Override
    public void setMixVolume(final double key, final float leftVolume, final float rightVolume) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setMixVolume(key, leftVolume, rightVolume);
            }

            @Override
            public String methodName() {
                return "setMixVolume";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setNetMonitorEnable(final boolean enable) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNetMonitorEnable(enable);
            }

            @Override
            public String methodName() {
                return "setNetMonitorEnable";
            }
        });
    }

    /**
     * Void path. The id and the Notification reference are captured.
     */
    @Override
    public void setNotification(final int id, final Notification notification) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNotification(id, notification);
            }

            @Override
            public String methodName() {
                return "setNotification";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void setNotificationAfterKilled() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNotificationAfterKilled();
            }

            @Override
            public String methodName() {
                return "setNotificationAfterKilled";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setNotificationType(final int type) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setNotificationType(type);
            }

            @Override
            public String methodName() {
                return "setNotificationType";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setPageId(final int pageId) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPageId(pageId);
            }

            @Override
            public String methodName() {
                return "setPageId";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setPageSize(final int pageSize) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPageSize(pageSize);
            }

            @Override
            public String methodName() {
                return "setPageSize";
            }
        });
    }

    /**
     * Void path. The String, the position and the key are captured.
     */
    @Override
    public void setPlayByAlbumTracks(final String shouldstring, final int itemPosition, final long key)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayByAlbumTracks(shouldstring, itemPosition, key);
            }

            @Override
            public String methodName() {
                return "setPlayByAlbumTracks";
            }
        });
    }

    /**
     * Void path. The String and the key are captured.
     */
    @Override
    public void setPlayByTrack(final String trackstr, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayByTrack(trackstr, key);
            }

            @Override
            public String methodName() {
                return "setPlayByTrack";
            }
        });
    }

    /**
     * Void path. The CdnConfigModel reference is captured.
     */
    @Override
    public void setPlayCdnConfigureModel(final CdnConfigModel cdnConfigure) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayCdnConfigureModel(cdnConfigure);
            }

            @Override
            public String methodName() {
                return "setPlayCdnConfigureModel";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setPlayFragmentIsShowing(final boolean isShowing) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayFragmentIsShowing(isShowing);
            }

            @Override
            public String methodName() {
                return "setPlayFragmentIsShowing";
            }
        });
    }

    /**
     * Void path. The index is captured by value.
     */
    @Override
    public void setPlayIndex(final int idx) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayIndex(idx);
            }

            @Override
            public String methodName() {
                return "setPlayIndex";
            }
        });
    }

    /**
     * Void path. Both the Map and the List are captured by reference, so edits made before a
     * queued task runs reach the binder.
     */
    @Override
    public void setPlayList(final Map param, final List<Track> list) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayList(param, list);
            }

            @Override
            public String methodName() {
                return "setPlayList";
            }
        });
    }

    /**
     * Void path. The callback reference is captured.
     */
    @Override
    public void setPlayListChangeListener(final IXmDataCallback callback) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayListChangeListener(callback);
            }

            @Override
            public String methodName() {
                return "setPlayListChangeListener";
            }
        });
    }

    /**
     * Void path. A getPlayMode that times out in the queue can still return the previous mode.
     */
    @Override
    public void setPlayMode(final String mode) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayMode(mode);
            }

            @Override
            public String methodName() {
                return "setPlayMode";
            }
        });
    }

    /**
     * Void path. The mode String and both numbers are captured.
     */
    @Override
    public void setPlayModel(final String mode, final int categoryId, final long key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayModel(mode, categoryId, key);
            }

            @Override
            public String methodName() {
                return "setPlayModel";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setPlayScene(final int scene) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayScene(scene);
            }

            @Override
            public String methodName() {
                return "setPlayScene";
            }
        });
    }

    /**
     * Void path. The class name String is captured.
     */
    @Override
    public void setPlayStatisticClassName(final String className) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayStatisticClassName(className);
            }

            @Override
            public String methodName() {
                return "setPlayStatisticClassName";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setPlayerProcessRequestEnvironment(final int environment) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPlayerProcessRequestEnvironment(environment);
            }

            @Override
            public String methodName() {
                return "setPlayerProcessRequestEnvironment";
            }
        });
    }

    /**
     * Void path. The AdPreviewModel reference is captured.
     */
    @Override
    public void setPreviewAdSource(final AdPreviewModel adPreviewModel) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setPreviewAdSource(adPreviewModel);
            }

            @Override
            public String methodName() {
                return "setPreviewAdSource";
            }
        });
    }

    /**
     * Void path. Four arguments are captured, with the header Map shared by reference.
     */
    @Override
    public void setProxy(final String ip, final int port, final String userPwd, final Map header)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setProxy(ip, port, userPwd, header);
            }

            @Override
            public String methodName() {
                return "setProxy";
            }
        });
    }

    /**
     * Void path. The Config reference is captured.
     */
    @Override
    public void setProxyNew(final Config config) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setProxyNew(config);
            }

            @Override
            public String methodName() {
                return "setProxyNew";
            }
        });
    }

    /**
     * Void path. The RecordModel reference is captured.
     */
    @Override
    public void setRecordModel(final RecordModel recordModel) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setRecordModel(recordModel);
            }

            @Override
            public String methodName() {
                return "setRecordModel";
            }
        });
    }

    /**
     * Void path. The rate is captured by value. A getTempo issued right after it from the main
     * thread sees it unless that read times out in the queue.
     */
    @Override
    public void setTempo(final float rate) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTempo(rate);
            }

            @Override
            public String methodName() {
                return "setTempo";
            }
        });
    }

    /**
     * Void path. The callback reference is captured.
     */
    @Override
    public void setTokenInvalidForSDK(final IXmTokenInvalidForSDKCallBack tokenRefreshCallBack) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTokenInvalidForSDK(tokenRefreshCallBack);
            }

            @Override
            public String methodName() {
                return "setTokenInvalidForSDK";
            }
        });
    }

    /**
     * Void path. The AccessToken reference is captured.
     */
    @Override
    public void setTokenToPlayForSDK(final AccessToken accessToken) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTokenToPlayForSDK(accessToken);
            }

            @Override
            public String methodName() {
                return "setTokenToPlayForSDK";
            }
        });
    }

    /**
     * Void path. The int is captured by value.
     */
    @Override
    public void setTrackPlayQualityLevel(final int trackQuality) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTrackPlayQualityLevel(trackQuality);
            }

            @Override
            public String methodName() {
                return "setTrackPlayQualityLevel";
            }
        });
    }

    /**
     * Void path. The Track reference is captured.
     */
    @Override
    public void setTrackToNext(final Track currentTrack) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setTrackToNext(currentTrack);
            }

            @Override
            public String methodName() {
                return "setTrackToNext";
            }
        });
    }

    /**
     * Void path. Both Strings are captured.
     */
    @Override
    public void setValueToPlayProcess(final String key, final String value) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setValueToPlayProcess(key, value);
            }

            @Override
            public String methodName() {
                return "setValueToPlayProcess";
            }
        });
    }

    /**
     * Void path. Both volumes are captured by value.
     */
    @Override
    public void setVolume(final float leftVolume, final float rightVolume) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setVolume(leftVolume, rightVolume);
            }

            @Override
            public String methodName() {
                return "setVolume";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void setVolumeBalance(final boolean isOpen) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.setVolumeBalance(isOpen);
            }

            @Override
            public String methodName() {
                return "setVolumeBalance";
            }
        });
    }

    /**
     * Void path. The double key is captured by value.
     */
    @Override
    public void startMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.startMixPlayer(key);
            }

            @Override
            public String methodName() {
                return "startMixPlayer";
            }
        });
    }

    /**
     * Void path. From the main thread it starts only after every earlier queued call has finished
     * on the worker.
     */
    @Override
    public void startPlay() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.startPlay();
            }

            @Override
            public String methodName() {
                return "startPlay";
            }
        });
    }

    /**
     * Void path. The time value is captured by value.
     */
    @Override
    public void stopMixDelay(final long time) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopMixDelay(time);
            }

            @Override
            public String methodName() {
                return "stopMixDelay";
            }
        });
    }

    /**
     * Void path. The double key is captured by value.
     */
    @Override
    public void stopMixPlayer(final double key) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopMixPlayer(key);
            }

            @Override
            public String methodName() {
                return "stopMixPlayer";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void stopPlay() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopPlay();
            }

            @Override
            public String methodName() {
                return "stopPlay";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void stopSoundPatch() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.stopSoundPatch();
            }

            @Override
            public String methodName() {
                return "stopSoundPatch";
            }
        });
    }

    /**
     * Void path. The String, the flag and the key are captured.
     */
    @Override
    public void subscribeAlbum(final String key, final boolean isSubscribe, final long randomkey)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.subscribeAlbum(key, isSubscribe, randomkey);
            }

            @Override
            public String methodName() {
                return "subscribeAlbum";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void syncCloudHistory(final boolean isNeedToPull) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.syncCloudHistory(isNeedToPull);
            }

            @Override
            public String methodName() {
                return "syncCloudHistory";
            }
        });
    }

    /**
     * Void path. On the main thread the listener stays registered until the worker reaches this
     * task.
     */
    @Override
    public void unregisteAdsListener(final IXmAdsEventDispatcher adEventListener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteAdsListener(adEventListener);
            }

            @Override
            public String methodName() {
                return "unregisteAdsListener";
            }
        });
    }

    /**
     * Void path. The callback reference is captured.
     */
    @Override
    public void unregisteCustomDataCallBack(final IXmCustomDataCallBack callBack) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteCustomDataCallBack(callBack);
            }

            @Override
            public String methodName() {
                return "unregisteCustomDataCallBack";
            }
        });
    }

    /**
     * Void path. The callback reference is captured.
     */
    @Override
    public void unregisteMainDataSupportCallBack(final IXmMainDataSupportDataCallback mainCallBack)
            throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteMainDataSupportCallBack(mainCallBack);
            }

            @Override
            public String methodName() {
                return "unregisteMainDataSupportCallBack";
            }
        });
    }

    /**
     * Void path. The listener reference is captured.
     */
    @Override
    public void unregisteMixPlayerListener(final IMixPlayerEventDispatcher mixPlayerListener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregisteMixPlayerListener(mixPlayerListener);
            }

            @Override
            public String methodName() {
                return "unregisteMixPlayerListener";
            }
        });
    }

    /**
     * Void path. Events raised while this call is still queued can still reach the listener.
     */
    @Override
    public void unregistePlayerListener(final IXmPlayerEventDispatcher listener) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.unregistePlayerListener(listener);
            }

            @Override
            public String methodName() {
                return "unregistePlayerListener";
            }
        });
    }

    /**
     * Void path. The flag is captured by value.
     */
    @Override
    public void updateLoginInfoOnChange(final boolean isLogin) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateLoginInfoOnChange(isLogin);
            }

            @Override
            public String methodName() {
                return "updateLoginInfoOnChange";
            }
        });
    }

    /**
     * Void path without arguments.
     */
    @Override
    public void updateOnGetListenTime() throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateOnGetListenTime();
            }

            @Override
            public String methodName() {
                return "updateOnGetListenTime";
            }
        });
    }

    /**
     * Void path. The id and both ints are captured by value.
     */
    @Override
    public void updateSkipHeadTail(final long albumId, final int head, final int tail) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateSkipHeadTail(albumId, head, tail);
            }

            @Override
            public String methodName() {
                return "updateSkipHeadTail";
            }
        });
    }

    /**
     * Void path. The id and the flag are captured by value.
     */
    @Override
    public void updateSubscribeStatus(final long albumId, final boolean isSubscribe) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateSubscribeStatus(albumId, isSubscribe);
            }

            @Override
            public String methodName() {
                return "updateSubscribeStatus";
            }
        });
    }

    /**
     * Void path. The Track reference is captured.
     */
    @Override
    public void updateTrackDownloadUrlInPlayList(final Track track) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateTrackDownloadUrlInPlayList(track);
            }

            @Override
            public String methodName() {
                return "updateTrackDownloadUrlInPlayList";
            }
        });
    }

    /**
     * Value path for a call that changes state. The Boolean result is unboxed, and the call may
     * run on the main thread after a queue timeout.
     */
    @Override
    public boolean updateTrackInPlayList(final Track track) throws RemoteException {
        return (boolean) createReturnObjectOptMethod(new IReturnObjectMethodInvoke() {

            @Override
            public Object objectMethodInvoke() throws RemoteException {
                return mOptAidl.updateTrackInPlayList(track);
            }

            @Override
            public String methodName() {
                return "updateTrackInPlayList";
            }
        });
    }

    /**
     * Void path. The String is captured.
     */
    @Override
    public void updateXmPlayResource(final String version) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateXmPlayResource(version);
            }

            @Override
            public String methodName() {
                return "updateXmPlayResource";
            }
        });
    }

    /**
     * Void path. The Map reference is captured, not copied.
     */
    @Override
    public void updateXmResourceParams(final Map map) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.updateXmResourceParams(map);
            }

            @Override
            public String methodName() {
                return "updateXmResourceParams";
            }
        });
    }

    /**
     * Void path. Both flags are captured by value and forwarded when the task runs.
     */
    @Override
    public void useStatusChange(final boolean isLogin, final boolean vip) throws RemoteException {
        createReturnVoidOptMethod(new IReturnVoidMethodInvoke() {

            @Override
            public void voidMethodInvoke() throws RemoteException {
                mOptAidl.useStatusChange(isLogin, vip);
            }

            @Override
            public String methodName() {
                return "useStatusChange";
            }
        });
    }
}
