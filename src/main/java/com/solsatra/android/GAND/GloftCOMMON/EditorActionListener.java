/*
 * When the editor reports action id 6 (IME Done), copies the edit field's text into its attached
 * keyboard and dismisses it; returning false keeps the default IME handling.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
	final Game game;

	EditorActionListener(Game game) {
		this.game = game;
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		if ((actionId == 6) && (Game.editText != null)
				&& (Game.editText.keyboard != null)) {
			Game.editText.keyboard.setText(Game.editText.getText().toString());
			Game.editText.keyboard.dismiss(0, 66);
		}
		return false;
	}
}
