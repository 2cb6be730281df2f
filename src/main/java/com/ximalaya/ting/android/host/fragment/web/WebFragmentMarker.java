package com.ximalaya.ting.android.host.fragment.web;

/**
 * 标记类
 */
class WebFragmentMarker {
}
