// Stand-in for the X5 web engine SDK (com.tencent.smtt); hands on to the platform android.webkit WebView.
package com.tencent.smtt.sdk;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public WebHistoryItem getCurrentItem() {
        android.webkit.WebHistoryItem item = list.getCurrentItem();
        return item == null ? null : new WebHistoryItem(item);
    }

    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

    public WebHistoryItem getItemAtIndex(int index) {
        android.webkit.WebHistoryItem item = list.getItemAtIndex(index);
        return item == null ? null : new WebHistoryItem(item);
    }

    public int getSize() {
        return list.getSize();
    }
}
