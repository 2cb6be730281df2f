/*
 * Decides what happens to a failed request. RetryOnNetworkConnect waits for the network to return
 * and then lets NetworkChangeReceiver retry the request. With a delay set, it gives up through
 * RetryHandler on a shared background thread.
 */
package app.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

public interface RetryStrategy {

    void retry(HttpClient client, HttpRequest request, Exception exception);
    void cancel();

    class RetryOnNetworkConnect implements RetryStrategy {

        /**
         * Sentinel meaning no give-up timeout; with it, retry posts no delayed message.
         */
        private static final long NO_DELAY = Long.MIN_VALUE;
        private static volatile HandlerThread retryThread = new HandlerThread("RetryOnNetworkConnect");
        private Handler handler;
        private long delayMillis;

        BroadcastReceiver receiver;
        private Context context;

        public RetryOnNetworkConnect() {
            this(NO_DELAY);
        }

        @Override
        public void cancel() {
            handler.removeCallbacksAndMessages(null);
            if (context != null && receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }

        }

        public RetryOnNetworkConnect(long delayMillis) {
            this.delayMillis = delayMillis;
            this.handler = new RetryHandler(this, retryThread.getLooper());
        }

        @Override
        public void retry(HttpClient client, HttpRequest request, Exception exception) {
            context = client.getConfig().context;
            // Registers only while offline and while no receiver is pending, so repeated failures
            // register once; when the network is up, nothing is retried here.
            if (!HttpUtils.isNetworkAvailable(context) && receiver == null) {
                this.receiver = new NetworkChangeReceiver(this, client, request);
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                if (delayMillis != NO_DELAY) {
                    // Example: with delayMillis 30000, after 30 s without connectivity
                    // RetryHandler calls cancel and the request is not retried.
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                }
            }
        }

        static {
            retryThread.start();
        }
    }

}
