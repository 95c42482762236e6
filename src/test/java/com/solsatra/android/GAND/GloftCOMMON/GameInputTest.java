/*
 * Feeds touch, touchpad, key and text-field input to a game that has been launched as already
 * installed, and checks which engine calls result. Before each test a fresh Host is built and
 * Engine.calls is cleared. The event and pointer helpers build multi-finger MotionEvents with
 * chosen pointer ids. touches() reduces the recorded calls to the touch calls, with the
 * nativeTouch prefix removed, so the expected lists read as Pressed, Moved or Released with x, y
 * and slot. The keyboard tests request a text field through GameRenderer, then send keys or editor
 * actions to Game.editText, then run the main looper. Only then do they read back the field's
 * state and what GameRenderer returns.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** What the player's fingers, keys and typed text hand to the engine. */
@RunWith(RobolectricTestRunner.class)
public class GameInputTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Game game;

    @Before
    public void launch() throws Exception {
        game = new Host(tmp.newFolder()).launchInstalled();
        Engine.calls.clear();
    }

    /** A touch-screen event; xy holds each finger's x and y, the finger's id being its index. */
    private static MotionEvent touch(int action, int... xy) {
        // On a touch screen the finger ids start at 0, so each finger's id equals its index in the
        // event.
        return event(InputDevice.SOURCE_TOUCHSCREEN, 0, action, xy);
    }

    /** An event from the source whose fingers' ids start at firstId. */
    private static MotionEvent event(int source, int firstId, int action, int... xy) {
        // Each finger uses two numbers. For example, (10, 20, 30, 40) gives two fingers: id
        // firstId at (10, 20) and id firstId + 1 at (30, 40).
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = firstId + i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event takes one PointerProperties and one PointerCoords per finger, with x and y
        // precision of 1 and the given source.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, source, 0);
    }

    private static int pointer(int action, int index) {
        // The pointer index goes into the action's index bits. For example, ACTION_POINTER_DOWN
        // (5) with index 1 becomes 5 | (1 << 8) = 261.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /**
     * A recorded "nativeTouchPressed(10, 20, 0)" becomes "Pressed(10, 20, 0)". All other engine
     * calls are skipped, and the order is kept.
     */
    private static List<String> touches() {
        List<String> found = new ArrayList<String>();
        for (String call : Engine.calls) {
            if (call.startsWith("nativeTouch")) {
                found.add(call.substring("nativeTouch".length()));
            }
        }
        return found;
    }

    @Test
    public void twoFingersReachTheEngineInTheirSlots() {
        int pDown = MotionEvent.ACTION_POINTER_DOWN;
        int pUp = MotionEvent.ACTION_POINTER_UP;
        // Only slots 0 and 1 exist, so the third finger's down, its move and its up record
        // nothing. The move reports each tracked finger at its new position, and POINTER_UP at
        // index 1 releases slot 1 at (31, 41).
        assertTrue(game.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20)));
        game.onTouchEvent(touch(pointer(pDown, 1), 10, 20, 30, 40));
        // A third finger is not tracked.
        assertTrue(game.onTouchEvent(touch(pointer(pDown, 2), 10, 20, 30, 40, 50, 60)));
        // This single move event yields one Moved call per tracked finger, and none for the third
        // finger.
        game.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41, 51, 61));
        game.onTouchEvent(touch(pointer(pUp, 2), 11, 21, 31, 41, 51, 61));
        game.onTouchEvent(touch(pointer(pUp, 1), 11, 21, 31, 41));
        game.onTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22));
        assertEquals(Arrays.asList("Pressed(10, 20, 0)", "Pressed(30, 40, 1)", "Moved(11, 21, 0)",
                "Moved(31, 41, 1)", "Released(31, 41, 1)", "Released(12, 22, 0)"), touches());

        // UP with the second finger's POINTER_UP missed still releases it where it was last.
        Engine.calls.clear();
        // The final UP releases slot 0 at (15, 25), the UP's own position. It then releases slot 1
        // at (30, 40), the last position that finger reported.
        game.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        game.onTouchEvent(touch(pointer(pDown, 1), 10, 20, 30, 40));
        game.onTouchEvent(touch(MotionEvent.ACTION_UP, 15, 25));
        assertEquals(Arrays.asList("Pressed(10, 20, 0)", "Pressed(30, 40, 1)", "Released(15, 25, 0)",
                "Released(30, 40, 1)"), touches());

        // While the shop shows, touches stay with it.
        Engine.calls.clear();
        // With the shop showing, onTouchEvent returns false and the engine gets no touch call.
        AndroidWebShop.isShowing = true;
        assertFalse(game.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20)));
        assertTrue(touches().isEmpty());
    }

    @Test
    public void touchpadAndOldPlatformsReleaseTheFingerLeftWithItsId() {
        // The first finger lifts first: the last UP holds finger 1 alone, at index 0.
        int pad = InputDevice.SOURCE_TOUCHPAD;
        // On the touchpad, x passes through unchanged and y comes out as 360 minus the event's y
        // here: 20 becomes 340, 40 becomes 320 and 41 becomes 319.
        game.onTouchEvent(event(pad, 0, MotionEvent.ACTION_DOWN, 10, 20));
        game.onTouchEvent(event(pad, 0, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 10, 20, 30, 40));
        game.onTouchEvent(event(pad, 0, pointer(MotionEvent.ACTION_POINTER_UP, 0), 10, 20, 30, 40));
        // This UP is built with firstId 1, so it holds finger 1 alone at index 0. The release
        // still goes to slot 1, at (31, 319).
        game.onTouchEvent(event(pad, 1, MotionEvent.ACTION_UP, 31, 41));
        assertEquals(Arrays.asList("PadPressed(10, 340, 0)", "PadPressed(30, 320, 1)", "PadReleased(10, 340, 0)",
                "PadReleased(31, 319, 1)"), touches());

        Engine.calls.clear();
        // With SDK_INT set to 10, the touch-screen path also releases by finger id. POINTER_UP at
        // index 0 frees slot 0 at (10, 20), and the UP for id 1 frees slot 1 at (31, 41).
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
        game.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        game.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 10, 20, 30, 40));
        game.onTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), 10, 20, 30, 40));
        game.onTouchEvent(event(InputDevice.SOURCE_TOUCHSCREEN, 1, MotionEvent.ACTION_UP, 31, 41));
        assertEquals(Arrays.asList("Pressed(10, 20, 0)", "Pressed(30, 40, 1)", "Released(10, 20, 0)",
                "Released(31, 41, 1)"), touches());
    }

    @Test
    public void keysMoveTheVolumeAndBackClosesTheShop() {
        // Volume down lowers the music stream from 5 to 4 and is forwarded as key code 25. SEARCH
        // is consumed but not forwarded, and CAMERA is not handled, so onKeyDown returns false.
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(0, KeyEvent.KEYCODE_SEARCH)));
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(0, KeyEvent.KEYCODE_CAMERA)));
        assertEquals(Arrays.asList("nativeSetOnKeyDown(25)"), Engine.callsNamed("nativeSetOnKeyDown"));

        // The first BACK only closes the shop and sends no nativeSetOnKeyUp. The second BACK
        // reaches the engine as nativeSetOnKeyUp(4).
        Game.openWebShop(10, 0, 0, 0, 1, 1);
        Host.idle();
        assertTrue(AndroidWebShop.isShowing);
        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(1, KeyEvent.KEYCODE_BACK));
        Host.idle();
        assertFalse(AndroidWebShop.isShowing);
        assertTrue(Engine.callsNamed("nativeSetOnKeyUp").isEmpty());
        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(1, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("nativeSetOnKeyUp(4)"), Engine.callsNamed("nativeSetOnKeyUp"));
    }

    /**
     * The key goes through the pre-IME dispatch of the edit text, and the main looper is run so
     * that what the key posts takes effect.
     */
    private static void key(int code) {
        Game.editText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Host.idle();
    }

    @Test
    public void textFieldShowsCommitsAndDiscards() {
        View field = game.textFieldLayout;
        gEditText edit = Game.editText;
        // Robolectric's ShadowActivity answers getCurrentFocus from its own field, not the views.
        shadowOf(game).setCurrentFocus(Game.glSurfaceView);
        // Mode 1 asks for plain text. It sets a length limit of 12, left and top padding of 40 and
        // 60, and a width of 300 for both the minimum and the maximum.
        GameRenderer.setKeyboard(1, "", 12, 40, 60, 300, 50);
        Host.idle();
        assertEquals(1, GameRenderer.isKeyboardRequired());
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(40, field.getPaddingLeft());
        assertEquals(60, field.getPaddingTop());
        assertEquals(300, edit.getMaxWidth());
        assertEquals(300, edit.getMinWidth());
        assertEquals(12, ((InputFilter.LengthFilter) edit.getFilters()[0]).getMax());
        assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
        // ENTER trims "  Hero 1 " to "Hero 1", sets the return flag to 1, hides the field and
        // calls onKeyboardFinish once.
        edit.setText("  Hero 1 ");
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(1, GameRenderer.isReturnkeyboard());
        assertEquals("Hero 1", new String(GameRenderer.getKeyboardText()));
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(1, Engine.callsNamed("onKeyboardFinish").size());

        // A new request resets the return flag to 0. Mode 2 makes the field a password field.
        GameRenderer.setKeyboard(2, "", 8, 0, 0, 300, 50);
        Host.idle();
        assertEquals(0, GameRenderer.isReturnkeyboard());
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
        edit.setText("secret");
        // The Done editor action commits the text just as ENTER does.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.idle();
        assertEquals("secret", new String(GameRenderer.getKeyboardText()));

        GameRenderer.setKeyboard(1, "", 8, 0, 0, 300, 50);
        Host.idle();
        edit.setText("typo");
        // BACK discards the typed text: the return flag becomes 1 and the returned text is empty.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(1, GameRenderer.isReturnkeyboard());
        assertEquals("", new String(GameRenderer.getKeyboardText()));

        GameRenderer.setKeyboard(1, "", 8, 0, 0, 300, 50);
        Host.idle();
        // Mode 0 withdraws an open request: the keyboard is no longer required and the field is
        // hidden.
        GameRenderer.setKeyboard(0, "", 0, 0, 0, 0, 0);
        Host.idle();
        assertEquals(0, GameRenderer.isKeyboardRequired());
        assertEquals(View.GONE, field.getVisibility());
    }
}
