/*
 * Stand-in for the game's native engine: GameRenderer's native methods. See Engine.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameRenderer.class)
public class ShadowGameRenderer {
    @Implementation
    protected void nativeInit() {
        Engine.call("nativeInit");
    }

    @Implementation
    protected void nativeDestroy() {
        Engine.call("nativeDestroy");
    }

    @Implementation
    protected static void nativeStart(int code1, int width, int height, int code2) {
        Engine.call("nativeStart", code1, width, height, code2);
    }

    @Implementation
    protected static void nativeResize(int w, int h) {
        Engine.call("nativeResize", w, h);
    }

    @Implementation
    protected static void nativeRender() {
        Engine.call("nativeRender");
    }

    @Implementation
    protected static void onKeyboardFinish() {
        Engine.call("onKeyboardFinish");
    }

    @Implementation
    protected static void nativeSetLostContext() {
        Engine.call("nativeSetLostContext");
    }
}
