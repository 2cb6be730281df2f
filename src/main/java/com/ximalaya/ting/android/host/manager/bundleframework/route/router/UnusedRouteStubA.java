/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

class UnusedRouteStubA {
}
