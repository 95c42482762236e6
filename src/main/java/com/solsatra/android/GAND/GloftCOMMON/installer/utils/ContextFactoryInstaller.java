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
  public EGLContext createContext(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLConfig paramEGLConfig)
  {
    int[] attribs = { EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE };
    return paramEGL10.eglCreateContext(paramEGLDisplay, paramEGLConfig, EGL10.EGL_NO_CONTEXT, attribs);
  }

  @Override
  public void destroyContext(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLContext paramEGLContext)
  {
    paramEGL10.eglDestroyContext(paramEGLDisplay, paramEGLContext);
  }
}
