package com.ximalaya.ting.android.host.util.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JSON work that should not hold up the main thread.
 */
public class JsonUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Receives the JSON that toJson made.
     */
    public interface IResult {
        void execute(String json);
    }

    /**
     * Turns the object into JSON off the main thread and hands the text to result on the main
     * thread (null when it could not be done).
     */
    public static void toJson(final Object object, final IResult result) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String json = null;
                try {
                    json = new Gson().toJson(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String finalJson = json;
                if (result != null) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            result.execute(finalJson);
                        }
                    });
                }
            }
        });
    }

    /**
     * The value under the first of the keys that the object holds with a value of the given
     * class; null when none does.
     */
    public static Object optJsonForClass(Class<?> clazz, JSONObject jsonObject, String[] keys) {
        if (jsonObject == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            Object value = jsonObject.opt(key);
            if (value != null && clazz.isInstance(value)) {
                return value;
            }
        }
        return null;
    }
}
