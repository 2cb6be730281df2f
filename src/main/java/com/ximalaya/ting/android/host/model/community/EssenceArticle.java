package com.ximalaya.ting.android.host.model.community;

public class EssenceArticle {
}
