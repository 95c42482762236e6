/*
 * A GLSurfaceView whose job is to bring up a GL context so GPUInstallerRenderer can record the
 * driver's renderer, vendor, version and extension strings, which the static getters return. The
 * strings stay empty until the renderer's onSurfaceCreated has run.
 */
package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GPUInstallerGLSurfaceView
  extends GLSurfaceView
{
  public GPUInstallerGLSurfaceView(Context context)
  {
    super(context);
    setEGLContextFactory(new ContextFactoryInstaller());
    setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 0, 0));
    setRenderer(new GPUInstallerRenderer());
  }
  
  public static String getGPU()
  {
    return GPUInstallerRenderer.gpuRenderer;
  }
  
  public static String getGL_VENDOR()
  {
    return GPUInstallerRenderer.glVendor;
  }
  
  public static String getGL_VERSION()
  {
    return GPUInstallerRenderer.glVersion;
  }
  
  public static String getGL_EXTENSIONS()
  {
    return GPUInstallerRenderer.glExtensions;
  }
}
