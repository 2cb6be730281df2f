package com.ximalaya.ting.android.host.model.imchat;

public class ImChatReportInfo {
}
