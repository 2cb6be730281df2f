/*
 * Declares an empty package-private class with no members at all.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

class EmptyRouteMarkerTwo {
}
