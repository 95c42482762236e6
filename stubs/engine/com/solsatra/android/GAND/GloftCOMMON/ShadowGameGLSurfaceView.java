/*
 * Stand-in for the game's native engine: GameGLSurfaceView's native methods. See Engine.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GameGLSurfaceView.class)
public class ShadowGameGLSurfaceView extends ShadowGLSurfaceView {
    @Implementation
    protected void nativePause() {
        Engine.call("nativePause");
    }

    @Implementation
    protected void nativeResume() {
        Engine.call("nativeResume");
    }
}
