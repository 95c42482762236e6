/*
 * Serves as a GL view's context factory. createContext asks EGL for a client-version-1 context
 * that shares with no other, and destroyContext releases it on the same display.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates an OpenGL ES 1 context, enough to read the driver strings.
 */
class ContextFactoryInstaller
  implements GLSurfaceView.EGLContextFactory
{
  private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

  @Override
  public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config)
  {
    // Client version 1 requests OpenGL ES 1.x; EGL_NONE ends the list.
    int[] attribs = { EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE };
    return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
  }

  @Override
  public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
  {
    egl.eglDestroyContext(display, context);
  }
}
