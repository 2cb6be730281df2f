/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ximalaya.friend.video.adapter;

class ThumbPlaceholder {
}
