package com.ximalaya.ting.android.player.cdn;

public class CdnCollectDataForPlay {
}
