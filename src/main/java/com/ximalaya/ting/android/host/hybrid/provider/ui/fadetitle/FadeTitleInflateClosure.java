package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

public class FadeTitleInflateClosure {
}
