/*
 * Runs on the main handler's thread and invalidates the root layout, if it exists, so that it
 * redraws.
 */
package com.solsatra.android.GAND.GloftCOMMON;

final class InvalidateRunnable implements Runnable {

	final RedrawPostRunnable runnable;

	InvalidateRunnable(RedrawPostRunnable runnablePost) {
		this.runnable = runnablePost;
	}

	@Override
	public final void run() {
		if (Game.rootLayout != null)
			Game.rootLayout.invalidate();
	}
}
