// Stand-in for the Youzan shop SDK (com.youzan.sdk), a commerce service that cannot be reached here: the browser
// is a plain platform WebView and the shop never raises its events.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.event.Event;
import com.youzan.sdk.model.goods.GoodsShareModel;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView implements YouzanClient {
    private final List<Event> events = new ArrayList<>();

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public YouzanClient subscribe(Event event) {
        if (event != null) {
            events.add(event);
        }
        return this;
    }

    @Override
    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }

    @Override
    public boolean pageCanGoBack() {
        return canGoBack();
    }

    /**
     * Hands the page's title and address to the subscribed share events (no shop script runs to supply more).
     */
    public void sharePage() {
        GoodsShareModel data = new GoodsShareModel(getTitle(), getTitle(), getUrl(), null);
        for (Event event : events) {
            if (event instanceof AbsShareEvent) {
                ((AbsShareEvent) event).call(this, data);
            }
        }
    }

    /**
     * Puts the shop's login cookie on the page's site.
     */
    @Override
    public void sync(YouzanToken token) {
        String url = getUrl();
        if (token == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(token.getCookieKey())) {
            return;
        }
        CookieManager.getInstance().setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
    }
}
