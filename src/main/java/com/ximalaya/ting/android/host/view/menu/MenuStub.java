/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.ximalaya.ting.android.host.view.menu;

class MenuStub {
}
