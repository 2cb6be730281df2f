/*
 * Fans out player status events to two audiences: in-process listeners held in a copy-on-write set
 * and cross-process event dispatchers held in a RemoteCallbackList. A single lazily created
 * instance implements the extended status listener interface, so the code driving playback calls
 * its onXxx methods. Each of those methods notifies local listeners first and then broadcasts to
 * every registered remote dispatcher. Registration, unregistration and every broadcast lock on the
 * XmPlayerService class object, so a broadcast never overlaps another broadcast or a change to the
 * remote list. onDestory kills the remote list and clears the singleton, and a later registration
 * on a killed instance starts a fresh list.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.os.Binder;
import android.os.RemoteCallbackList;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerEventDispatcher;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListenerExtension;
import com.ximalaya.ting.android.opensdk.player.service.MyRemoteCallbackList;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 此类用于将静态变量的播放状态发送给Listener
 */

public class SendPlayStaticManager implements IXmPlayerStatusListenerExtension {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object;
     * onDestory resets it to null so the next getInstance builds a new manager.
     */
    private static volatile SendPlayStaticManager mInstance = null;
    /**
     * Remote dispatchers keyed by their binder; not final because registePlayerListener swaps in a
     * new list after onDestory has killed this one.
     */
    private RemoteCallbackList<IXmPlayerEventDispatcher> mPlayerDispatcher = new MyRemoteCallbackList<>();
    /**
     * In-process listeners. The copy-on-write set lets add and remove run without the
     * XmPlayerService lock, and it lets a listener unsubscribe during a notification, since each
     * iteration walks a snapshot. Adding a listener that is already present changes nothing.
     */
    private final Set<IXmPlayerStatusListener> mXmPlayStatusListenerOnPlayProcess = new CopyOnWriteArraySet<>();
    /**
     * Set by onDestory and cleared by the next registration, which replaces the killed list
     * because a killed RemoteCallbackList no longer accepts registrations.
     */
    private boolean isKilled = false;

    private SendPlayStaticManager() {
    }

