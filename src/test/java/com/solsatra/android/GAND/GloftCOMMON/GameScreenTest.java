/*
 * Launches the game as it runs after a finished install and checks what it builds and calls: the
 * start-up layout, the renderer's engine and GL calls, the loading indicator and the teardown on
 * exit. Each test begins with launch, which makes a fresh Host over a new temporary folder, so the
 * static fields of Game that the test reads belong to that launch. Engine.calls records engine
 * calls as strings, so tests clear it before a step and compare the exact list after it. Host.idle
 * sits between a step and its checks wherever Game queues the change instead of making it in the
 * call.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solsatra.android.GAND.GloftONHM.R;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.uc.gamesdk.UCGameSDK;

/** The game's screen after install: start-up, rendering, loading indicator and exit. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so a test can reach the launched activity through host.game, as the stop at the end of
     * the start-up test does.
     */
    private Host host;

    /**
     * Every call makes a new Host over a fresh temporary folder, keeps it in host and returns the
     * Game it launched as an installed game.
     */
    private Game launch() throws IOException {
        host = new Host(tmp.newFolder());
        return host.launchInstalled();
    }

    /**
     * True only while some registered receiver is an SdErrorReceiver whose filter has both the
     * media-removed action and the file scheme, so a receiver for another action or scheme does
     * not count.
     */
    private static boolean sdReceiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof SdErrorReceiver && w.intentFilter.hasAction(Intent.ACTION_MEDIA_REMOVED)
                    && w.intentFilter.hasDataScheme("file")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads back the resource id the splash background was created from, which is how the tests
     * tell the logo from the health screen.
     */
    private static int splashDrawable() {
        return shadowOf(Game.splashImage.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startUpBuildsTheGameScreen() throws Exception {
        Game game = launch();
        assertSame(Game.rootLayout, Game.glSurfaceView.getParent());
        // The text field layout starts hidden, yet the edit text is already placed inside it.
        assertEquals(View.GONE, game.textFieldLayout.getVisibility());
        assertSame(game.textFieldLayout, Game.editText.getParent());
        assertEquals(R.drawable.gameloftlogo, splashDrawable());
        assertEquals(85, game.loadingLayout.getGravity());
        assertNotNull(Game.webShop);
        // The default 320x470 screen is a low resolution: the engine is told to optimise.
        assertTrue(Engine.calls.contains("nativeEnableOptimization()"));
        assertTrue(sdReceiverRegistered());
        // Pausing and then stopping the activity must unregister the SD receiver, which the next
        // assert checks.
        host.game.pause().stop();
        assertFalse(sdReceiverRegistered());
    }

    @Test
    public void rendererStartsResizesDrawsAndSwapsTheSplash() throws Exception {
        // The default locale is changed only around launch and restored in finally, so a failing
        // launch cannot leave it changed for later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            launch();
        } finally {
            Locale.setDefault(before);
        }
        List<String> gl = new ArrayList<String>();
        // A dynamic proxy implements GL10: every call is logged as its method name followed by its
        // arguments and returns null, so the test sees exactly which GL calls the renderer made.
        GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    gl.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        GameRenderer renderer = Host.renderer();
        int w = Game.glSurfaceView.getWidth();
        int h = Game.glSurfaceView.getHeight();
        // The view is taller than it is wide, so the next assert can prove that nativeStart gets
        // the height before the width.
        assertTrue(w < h);
        Engine.calls.clear();
        renderer.onSurfaceCreated(gl10, null);
        assertEquals(Arrays.asList("nativeInit()", "Game.nativeInit()", "nativeStart(1, " + h + ", " + w + ", 2)"),
                Engine.calls);
        assertNotNull(GLResLoader.assetManager);

        Engine.calls.clear();
        // With 480 and 800 passed, glViewport receives 800 then 480, swapped, while nativeResize
        // receives 480, 800 in the order given.
        renderer.onSurfaceChanged(gl10, 480, 800);
        assertEquals(Arrays.asList("glViewport[0, 0, 800, 480]"), gl);
        assertEquals(Arrays.asList("nativeResize(480, 800)"), Engine.calls);

        // A surface change while the keyguard restricts input: no frame until it is gone.
        shadowOf(Game.keyguardManager).setinRestrictedInputMode(true);
        renderer.onDrawFrame(gl10);
        assertTrue(Engine.callsNamed("nativeRender").isEmpty());
        shadowOf(Game.keyguardManager).setinRestrictedInputMode(false);
        renderer.onDrawFrame(gl10);
        assertEquals(1, Engine.callsNamed("nativeRender").size());

        // The first frame hid the logo; the health screen follows 2.5 s later.
        assertFalse(Game.showSolsatraLogo);
        // The swap to the health screen waits on real time, so one idle still shows the logo; the
        // loop below polls for up to 10 s, idling every 20 ms.
        Host.idle();
        assertEquals(R.drawable.gameloftlogo, splashDrawable());
        long end = System.currentTimeMillis() + 10000;
        while (splashDrawable() != R.drawable.health_play && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(R.drawable.health_play, splashDrawable());
    }

    @Test
    public void loadingIndicatorMovesAndHides() throws Exception {
        Game game = launch();
        // showloading(1) centres the indicator at gravity 17 and shows it; showloading(0) puts it
        // back at gravity 85, the value it had at start-up.
        Game.showloading(1);
        Host.idle();
        assertEquals(17, game.loadingLayout.getGravity());
        assertEquals(View.VISIBLE, game.loadingLayout.getVisibility());
        Game.showloading(0);
        Host.idle();
        assertEquals(85, game.loadingLayout.getGravity());
        Game.hideloading();
        Host.idle();
        assertEquals(View.GONE, game.loadingLayout.getVisibility());
    }

    @Test
    public void exitLeavesTheSdkAndReleasesTheGame() throws Exception {
        launch();
        // Logging in gives the SDK a non-empty session id, so an empty id after Exit shows that
        // the SDK was left.
        Game.loginUC();
        assertNotEquals("", UCGameSDK.defaultSDK().getSid());
        // Exit clears the static references of Game and GameRenderer, which the asserts below
        // read.
        Game.Exit();
        assertEquals("", UCGameSDK.defaultSDK().getSid());
        assertNull(Game.glSurfaceView);
        assertNull(GameRenderer.context);
        assertNull(Game.instance);
        assertNull(Game.activity);
    }
}
