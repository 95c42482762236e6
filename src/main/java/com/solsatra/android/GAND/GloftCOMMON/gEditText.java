/*
 * EditText that holds a Keyboard object. Before the input method sees Enter, back, menu or search,
 * it passes the result to that keyboard and dismisses it.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

class gEditText extends EditText {
	FrameLayout container = null;
	Keyboard keyboard = null;

	public gEditText(Context context) {
		super(context);
	}

	public gEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public gEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Until this is called, keyboard is null and those keys pass straight through.
	 */
	public final void attachKeyboard(final FrameLayout smallLayout,
			final Keyboard vKeyboard) {
		container = smallLayout;
		keyboard = vKeyboard;
	}

	@Override
	public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {

		// Enter commits the text; back, menu and search discard it
		if ((keyCode == 66) || (keyCode == 4) || (keyCode == 82)
				|| (keyCode == 84)) {

			// dismiss always receives 66, whichever of the four keys closed the field.
			if (keyboard != null) {
				if ((keyCode == 4) || (keyCode == 82) || (keyCode == 84)) {
					keyboard.setText("");
				} else {
					keyboard.setText(getText().toString());
				}
				keyboard.dismiss(0, 66);
			}
		}

		// Returning false lets the key continue to the input method and the view.
		return false;
	}
}
