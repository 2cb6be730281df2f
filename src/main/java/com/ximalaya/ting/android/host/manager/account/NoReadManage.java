package com.ximalaya.ting.android.host.manager.account;

import android.content.Context;

import com.ximalaya.ting.android.host.model.user.NoReadModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the user's unread state (NoReadModel) and tells the pages that show it when it changes.
 */
public class NoReadManage {
    private static volatile NoReadManage sInstance;

    private final List<INoReadUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    private NoReadModel mNoReadModel;

    public interface INoReadUpdateListener {
        void update(NoReadModel model);
    }

    public static NoReadManage getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NoReadManage.class) {
                if (sInstance == null) {
                    sInstance = new NoReadManage();
                }
            }
        }
        return sInstance;
    }

    public void addNoReadUpdateListener(INoReadUpdateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeNoReadUpdateListener(INoReadUpdateListener listener) {
        mListeners.remove(listener);
    }

    public void update(NoReadModel model) {
        mNoReadModel = model;
        for (INoReadUpdateListener listener : mListeners) {
            listener.update(model);
        }
    }

    public NoReadModel getNoReadModel() {
        return mNoReadModel;
    }

    public boolean canShareCommunity() {
        return mNoReadModel != null && mNoReadModel.canShareCommunity;
    }
}
