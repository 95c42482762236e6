package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

import android.provider.Settings;

/**
 * The device's identity as the game reports it: the Android ID, read once by init().
 */
public class Device
{
	private static String deviceId = "";

	public static void init()
	{
		String id = Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// "" (the literal) means none; Game.getUID compares against it.
		deviceId = (id == null) ? "" : id;
	}

	public static String getDeviceId()
	{
		return deviceId;
	}
}
