/*
 * Serves as a GL view's EGL config chooser. The constructor packs the minimum sizes into an
 * attribute list, and chooseConfig asks EGL for one config that matches it.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the first config that EGL lists with at least the given channel, depth and stencil sizes.
 */
class ConfigChooser
  implements GLSurfaceView.EGLConfigChooser
{
  private final int[] attribs;

  public ConfigChooser(int r, int g, int b, int a, int depth, int stencil)
  {
    // Each size follows its attribute key, and EGL_NONE ends the list.
    this.attribs = new int[] { EGL10.EGL_RED_SIZE, r, EGL10.EGL_GREEN_SIZE, g, EGL10.EGL_BLUE_SIZE, b, EGL10.EGL_ALPHA_SIZE, a, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil, EGL10.EGL_NONE };
  }

  @Override
  public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
  {
    int[] count = new int[1];
    EGLConfig[] configs = new EGLConfig[1];
    // At most one config is requested; a failed call or no match throws, so the view never gets a
    // null config.
    if (!egl.eglChooseConfig(display, this.attribs, configs, 1, count) || count[0] <= 0) {
      throw new IllegalArgumentException("No EGL config matches");
    }
    return configs[0];
  }
}
