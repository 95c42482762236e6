/*
 * Sends message code 0 to the game's UI handler whenever it runs.
 */
package com.solsatra.android.GAND.GloftCOMMON;

final class SendEmptyMessageRunnable implements Runnable {
	final Game game;

	SendEmptyMessageRunnable(Game game) {
		this.game = game;
	}
	
	@Override
	public final void run() {
		this.game.uiHandler.sendEmptyMessage(0);
	}
}
