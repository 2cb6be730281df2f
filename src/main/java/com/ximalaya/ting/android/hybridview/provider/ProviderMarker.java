/*
 * Declares an empty package-private class that has no members, state or behavior.
 */
package com.ximalaya.ting.android.hybridview.provider;

@SuppressWarnings("UnusedDeclaration")
class ProviderMarker {
}
