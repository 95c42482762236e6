package com.solsatra.android.GAND.GloftCOMMON.installer.utils;

import android.os.Build;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;

public class Tracker
{
  /**
   * Sends a web log line naming the device model. A failure (no context, no phone service) is
   * ignored, so the screen that calls it still shows.
   */
  public static void UnsupportedDeviceTracker()
  {
    try
    {
      SUtils.AddWebLog("UnsupportedDevice", "model=" + Build.MODEL);
    }
    catch (Exception e)
    {
    }
  }
}
