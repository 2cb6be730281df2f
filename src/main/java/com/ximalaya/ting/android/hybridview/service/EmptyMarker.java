/*
 * Package-private class with no fields or methods.
 */
package com.ximalaya.ting.android.hybridview.service;

class EmptyMarker {
}
