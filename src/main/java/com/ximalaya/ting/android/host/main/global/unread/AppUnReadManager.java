package com.ximalaya.ting.android.host.main.global.unread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 持有全局未读数模型，变化时通知所有监听者。
 */
public class AppUnReadManager {
    private final List<IAppUnReadListener> mListeners = new CopyOnWriteArrayList<>();
    private AppUnReadCountModel mModel;

    private static class Holder {
        private static final AppUnReadManager INSTANCE = new AppUnReadManager();
    }

    public static AppUnReadManager getInstance() {
        return Holder.INSTANCE;
    }

    public void addUnReadListener(IAppUnReadListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeUnReadListener(IAppUnReadListener listener) {
        mListeners.remove(listener);
    }

    public AppUnReadCountModel getModel() {
        return mModel;
    }

    /**
     * 设置新的未读数并通知监听者
     */
    public void setModel(AppUnReadCountModel model) {
        mModel = model;
        dispatchIfLoaded();
    }

    /**
     * 已有未读数时，把当前模型再分发一次（例如调用方改了其中的数值）
     */
    public void dispatchIfLoaded() {
        AppUnReadCountModel model = mModel;
        if (model == null) {
            return;
        }
        for (IAppUnReadListener listener : mListeners) {
            listener.onUnReadDataChanged(model);
        }
    }
}
