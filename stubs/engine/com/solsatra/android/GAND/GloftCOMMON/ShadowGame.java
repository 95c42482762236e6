/*
 * Stand-in for the game's native engine: Game's native methods. See Engine.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.view.ViewParent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

@Implements(Game.class)
public class ShadowGame extends ShadowActivity {
    @Implementation
    protected void nativeTouchPressed(int x, int y, int id) {
        Engine.call("nativeTouchPressed", x, y, id);
    }

    @Implementation
    protected void nativeTouchMoved(int x, int y, int id) {
        Engine.call("nativeTouchMoved", x, y, id);
    }

    @Implementation
    protected void nativeTouchReleased(int x, int y, int id) {
        Engine.call("nativeTouchReleased", x, y, id);
    }

    @Implementation
    protected void nativeTouchPadPressed(int x, int y, int id) {
        Engine.call("nativeTouchPadPressed", x, y, id);
    }

    @Implementation
    protected void nativeTouchPadMoved(int x, int y, int id) {
        Engine.call("nativeTouchPadMoved", x, y, id);
    }

    @Implementation
    protected void nativeTouchPadReleased(int x, int y, int id) {
        Engine.call("nativeTouchPadReleased", x, y, id);
    }

    @Implementation
    protected static boolean processTouchpadAsPointer(int i, ViewParent viewParent, boolean z) {
        // Records i and z but not the view parent, and always answers false without reaching the
        // native engine.
        Engine.call("processTouchpadAsPointer", i, z);
        return false;
    }

    @Implementation
    protected static void nativeSetOnKeyDown(int key) {
        Engine.call("nativeSetOnKeyDown", key);
    }

    @Implementation
    protected static void nativeSetOnKeyUp(int key) {
        Engine.call("nativeSetOnKeyUp", key);
    }

    @Implementation
    protected int nativeCanInterrupt() {
        Engine.call("nativeCanInterrupt");
        // A fixed 1, with no engine state behind it.
        return 1;
    }

    @Implementation
    protected static void nativePlaySound(String sound) {
        Engine.call("nativePlaySound", sound);
    }

    @Implementation
    protected static void nativeSendTrackEvent(String item, String price) {
        Engine.call("nativeSendTrackEvent", item, price);
    }

    @Implementation
    protected static boolean nativeIsWaitNickBuyRespon() {
        // This and nativeIsNickBuyConfirm answer the same flag, so here they can never differ. The
        // flag is set by nativeSendNickBuyItem and cleared by nativeSendNickBuyConfirmation.
        return Engine.purchaseWaiting;
    }

    @Implementation
    protected static boolean nativeIsNickBuyConfirm() {
        return Engine.purchaseWaiting;
    }

    @Implementation
    protected static void nativeSendNickBuyItem(int item, int price, int serial, int count) {
        Engine.call("nativeSendNickBuyItem", item, price, serial, count);
        Engine.purchaseWaiting = true;
    }

    @Implementation
    protected static void nativeSendNickBuyConfirmation(int item, int price, int serial, int count) {
        Engine.call("nativeSendNickBuyConfirmation", item, price, serial, count);
        Engine.purchaseWaiting = false;
    }

    @Implementation
    protected static void nativeInit() {
        Engine.call("Game.nativeInit");
    }

    @Implementation
    protected void nativeEnableOptimization() {
        Engine.call("nativeEnableOptimization");
    }

    @Implementation
    protected void nativeDisableOptimization() {
        Engine.call("nativeDisableOptimization");
    }

    @Implementation
    protected int nativeIsActiveInAppBilling() {
        Engine.call("nativeIsActiveInAppBilling");
        // A fixed 0 on every call.
        return 0;
    }

    @Implementation
    protected void nativeResetActiveInAppBilling() {
        Engine.call("nativeResetActiveInAppBilling");
    }

    @Implementation
    protected void nativeEnableDROID3Device() {
        Engine.call("nativeEnableDROID3Device");
    }

    @Implementation
    protected void nativeDisableDROID3Device() {
        Engine.call("nativeDisableDROID3Device");
    }

    @Implementation
    protected static void nativeSetWebShopPromo(int flag, int value) {
        Engine.call("nativeSetWebShopPromo", flag, value);
    }

    @Implementation
    protected static void nativePlayDlgBuySound() {
        Engine.call("nativePlayDlgBuySound");
    }

    @Implementation
    protected static void nativeGameEffectEnable(int effect, int enable) {
        Engine.call("nativeGameEffectEnable", effect, enable);
    }

    @Implementation
    protected static void nativeSDKGetLogin(String sid, String extra) {
        Engine.call("nativeSDKGetLogin", sid, extra);
    }

    @Implementation
    protected static void nativeSDKReturnToLogin() {
        Engine.call("nativeSDKReturnToLogin");
    }

    @Resetter
    public static void reset() {
        Engine.reset();
    }
}