    /**
     * The unsynchronized check avoids locking on every call once the instance exists; the second
     * check inside the lock keeps two racing threads from each creating an instance.
     */
    public static SendPlayStaticManager getInstance() {
        if (mInstance == null) {
            synchronized (SendPlayStaticManager.class) {
                if (mInstance == null) {
                    mInstance = new SendPlayStaticManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers a cross-process dispatcher with a cookie built from Binder.getCallingPid and
     * getCallingUid. The cookie therefore describes the remote process only when this runs inside
     * an incoming binder transaction; a local call records this process. A null dispatcher is
     * ignored.
     */
    public void registePlayerListener(IXmPlayerEventDispatcher playerDispatcher) {
        // Same lock as the broadcasts, so the list is never changed while a
        // beginBroadcast/finishBroadcast pair is open.
        synchronized (XmPlayerService.class) {
            if (playerDispatcher != null && mPlayerDispatcher != null) {
                // After onDestory the old list is disabled, so a fresh one is created here before
                // registering; dispatchers from before the kill are not carried over.
                if (isKilled) {
                    mPlayerDispatcher = new MyRemoteCallbackList<>();
                    isKilled = false;
                }
                mPlayerDispatcher.register(playerDispatcher,
                        new MyRemoteCallbackList.ProcessCookie(Binder.getCallingPid(), Binder.getCallingUid()));

            }
        }
    }

    /**
     * Removes a dispatcher by its binder under the broadcast lock; a null dispatcher is ignored.
     */
    public void unregistePlayerListener(IXmPlayerEventDispatcher playerDispatcher) {
        synchronized (XmPlayerService.class) {
            if (playerDispatcher != null && mPlayerDispatcher != null) {
                mPlayerDispatcher.unregister(playerDispatcher);
            }
        }
    }

    /**
     * Every event method below follows this shape: first local listeners in the set's iteration
     * order, then a remote broadcast. beginBroadcast returns the count N of dispatchers, each one
     * is fetched by index and called, and finishBroadcast closes the broadcast. With no listeners
     * of either kind, the method only takes and releases the lock.
     */
    @Override
    public void onPlayStart() {
        synchronized (XmPlayerService.class) {

            // Local listeners are called directly on the calling thread, all of them before any
            // remote dispatcher.
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onPlayStart();
            }

            // The lock matters here: RemoteCallbackList allows only one open broadcast at a time,
            // and calling beginBroadcast again before finishBroadcast throws
            // IllegalStateException.
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                // Each remote call has its own catch, so a dispatcher that throws, for example
                // because its process has died, does not stop delivery to the rest. With N = 3, a
                // failure at index 1 still lets index 2 be called.
                try {
                    broadcastItem.onPlayStart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Releases the broadcast state opened by beginBroadcast; the next beginBroadcast
            // depends on this having run.
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * Same local-then-remote fan-out as onPlayStart, carrying a pause.
     */
    @Override
    public void onPlayPause() {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onPlayPause();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onPlayPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    @Override
    public void onPlayStop() {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onPlayStop();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onPlayStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * Same fan-out, carrying the end of the current sound.
     */
    @Override
    public void onSoundPlayComplete() {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onSoundPlayComplete();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onSoundPlayComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    @Override
    public void onSoundPrepared() {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onSoundPrepared();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onSoundPrepared();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * Local listeners receive both models exactly as given; remote dispatchers receive them cast
     * to Track.
     */
    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onSoundSwitch(lastModel, curModel);
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    // The played duration from XmPlayerControl is written onto the previous model
                    // just before each remote send. So the write happens only when at least one
                    // dispatcher is registered, and it is repeated once per dispatcher with the
                    // same value. Local listeners, called earlier, run before this write is made.
                    if(lastModel != null){
                        lastModel.setPlayedDuration(XmPlayerControl.mPlayedDuration);
                    }
                    // Casting a non-null model that is not a Track throws ClassCastException; the
                    // catch below then skips that dispatcher and moves on. A null model casts
                    // without error and is passed as null.
                    broadcastItem.onSoundSwitch((Track) lastModel, (Track) curModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * Same fan-out for the start of buffering; onBufferingStop below mirrors it for the end.
     */
    @Override
    public void onBufferingStart() {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onBufferingStart();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onBufferingStart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }


    @Override
    public void onBufferingStop() {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onBufferingStop();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onBufferingStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * position is forwarded unchanged to both audiences; no range check happens here.
     */
    @Override
    public void onBufferProgress(int position) {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onBufferProgress(position);
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onBufferProgress(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * currPos and duration pass through untouched, in whatever units the player reported them.
     */
    @Override
    public void onPlayProgress(int currPos, int duration) {
        synchronized (XmPlayerService.class) {
            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onPlayProgress(currPos, duration);
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onPlayProgress(currPos, duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * Return values of local listeners are ignored.
     */
    @Override
    public boolean onError(XmPlayerException exception) {
        synchronized (XmPlayerService.class) {

            Iterator<IXmPlayerStatusListener> iter = mXmPlayStatusListenerOnPlayProcess.iterator();
            while (iter.hasNext()) {
                iter.next().onError(exception);
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onError(exception);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
            // Reported whatever the listeners or dispatchers did.
            return false;
        }
    }

    /**
     * The request-URL events exist only on the extension interface. The instanceof test skips
     * local listeners that implement only the base status interface, while every remote dispatcher
     * is called.
     */
    @Override
    public void onRequestPlayUrlBegin() {
        synchronized (XmPlayerService.class) {
            for (IXmPlayerStatusListener listener : mXmPlayStatusListenerOnPlayProcess) {
                if (listener instanceof IXmPlayerStatusListenerExtension)
                    ((IXmPlayerStatusListenerExtension) listener).onRequestPlayUrlBegin();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onRequestPlayUrlBegin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * Same extension-only local delivery as onRequestPlayUrlBegin, followed by the full remote
     * broadcast.
     */
    @Override
    public void onRequestPlayUrlSuccess() {
        synchronized (XmPlayerService.class) {
            for (IXmPlayerStatusListener listener : mXmPlayStatusListenerOnPlayProcess) {
                if (listener instanceof IXmPlayerStatusListenerExtension)
                    ((IXmPlayerStatusListenerExtension) listener).onRequestPlayUrlSuccess();
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onRequestPlayUrlSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * errorCode and msg are passed as received to extension listeners and to every remote
     * dispatcher.
     */
    @Override
    public void onRequestPlayUrlError(int errorCode, String msg) {
        synchronized (XmPlayerService.class) {

            for (IXmPlayerStatusListener listener : mXmPlayStatusListenerOnPlayProcess) {
                if (listener instanceof IXmPlayerStatusListenerExtension)
                    ((IXmPlayerStatusListenerExtension) listener).onRequestPlayUrlError(errorCode, msg);
            }


            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onRequestPlayUrlError(errorCode, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * The track is forwarded as is; among local listeners, only those implementing the extension
     * interface receive it.
     */
    @Override
    public void onAudioAuditionOver(Track track) {
        synchronized (XmPlayerService.class) {

            for (IXmPlayerStatusListener listener : mXmPlayStatusListenerOnPlayProcess) {
                if (listener instanceof IXmPlayerStatusListenerExtension)
                    ((IXmPlayerStatusListenerExtension) listener).onAudioAuditionOver(track);
            }
            final int N = mPlayerDispatcher.beginBroadcast();
            for (int i = 0; i < N; i++) {
                final IXmPlayerEventDispatcher broadcastItem = mPlayerDispatcher.getBroadcastItem(i);
                try {
                    broadcastItem.onAudioAuditionOver(track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPlayerDispatcher.finishBroadcast();
        }
    }

    /**
     * Tears down the remote side. kill unregisters every dispatcher and disables the list,
     * isKilled tells a later registration on this object to build a new list, and clearing
     * mInstance makes getInstance create a separate manager. This method runs without the
     * XmPlayerService lock, and local listeners remain in this object's set.
     */
    public void onDestory() {
        if (mPlayerDispatcher != null) {
            mPlayerDispatcher.kill();
            isKilled = true;
            mInstance = null;
        }
    }

    /**
     * Adds an in-process listener. Adding the same one twice keeps a single copy, so it is
     * notified once per event.
     */
    public void addPlayerStatusListener(IXmPlayerStatusListener callback) {
        mXmPlayStatusListenerOnPlayProcess.add(callback);
    }

    /**
     * Removal affects later events. A notification already iterating keeps using its snapshot and
     * may still call the removed listener once.
     */
    public void removePlayerStatusListener(IXmPlayerStatusListener callback) {
        mXmPlayStatusListenerOnPlayProcess.remove(callback);
    }
}
