package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

import android.util.Base64;

public class Base64Coder
{
	/**
	 * Base64 text of the string's UTF-8 bytes, on one line.
	 */
	public static String encodeString(String s)
	{
		return Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
