/*
 * Each non-null message starts a new thread that posts an invalidate of the root layout to the
 * main handler.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.os.Handler;
import android.os.Message;

final class RedrawHandler extends Handler {
	final Game game;

	RedrawHandler(Game game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg != null)
			new Thread(new RedrawPostRunnable(this)).start();
	}
}
