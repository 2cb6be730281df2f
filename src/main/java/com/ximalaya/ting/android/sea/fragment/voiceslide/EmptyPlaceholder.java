/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

class EmptyPlaceholder {
}
