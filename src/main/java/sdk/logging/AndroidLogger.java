/*
 * Sends SDK log calls to Android's Log class, printing a message only when its priority is at
 * least the configured level; priorities follow Log's numbering from verbose 2 to assert 7.
 */
package sdk.logging;

import android.util.Log;

import tech.sud.mgp.core.ISudLogger;

public class AndroidLogger implements ISudLogger {

    /**
     * Minimum priority that gets printed; the default 5 lets warn (5) and error or assert (6, 7)
     * through and drops verbose, debug and info.
     */
    public int level = 5;

    @Override
    public void log(int priority, String tag, String msg, Throwable error) {
        // Each nested test falls through when the priority is not this level or the level is set
        // above it. For example, with level 5 a priority of 4 passes every test and returns
        // unprinted, while a priority of 5 stops at the warn branch and prints. Priorities outside
        // 2..7 are always dropped.
        if (2 != priority || level > 2) {//verbose
            if (3 != priority || level > 3) {//debug
                if (4 != priority || level > 4) {//info
                    if (5 != priority || level > 5) {//warn
                        if ((6 != priority || level > 6) && (7 != priority || level > 7)) {//error
                            return;
                        }
                        Log.e(tag, msg, error);
                        return;
                    }
                    Log.w(tag, msg, error);
                    return;
                }
                Log.i(tag, msg, error);
                return;
            }
            Log.d(tag, msg, error);
            return;
        }
        SudLogger.logger.log(2, tag, msg, error);
    }

    @Override
    public void log(int priority, String tag, String msg) {
        // Same level filter as the overload above, without a throwable; verbose here goes to
        // Log.v.
        if (2 != priority || level > 2) {//verbose
            if (3 != priority || level > 3) {//debug
                if (4 != priority || level > 4) {
                    if (5 != priority || level > 5) {
                        if ((6 != priority || level > 6) && (7 != priority || level > 7)) {
                            return;
                        }
                        Log.e(tag, msg);
                        return;
                    }
                    Log.w(tag, msg);
                    return;
                }
                Log.i(tag, msg);
                return;
            }
            Log.d(tag, msg);
            return;
        }
        Log.v(tag, msg);
    }

    @Override
    public void setLogLevel(int level) {
        this.level = level;
    }
}
