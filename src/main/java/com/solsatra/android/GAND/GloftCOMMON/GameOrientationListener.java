/*
 * Reacts to orientation sensor callbacks by reading the system auto-rotate setting and, only when
 * it has changed since the last callback, requesting sensor-driven or fixed landscape for the
 * activity.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.OrientationEventListener;

final class GameOrientationListener extends OrientationEventListener {
	final Game game;

	public GameOrientationListener(Game game, Context context) {
		super(context);
		this.game = game;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		// Settings.System.getInt throws when the setting is missing; that failure and any other is
		// swallowed by the catch below, and the orientation stays as it was.
		try {
			if (Game.activity == null || Game.glSurfaceView == null)
				return;
			// Follow the system auto-rotate setting: sensor landscape when enabled
			int lastAutoRotateEnable = Settings.System.getInt(
					Game.activity.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
			// lastOrientation caches the setting value, so setRequestedOrientation runs only when
			// the setting is toggled, not on every sensor event.
			if (this.game.lastOrientation != lastAutoRotateEnable) {
				this.game.lastOrientation = lastAutoRotateEnable;
				// Sensor landscape needs API level 9; older systems always get fixed landscape.
				if (this.game.lastOrientation == 1
						&& Build.VERSION.SDK_INT >= 9)
					Game.activity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				else
					Game.activity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} catch (Exception e) {
		}
	}
}
