package com.solsatra.android.GAND.GloftCOMMON;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftCOMMON.installer.GameInstaller;
import com.solsatra.android.GAND.GloftONHM.R;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import cn.uc.gamesdk.UCGameSDK;

/**
 * The host's part, which Android plays on a device: a fresh process, the storage card, the
 * launch of Game with its installer, the installer's screens and the GL thread's callbacks.
 * The start and the tests run the game through it.
 */
public final class Host {
    /** The storage card's free blocks, 4 KiB each: 256 MiB. */
    public static final int CARD_BLOCKS = 64 * 1024;

    public final File sdFolder;
    public ActivityController<Game> game;
    public ActivityController<GameInstaller> installer;
    /** Each installer screen as "state: main text", in the order they were shown. */
    public final List<String> screens = new ArrayList<String>();
    private int lastState = -1;

    /**
     * A new process: the static state that a killed process loses is set back, the storage card
     * is mounted with its free space, and the game's SD folder preference points at sdFolder.
     */
    public Host(File sdFolder) {
        this.sdFolder = sdFolder;
        ReflectionHelpers.setStaticField(Game.class, "gameStarted", false);
        Game.instance = null;
        Game.activity = null;
        Game.webShop = null;
        Game.glSurfaceView = null;
        Game.rootLayout = null;
        Game.keyboard = null;
        Game.editText = null;
        Game.splashImage = null;
        Game.showSolsatraLogo = true;
        Game.showHealthPlay = false;
        Game.connectivityManager = null;
        Game.ucRetryCount = 0;
        Game.pendingUcAction = 0;
        Game.ucLoggedIn = false;
        Game.touchPositions = new int[][] {{-1, -1}, {-1, -1}};
        Game.languageIndex = 0;
        AndroidWebShop.isShowing = false;
        GameRenderer.redrawPending = false;
        GameRenderer.keyboard = null;
        Keyboard.pendingText = "";
        GameInstaller.sbStarted = false;
        XPlayer.u = "";
        for (String gpu : new String[] {"gpuRenderer", "glVendor", "glVersion", "glExtensions"}) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Host.class.getClassLoader(),
                    "com.solsatra.android.GAND.GloftCOMMON.installer.utils.GPUInstallerRenderer"), gpu, "");
        }
        ReflectionHelpers.setStaticField(SUtils.class, "activityManager", null);
        UCGameSDK.defaultSDK().exitSDK();
        UCGameSDK.defaultSDK().setPayResult(UCGameSDK.PAY_UNPAID);
        UCGameSDK.defaultSDK().setLoginResult(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sdFolder.mkdirs();
        ShadowStatFs.registerStats(sdFolder, CARD_BLOCKS, CARD_BLOCKS, CARD_BLOCKS);
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 0);
        SUtils.setContext(app);
        SUtils.setPreference("SDFolder", sdFolder.getPath(), GameInstaller.mPreferencesName);
    }

    /** Launches Game; it asks for the installer. Returns the installer's intent. */
    public Intent launch() {
        game = Robolectric.buildActivity(Game.class).setup();
        return shadowOf(game.get()).getNextStartedActivityForResult().intent;
    }

    /** Starts the installer for the intent; waitFor(), press() and result() drive it. */
    public GameInstaller startInstaller(Intent intent) {
        installer = Robolectric.buildActivity(GameInstaller.class, intent).setup();
        // The GL thread's first callback, which gives the installer the GPU strings.
        ViewGroup content = installer.get().findViewById(android.R.id.content);
        GLSurfaceView.Renderer gpu = ReflectionHelpers.getField(content.getChildAt(0), "mRenderer");
        gpu.onSurfaceCreated(gl(), null);
        return installer.get();
    }

    /**
     * Runs the main thread until the installer shows the given state (or finishes), recording
     * each screen. Gives up after 20 s.
     */
    public boolean waitFor(int state) {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            if (!main.isIdle()) {
                main.runOneTask();
                record();
            } else {
                sleep(10);
            }
            if (lastState == state || installer.get().isFinishing()) {
                return lastState == state;
            }
        }
        return false;
    }

    /** Clicks a button (R.id.data_downloader_yes, no or cancel) of the screen showing. */
    public void press(int buttonId) {
        installer.get().findViewById(buttonId).performClick();
    }

    /** Runs the main thread until the installer finishes; returns its result code. */
    public int result() {
        waitFor(-2);
        return shadowOf(installer.get()).getResultCode();
    }

    /** Hands the installer's result to Game and brings Game back, as Android does. */
    public Game returnToGame(int resultCode) {
        Intent intent = installer.getIntent();
        shadowOf(game.get()).receiveResult(intent, resultCode, null);
        // Exit killed the process: no lifecycle follows.
        if (Game.activity != null && !game.get().isFinishing()) {
            game.pause().stop().restart().start().resume();
            idle();
        }
        return game.get();
    }

    /** Launches Game as after an install that answered 1, without running the installer. */
    public Game launchInstalled() {
        Intent intent = launch();
        GameInstaller.sbStarted = true;
        shadowOf(game.get()).receiveResult(intent, 1, null);
        game.pause().stop().restart().start().resume();
        idle();
        return game.get();
    }

    /** The renderer that GLSurfaceView holds for the game's GL view. */
    public static GameRenderer renderer() {
        return ReflectionHelpers.getField(Game.glSurfaceView, "mRenderer");
    }

    /** What the GL thread hands the renderer: a GL10 that draws nothing and names itself. */
    public static GL10 gl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "Robolectric " + args[0] : null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void record() {
        GameInstaller activity = installer.get();
        int state = ReflectionHelpers.getField(activity, "nInstallerState");
        if (state != lastState) {
            lastState = state;
            View text = activity.findViewById(R.id.data_downloader_main_text);
            screens.add(state + ": " + (text == null ? "" : ((TextView) text).getText()));
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
