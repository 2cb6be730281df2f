package com.ximalaya.ting.android.host.model.ad;

public class AdReportModel {
}
