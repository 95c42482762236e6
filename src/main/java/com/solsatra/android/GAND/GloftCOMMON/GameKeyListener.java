/*
 * On Enter, back, menu or search, copies the edit field's text into its attached keyboard and
 * dismisses it, unlike gEditText, which clears the text for the last three; the key is never
 * consumed.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.view.KeyEvent;
import android.view.View;

final class GameKeyListener implements android.view.View.OnKeyListener {
	final Game game;

	GameKeyListener(Game game) {
		this.game = game;
	}

	@Override
	public final boolean onKey(View v, final int keyCode, final KeyEvent event) {

		if ((keyCode == 66) || (keyCode == 4) || (keyCode == 82)
				|| (keyCode == 84)) {
			if (Game.editText != null && Game.editText.keyboard != null) {
				Game.editText.keyboard.setText(Game.editText.getText()
						.toString());
				Game.editText.keyboard.dismiss(0, 66);
			}
		}
		return false;
	}
}
