/*
 * Exposes a React Native module named "SimplePlayer" that plays audio from URLs, keeping one
 * player per URL in a map shared by play, pause and release. play creates a fresh player, pauses
 * and releases any earlier player for the same URL, and starts asynchronous preparation, handing
 * the player to SimplePlayerPreparedListener. pause and release look the player up by URL; only
 * pause reports a result back to JS. Exceptions during setup are printed through an AspectJ join
 * point.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.IMediaPlayer;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.SimpleMediaPlayerFactory;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@ReactModule(name = SimplePlayerModule.NAME)
public class SimplePlayerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "SimplePlayer";
    /**
     * Players are keyed by url. A second play() with the same url pauses and releases the earlier
     * player and replaces the entry.
     */
    private Map<String, IMediaPlayer> players = new HashMap<>();

    public SimplePlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void play(String url) {
        // A new player is created on every call, even when the URL already has one.
        IMediaPlayer player = SimpleMediaPlayerFactory.INS.createPlayer();
        try {
            // put returns the player previously stored under this URL, which is stopped and freed
            // before the new player is set up.
            IMediaPlayer previous = players.put(url, player);
            if (previous != null) {
                previous.pause();
                previous.release();
            }
            player.reset();
            player.setDataSource(url);
            player.setOnPreparedListener(new SimplePlayerPreparedListener(SimplePlayerModule.this, player));
            // Returns at once; the prepared listener is given the module and this player for when
            // preparation finishes.
            player.prepareAsync();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    static {
        // Built once when the class loads and paired with the caught exception by makeJP in play.
        Factory factory = new Factory("SimplePlayerModule.java", SimplePlayerModule.class);
        printStackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 47);
    }

    @ReactMethod
    public void pause(String url, Promise promise) {
        // Rejects both when the URL was never played and when it maps to null; the player stays in
        // the map after a pause.
        boolean exsits = players.containsKey(url);
        if (exsits) {
            IMediaPlayer player = players.get(url);
            if (player != null) {
                player.pause();
                promise.resolve(true);
                return;
            }

        }

        promise.reject(Boolean.FALSE.toString(), "the url hasn't started");
    }

    @ReactMethod
    public void release(String url) {
        // An unknown URL does nothing and reports nothing; a known URL is removed from the map
        // before it is paused and released.
        boolean exsits = players.containsKey(url);
        if (exsits) {
            IMediaPlayer player = players.remove(url);
            if (player != null) {
                player.pause();
                player.release();
            }
        }
    }
}
