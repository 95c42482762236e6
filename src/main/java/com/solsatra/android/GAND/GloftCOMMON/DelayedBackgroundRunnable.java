/*
 * Sleeps 2.5 seconds on the running thread, then sets the splash background on the UI thread.
 */
package com.solsatra.android.GAND.GloftCOMMON;

final class DelayedBackgroundRunnable implements Runnable {
	@Override
	public final void run() {
		try {
			Thread.sleep(2500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Game.activity.runOnUiThread(new SetBackgroundRunnable(this));
	}
}
