/*
 * Hides the splash image if it is set; INVISIBLE keeps its layout space.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.view.View;

final class HideViewRunnable implements Runnable {
	@Override
	public final void run() {
		if (Game.splashImage != null)
			Game.splashImage.setVisibility(View.INVISIBLE);
	}
}
