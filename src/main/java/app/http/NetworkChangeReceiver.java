/*
 * Waits for connectivity broadcasts for one failed request that RetryOnNetworkConnect.retry
 * registered. The first broadcast that arrives with the network available retries the request
 * once, unregisters this receiver and clears strategy.receiver so a later retry can register
 * again.
 */
package app.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.http.RetryStrategy.RetryOnNetworkConnect;

class NetworkChangeReceiver extends BroadcastReceiver {

    final RetryOnNetworkConnect strategy;
    final HttpClient target;
    final HttpRequest request;

    NetworkChangeReceiver(RetryOnNetworkConnect strategy, HttpClient target, HttpRequest request) {
        this.strategy = strategy;
        this.target = target;
        this.request = request;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!HttpUtils.isNetworkAvailable(context)) {
            return;
        }
        target.retry(request);
        context.unregisterReceiver(this);
        strategy.receiver = null;
    }
}
