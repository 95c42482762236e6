/*
 * Drives the game's OpenGL surface and connects it to the native engine. onSurfaceCreated works
 * out landscape dimensions, initialises the native side, the resource loader and the game, then
 * starts the engine with that size and Game.languageIndex. onSurfaceChanged sets the viewport,
 * resizes the engine and raises redrawPending, which lets onDrawFrame hold back drawing while the
 * keyguard still restricts input. Each frame then clears, renders natively and sleeps to cap the
 * frame rate. Static helpers expose one shared Keyboard instance, created in the constructor, for
 * showing, hiding and reading text input.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Display;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer
{
	public static final boolean	enabled		= true;
	public static final int		FPS			= 30;
	/**
	 * Integer division gives 33 ms, so the cap is about 30.3 frames per second rather than exactly
	 * 30.
	 */
	public static final int		FRAME_INTERVAL_MS	= 1000 / FPS; // in ms

	public static Context		context		= null;
	public GameGLSurfaceView	surfaceView	= null;
	static Keyboard		keyboard    = null;
	public static boolean       redrawPending = false;

	public GameRenderer(Context context, GameGLSurfaceView surfaceView)
	{
		this.context = context;
		this.surfaceView = surfaceView;
		keyboard = new Keyboard(this.context,surfaceView);
	}
	
	private native void	nativeInit();

	private native void	nativeDestroy();

	private static native void	nativeStart(int code1, int width, int height, int code2);

	private static native void	nativeResize(int w, int h);

	private static native void	nativeRender();
	
	public static native void onKeyboardFinish();
	
	public static native void nativeSetLostContext();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// init / start

		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();

		if (surfaceView != null)
		{
			// The view's own size replaces the display size when a view exists, so the engine
			// starts at the drawable area.
			w = surfaceView.getWidth();
			h = surfaceView.getHeight();

			// Landscape mode?
			if (w < h)
			{
				// Swaps so w is always the larger side, for example 720x1280 becomes 1280x720.
				int aux = w;
				w = h;
				h = aux;
			}
		}

		// Init
		nativeInit();

		GLResLoader.init();
		Game.nativeInit();

		// Start
		nativeStart(1, w, h, Game.languageIndex);
	}

	private void releaseNative()
	{
		nativeDestroy();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		if (surfaceView != null)
		{
			// Landscape mode?
			if (w > h)
				gl.glViewport(0, 0, w, h);
			else
			{
				// In portrait the viewport gets the sides swapped, but nativeResize below still
				// receives w and h as reported.
				gl.glViewport(0, 0, h, w);
			}

			nativeResize(w, h);
			
            // Makes onDrawFrame check the keyguard before drawing again after a surface change.
            redrawPending = true;
		}
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Hide Solsatra logo if any
		Game.hideSolsatraLogo();
		
        // Skip rendering while the keyguard is still shown after a surface change
        if (redrawPending)
        {
            if (Game.keyguardManager != null && Game.keyguardManager.inKeyguardRestrictedInputMode())
            {
                // The flag stays set, so each following frame repeats this check until the
                // keyguard no longer restricts input.
                return;
            }
            else
            {
                redrawPending = false;
            }
        }
        // Timing covers only the clear and the native render, not the wait below.
        long start = System.currentTimeMillis();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        nativeRender();
        
        // Limit the frame rate
        long waitTime = FRAME_INTERVAL_MS - (System.currentTimeMillis() - start);
        // For example, a 10 ms render gives 33 - 10 = 23 ms of sleep, while a 40 ms render gives
        // -7 and no sleep.
        if (waitTime > 0)
        {
            try
            {
                Thread.sleep(waitTime);
            }
            catch (Exception e)
            {
            }
        }
	}
	
	public static void destroy()
	{
		context = null;
	}
	
	public static Keyboard getKeyboard(){
		return keyboard;
	}
	
	public static void setKeyboard(int iWindow, String text, int maxLen, int iPosX, int iPosY, int iWidth, int iHeight){
		try{
	        if( keyboard != null ){
	        	// iWindow 0 hides the keyboard, 2 shows it multiline, and any other non-zero value
	        	// shows it single-line; maxLen is passed as the input attributes.
	        	if( iWindow != 0 ){
	        		keyboard.show( maxLen, (iWindow==2), iPosX, iPosY, iWidth, iHeight);	        		
	        	}
	        	else{
	        		keyboard.hide();	
	        	}
	        }
	        
	    }catch(Exception e){}
	}
	
	public static void setKeyboardText(String text){
		try {
			if( keyboard != null ){
				// Null or empty text restores Keyboard.pendingText, the trimmed text saved by the
				// last commitText.
				if( "".equals(text) || text == null)
				keyboard.setText(Keyboard.pendingText);
				else
				keyboard.setText(text);
			}
		} catch (Exception e) {}
	}
	
	public static byte[] getKeyboardText(){
		// With no keyboard the result is a single zero byte; otherwise it is the trimmed text in
		// the platform default charset, which is empty when the text is empty.
		byte[] text = new byte[]{0};
		if( keyboard != null ){
			String allowed = keyboard.getText().trim();
			text = allowed.getBytes();
		}
		return text;
	}
	
	public static int isKeyboardRequired(){
		return ( keyboard != null && keyboard.isShowing() )? 1 : 0;
	}
	
	public static int isReturnkeyboard(){
		return ( keyboard != null && keyboard.isFinished() )? 1 : 0;
	}
	
	public static void swapEGLBuffers() {
	    EGL10 egl = (EGL10)EGLContext.getEGL();
	    // Presents whatever is currently drawn by swapping the current display's read surface.
	    egl.eglSwapBuffers(egl.eglGetCurrentDisplay(), egl.eglGetCurrentSurface(EGL10.EGL_READ));
	}
}
