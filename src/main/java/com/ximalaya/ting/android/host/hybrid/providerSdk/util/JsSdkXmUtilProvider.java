package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt.EncryptAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.DownloadBase64ImageAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.DownloadImageAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.PreviewImageAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.UploadImageAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "util" actions: sharing, copying, links and mini programs, calling, scanning, images and encryption.
 */
public class JsSdkXmUtilProvider extends BaseJsSdkProvider {

    public JsSdkXmUtilProvider() {
        addAction("share", JsSdkShareAction.class);
        addAction("copyText", JsSdkCopyTextAction.class);
        addAction("openLink", OpenLinkAction.class);
        addAction("openUrl", OpenUrlAction.class);
        addAction("openMiniProgram", OpenMiniProgramAction.class);
        addAction("phoneCall", PhoneCallAction.class);
        addAction("scan", ScanAction.class);
        addAction("slideClose", SlideCloseAction.class);
        addAction("tabSlide", TabSlideAction.class);
        addAction("encrypt", EncryptAction.class);
        addAction("downloadImage", DownloadImageAction.class);
        addAction("downloadBase64Image", DownloadBase64ImageAction.class);
        addAction("previewImage", PreviewImageAction.class);
        addAction("uploadImage", UploadImageAction.class);
    }
}
