// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a share, sign-in and pay service that cannot be
// reached here: the WeChat app is never installed, so nothing is sent and no answer comes back.
package com.tencent.mm.opensdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;

    @Override
    public int type() {
        return 3;
    }
}
