/*
 * Stand-in for the game's native engine: SUtils' native method. See Engine.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SUtils.class)
public class ShadowSUtils {
    @Implementation
    protected static void nativeInit() {
        Engine.call("SUtils.nativeInit");
    }
}
