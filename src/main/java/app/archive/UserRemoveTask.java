/*
 * Removes one user's data for a game on a worker thread, in order: the temp path, then the working
 * path, then a status update on the game record. All paths and ids come from the args Bundle, and
 * a step whose key is absent is skipped. The first step that fails posts a UserRemoveFailureTask
 * and stops the run. If every step passes, the handler drops this task's completed future from the
 * shared futures list and calls onSuccess.
 */
package app.archive;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameUserManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

// 用户删除任务
public class UserRemoveTask implements Runnable {

    /**
     * Holds this same task so the anonymous Runnable can pass it as the match target; at that
     * point UserRemoveTask.this and self are the same object.
     */
    final public UserRemoveTask self = this;

    final public Handler handler;
    final public List<Future<?>> futures;
    final public Bundle args;
    final public CocosGameUserManager.UserRemoveGameListener listener;
    /**
     * Set to true when run begins, not when removal completes.
     */
    public boolean finished = false;

    public UserRemoveTask(
        @NonNull Handler handler,
        @NonNull List<Future<?>> futures,
        @NonNull Bundle args,
        @NonNull CocosGameUserManager.UserRemoveGameListener listener
    ) {
        this.handler = handler;
        this.futures = futures;
        this.args = args;
        this.listener = listener;
    }

    @Override
    public void run() {
        finished = true;
        String tempDir = args.getString("rt_user_game_temp_path");
        // Both directories must be gone before the record is touched, so a failed deletion leaves
        // the stored game state unchanged.
        if (tempDir != null && !FileUtils2.deleteRecursively(new File(tempDir))) {
            handler.post(new UserRemoveFailureTask(this, new Throwable("temp dir delete failure")));
            return;
        }
        String dataDir = args.getString("rt_user_game_working_path");
        if (dataDir != null && !FileUtils2.deleteRecursively(new File(dataDir))) {
            handler.post(new UserRemoveFailureTask(this, new Throwable("user dir delete failure")));
            return;
        }
        String userId = args.getString("rt_user_id");
        String gameId = args.getString("rt_user_game_id");
        if (userId != null && gameId != null) {
            // A missing record is not a failure: the step is treated as done and success follows.
            GameRecord record = FileUtils2.queryGame(userId, gameId);
            if (record != null) {
                // Sets the record's state to 1 and writes it back; a false result from updateGame
                // stops the run with a failure.
                record.state = 1;
                if (!FileUtils2.updateGame(record)) {
                    handler.post(new UserRemoveFailureTask(this, new Throwable("game remove failure")));
                    return;
                }
            }
        }
        // 完成删除任务
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread. Its future may not be done yet, and removeFuture
                // copes with that by retrying later.
                removeFuture(UserRemoveTask.this, self);
                listener.onSuccess();
            }
        });
    }

    // 从 owner 的 futures 中移除结果为 task 的那一项
    public static void removeFuture(final UserRemoveTask owner, final UserRemoveTask task) {
        // Only completed futures are read, so Future.get does not block; errors are logged and
        // the scan goes on. Returning right after remove avoids iterating the list once it has changed.
        // If the item was not found while some futures are still running, the scan is posted again.
        boolean pending = false;
        for (Future<?> future : owner.futures) {
            if (!future.isDone()) {
                pending = true;
                continue;
            }
            try {
                // Each future in the list is expected to yield a UserRemoveTask; the match is by
                // identity, not equality.
                UserRemoveTask inner = (UserRemoveTask) future.get();
                if (inner == task) {
                    owner.futures.remove(future);
                    return;
                }
            } catch (ExecutionException | InterruptedException error) {
                Log.e("rt_user_remove_task", error.getMessage());
            }
        }
        // Example: the list holds one done future for another task and one still running. pending
        // becomes true and the scan is posted again until the running one finishes. If every
        // future is done and none matches, nothing is posted.
        if (pending) {
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    removeFuture(owner, task);
                }
            });
        }
    }
}
