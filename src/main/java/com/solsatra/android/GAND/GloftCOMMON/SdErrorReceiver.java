/*
 * Every broadcast delivered here calls Game.goToSDError, whatever the intent's action or extras.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SdErrorReceiver extends BroadcastReceiver {
	final Game game;

	SdErrorReceiver(Game game) {
		this.game = game;
	}

	@Override
	public final void onReceive(Context context,
			final Intent intent) {
		intent.getAction();
		Game.goToSDError();
	}
}
