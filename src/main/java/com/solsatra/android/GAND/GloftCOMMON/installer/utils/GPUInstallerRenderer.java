/*
 * A renderer that draws nothing and, when its surface is created, copies four GL identification
 * strings into static fields that GPUInstallerGLSurfaceView's getters read.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GPUInstallerRenderer
  implements GLSurfaceView.Renderer
{
  /**
   * Static and shared by every instance; they hold empty strings until onSurfaceCreated runs, and
   * the most recent surface's values replace earlier ones.
   */
  public static String gpuRenderer = "";
  public static String glVendor = "";
  public static String glVersion = "";
  public static String glExtensions = "";
  
  public GPUInstallerRenderer() {}
  
  @Override
  public void onDrawFrame(GL10 gl) {}
  
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {}
  
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    gpuRenderer = gl.glGetString(GL10.GL_RENDERER);
    glVendor = gl.glGetString(GL10.GL_VENDOR);
    glVersion = gl.glGetString(GL10.GL_VERSION);
    glExtensions = gl.glGetString(GL10.GL_EXTENSIONS);
  }
}
