/*
 * Implements the loading step listener without showing anything. getLoadingView returns null, so
 * no view is supplied, and every step, progress, error, message and cancel event is ignored. Only
 * onComplete does something, and it writes a log line. A caller can use it where a step listener
 * is required but no loading screen should appear.
 */
package game.loader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import sdk.logging.SudLogger;

public class LoadingActivityView implements LoadingManager.LoadingStepListener {
    public static final String TAG = "SudMGP " + LoadingActivityView.class.getSimpleName();

    public Activity activity;
    public Bundle extras = new Bundle();
    public String message = "";

    public interface LoadingHook {
    }

    public LoadingHook listener;

    public LoadingActivityView(Activity activity) {
        this.activity = activity;
    }

    public View getLoadingView() {
        return null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStageStart(LoadStage stage) {
    }

    @Override
    public void onProgress(LoadStage stage, long total, long downloaded) {
    }

    @Override
    public void onError(LoadStage stage, Throwable err) {
    }

    @Override
    public void showMessage(String content) {
    }

    @Override
    public void showMessage(String action, String content) {
    }

    @Override
    public void onComplete() {
        SudLogger.info(TAG, "loading complete");
    }

    @Override
    public void onCancel() {
    }
}
