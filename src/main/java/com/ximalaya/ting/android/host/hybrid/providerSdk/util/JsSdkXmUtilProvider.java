/*
 * Gives jssdk pages the util actions: fourteen names, each paired with a class; the encryption and
 * image classes come from the encrypt and image subpackages, the rest from this package.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt.EncryptAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.DownloadBase64ImageAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.DownloadImageAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.PreviewImageAction;
import com.ximalaya.ting.android.host.hybrid.providerSdk.util.image.UploadImageAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "util" 服务：分享、复制、打开链接、扫码、图片、加密等。
 */
public class JsSdkXmUtilProvider extends BaseJsSdkProvider {

    public JsSdkXmUtilProvider() {
        super();
        // copyText and share reuse the names XMPageProvider registers, but here they map to JsSdk
        // classes of this package.
        addAction("copyText", JsSdkCopyTextAction.class);
        addAction("share", JsSdkShareAction.class);
        // openLink and openUrl are two names with two classes.
        addAction("openLink", OpenLinkAction.class);
        addAction("openMiniProgram", OpenMiniProgramAction.class);
        addAction("openUrl", OpenUrlAction.class);
        addAction("phoneCall", PhoneCallAction.class);
        addAction("scan", ScanAction.class);
        addAction("slideClose", SlideCloseAction.class);
        addAction("tabSlide", TabSlideAction.class);
        addAction("encrypt", EncryptAction.class);
        // The four image names all use classes from the image subpackage; downloadBase64Image and
        // downloadImage are separate classes.
        addAction("downloadBase64Image", DownloadBase64ImageAction.class);
        addAction("downloadImage", DownloadImageAction.class);
        addAction("previewImage", PreviewImageAction.class);
        addAction("uploadImage", UploadImageAction.class);
    }
}
