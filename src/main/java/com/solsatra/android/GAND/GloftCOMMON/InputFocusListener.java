/*
 * Shows the soft keyboard for the view when it gains focus and asks to hide it when focus leaves,
 * passing HIDE_IMPLICIT_ONLY (1). "input_method" is the input method service name.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputFocusListener implements android.view.View.OnFocusChangeListener {
	final Game game;

	InputFocusListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus)
			((InputMethodManager) Game.instance
					.getSystemService("input_method")).showSoftInput(v, 0);
		else
			((InputMethodManager) Game.instance
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(v.getWindowToken(), 1);
	}
}
