/*
 * Holds the state of one soft-keyboard text entry: showing and finished flags, input type, the
 * field's rectangle, the multiline flag and the text. show and hide open or close the system input
 * method and post messages to Game's gameHandler, so the visible text field is updated through
 * that handler. Finishing by Enter or dismiss notifies the surface view and the native side before
 * hiding. commitText saves the edited text into the static pendingText, which GameRenderer can
 * push back into the field later.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

public class Keyboard{

	public final static String ALLOWED_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz 1234567890.#$&*_-+/\\|";
	public static byte[] allowedChars;
	public static String pendingText = "";
	String text = "";
	boolean multiline = false;
	
	Context context;
	GameGLSurfaceView surfaceView;
	boolean showing, finished;
	int inputType;
	int posX, posY;
	int width, height;

	public Keyboard(Context con, GameGLSurfaceView sView){
		context = con;
		surfaceView = sView;
		showing = false;
		finished = false;
		inputType = 250;
		posX = 0;
		posY = 0;
		width = 100;
		height = 50;
		// Recomputed on every construction from ALLOWED_CHARACTERS in the platform default
		// charset.
		allowedChars = ALLOWED_CHARACTERS.getBytes();
	}
	
	/**
	 * Only Enter is handled; it ends input like dismiss but keeps pendingText.
	 */
	private void handleKeyCode( int keyCode ){
		switch( keyCode ){
			case KeyEvent.KEYCODE_ENTER:
				finished = true;
				surfaceView.finishInput();
				GameRenderer.onKeyboardFinish();
				hide();
				break;
		}
	}
	
	private void setInputType( int type ){
		inputType = type;
	}
	
	public final void dismiss( int posX, int posY ){
		// Clearing pendingText means a later empty setKeyboardText call restores an empty field.
		pendingText = "";
		finished = true;
		surfaceView.finishInput();
		GameRenderer.onKeyboardFinish();
		hide();
	}
	
	public final void show( int attributes, boolean multiline, int x, int y, int w, int h ){
        InputMethodManager inputMgr = (InputMethodManager) Game.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(Game.instance.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        
        // Only the first show after a hide resets finished and stores the attributes; calling show
        // while already showing just updates the rectangle and the multiline flag.
        if( !showing ){
	        showing = true;
	        finished = false;
	        inputType = attributes;
        }
        
        posX = x;
        posY = y;
        width = w;
        height = h;
        this.multiline = multiline;

        if (Game.instance != null)
        	Game.instance.gameHandler.sendEmptyMessage(Game.MSG_SHOW_TEXT_FIELD);
	}
	
	public final void hide(){
		InputMethodManager inputMgr = (InputMethodManager) Game.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(Game.instance.getCurrentFocus().getWindowToken(), 0);
		showing = false;
		// Any hide, including commitText, also marks input finished, so isFinished reports 1
		// afterwards.
		finished = true;

        if (Game.instance != null)
        	Game.instance.gameHandler.sendEmptyMessage(Game.MSG_HIDE_TEXT_FIELD);
	}
	
	public final void setText( String str ){
		text = str;
        if (Game.instance != null)
        	Game.instance.gameHandler.sendEmptyMessage(Game.MSG_SET_TEXT_FIELD_TEXT);
	}
	
	public final boolean isFinished(){
		return finished;
	}
	
	public final boolean isShowing(){
		return showing;
	}
	
	public final String getText(){
		return text;
	}
	
	private static void onResume(){};

	public final void commitText()
	{
		// The text field is cleared while its trimmed contents move to pendingText.
		text = "";
		
		pendingText = Game.editText.getText().toString().trim();
		hide();
	}
}
