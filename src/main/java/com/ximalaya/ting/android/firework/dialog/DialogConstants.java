/*
 * Declares an empty package-private class with no constants or members.
 */
package com.ximalaya.ting.android.firework.dialog;

class DialogConstants {
}
