package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GPUInstallerRenderer
  implements GLSurfaceView.Renderer
{
  public static String gpuRenderer = "";
  public static String glVendor = "";
  public static String glVersion = "";
  public static String glExtensions = "";
  
  public GPUInstallerRenderer() {}
  
  @Override
  public void onDrawFrame(GL10 paramGL10) {}
  
  @Override
  public void onSurfaceChanged(GL10 paramGL10, int paramInt1, int paramInt2) {}
  
  /**
   * Runs on the GL thread once a context exists. Until then, all four static strings stay empty.
   */
  @Override
  public void onSurfaceCreated(GL10 paramGL10, EGLConfig paramEGLConfig)
  {
    gpuRenderer = paramGL10.glGetString(7937);
    glVendor = paramGL10.glGetString(7936);
    glVersion = paramGL10.glGetString(7938);
    glExtensions = paramGL10.glGetString(7939);
  }
}
