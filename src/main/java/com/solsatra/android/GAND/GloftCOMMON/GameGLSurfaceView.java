package com.solsatra.android.GAND.GloftCOMMON;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.inputmethod.InputMethodManager;

/**
 * The game's GL view: it draws through GameRenderer and is focusable, so that the soft keyboard
 * has a view to come back to.
 */
public class GameGLSurfaceView extends GLSurfaceView {

	public GameGLSurfaceView(Context context) {
		super(context);
		setRenderer(new GameRenderer(context, this));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public Keyboard getKeyboard() {
		return GameRenderer.getKeyboard();
	}

	public void finishInput() {
		InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(getWindowToken(), 0);
		requestFocus();
	}

	public native void nativePause();

	public native void nativeResume();

	public void destroy() {
		GameRenderer.destroy();
	}
}
