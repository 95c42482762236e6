package com.solsatra.android.GAND.GloftCOMMON;

import android.content.res.AssetManager;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;

/**
 * Holds the application's asset manager for the engine, which reads its resources through it.
 */
public class GLResLoader {
	public static AssetManager assetManager = null;

	public static void init() {
		assetManager = SUtils.getContext().getApplicationContext().getAssets();
	}

	public static void destroy() {
		assetManager = null;
	}
}
