/*
 * Logging hooks with empty bodies, so each call ignores its tag and message and returns at once.
 */
package com.solsatra.android.GAND.GloftCOMMON;

public class GLDebug {
	/**
	 * A compile-time constant that is always false.
	 */
	public static final boolean DEBUG = false;

	public static void D(String tag, String message) {
	}

	public static void E(String tag, String message) {
	}

	public static void I(String tag, String message) {
	}

	public static void W(String tag, String message) {
	}
}
