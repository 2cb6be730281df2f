// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share and sign-in service that cannot be reached here:
// the Weibo app is never installed, so a share is answered with an error.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
