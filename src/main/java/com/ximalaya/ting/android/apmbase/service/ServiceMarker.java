package com.ximalaya.ting.android.apmbase.service;

/**
 * Empty package-private class with no members or behavior.
 */
class ServiceMarker {
}
