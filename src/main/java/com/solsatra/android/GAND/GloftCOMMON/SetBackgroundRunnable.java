/*
 * Runs on the UI thread after DelayedBackgroundRunnable's delay and sets the splash image's
 * drawable background; Game.splashImage must be non-null.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import com.solsatra.android.GAND.GloftONHM.R;

final class SetBackgroundRunnable implements Runnable {
	final DelayedBackgroundRunnable task;

	SetBackgroundRunnable(DelayedBackgroundRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Game.splashImage
				.setBackgroundResource(R.drawable.health_play);
	}

}
