/*
 * Finds the largest texture size the device's GPU reports by creating a throwaway offscreen GL
 * context just long enough to ask. On API 17 and above, getMaxTextureSize uses the EGL14 path with
 * an OpenGL ES 2 context; below that it uses the EGL10 path with an ES 1 context. It then caches
 * the answer in a static field. Both paths follow the same order: initialize the default display,
 * choose a pbuffer config, create a 64x64 pbuffer and a context, make them current, query
 * GL_MAX_TEXTURE_SIZE, then unbind and destroy everything.
 */
package com.ximalaya.ting.android.framework.util;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglUtils {
    /**
     * Cached result, where 0 means not yet known. A path that returns 0 because no config matched
     * is therefore retried on the next call.
     */
    private static int sEglTextureMaxSize = 0;

    @TargetApi(14)
    private static int getMaxTextureEgl10() {
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLDisplay eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The EGL version written into this array is discarded.
        egl10.eglInitialize(eglDisplay, new int[2]);

        int numConfigs[]={0};
        int[] attrList = {
            EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
            EGL10.EGL_LEVEL, 0,
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_NONE};
        EGLConfig eglConfigs[] = new EGLConfig[1];
        // Asks for at most one config. numConfigs receives how many were returned, and 0 means no
        // RGB pbuffer config matched.
        egl10.eglChooseConfig(eglDisplay, attrList, eglConfigs, 1, numConfigs);
        if (numConfigs[0] == 0) {
            return 0;
        }

        // The 64x64 pbuffer exists only so that a context can be made current; its size does not
        // affect the limit being queried.
        EGLSurface surface = egl10.eglCreatePbufferSurface(eglDisplay, eglConfigs[0], new int[]{
            EGL10.EGL_WIDTH, 64,
            EGL10.EGL_HEIGHT, 64,
            EGL10.EGL_NONE
        });
        EGLContext context = egl10.eglCreateContext(eglDisplay, eglConfigs[0], EGL10.EGL_NO_CONTEXT, new int[]{
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
            EGL10.EGL_NONE
        });
        // glGetIntegerv reads from the context that is current on this thread, so without this
        // call maxSize would not be filled.
        egl10.eglMakeCurrent(eglDisplay, surface, surface, context);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // Unbinds before destroying, so the thread is not left with the deleted context current.
        egl10.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl10.eglDestroySurface(eglDisplay, surface);
        egl10.eglDestroyContext(eglDisplay, context);
        egl10.eglTerminate(eglDisplay);

        return maxSize[0];
    }

    public static int getMaxTextureSize() {
        if (sEglTextureMaxSize != 0) {
            return sEglTextureMaxSize;
        }

        // EGL14 is available from API 17, hence the split between the two paths.
        if (Build.VERSION.SDK_INT >= 17) {
            sEglTextureMaxSize = getMaxTextureSizeEgl14();
        } else {
            sEglTextureMaxSize = getMaxTextureEgl10();
        }
        return sEglTextureMaxSize;
    }

    @TargetApi(17)
    private static int getMaxTextureSizeEgl14() {
        android.opengl.EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // The major version goes to the first array at index 0 and the minor version to the second
        // array at index 1; both are discarded.
        EGL14.eglInitialize(eglDisplay, new int[2], 0, new int[2], 1);

        int numConfigs[]={0};
        // Unlike the EGL10 path, this also requires ES 2 renderability, so that the version 2
        // context created below works on the chosen config.
        int[] attrList = {
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE};
        android.opengl.EGLConfig eglConfigs[] = new android.opengl.EGLConfig[1];
        EGL14.eglChooseConfig(eglDisplay, attrList, 0, eglConfigs, 0, 1, numConfigs, 0);
        if (numConfigs[0] == 0) {
            return 0;
        }
        android.opengl.EGLSurface surface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfigs[0], new int[]{
            EGL14.EGL_WIDTH, 64,
            EGL14.EGL_HEIGHT, 64,
            EGL14.EGL_NONE
        }, 0);
        android.opengl.EGLContext context = EGL14.eglCreateContext(eglDisplay, eglConfigs[0], EGL14.EGL_NO_CONTEXT, new int[]{
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        }, 0);
        EGL14.eglMakeCurrent(eglDisplay, surface, surface, context);

        int[] maxSize = new int[1];
        // Queried through GLES20 to match the ES 2 context made current above.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, surface);
        EGL14.eglDestroyContext(eglDisplay, context);
        EGL14.eglTerminate(eglDisplay);

        return maxSize[0];
    }
}
