/*
 * Runs on its own thread and posts InvalidateRunnable to the main handler, which performs the
 * redraw.
 */
package com.solsatra.android.GAND.GloftCOMMON;

final class RedrawPostRunnable implements Runnable {
	final RedrawHandler handler;

	RedrawPostRunnable(final RedrawHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		Game.mainHandler.post(new InvalidateRunnable(this));
	}
}
