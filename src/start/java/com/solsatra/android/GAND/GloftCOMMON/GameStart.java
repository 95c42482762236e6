/*
 * Runs the whole start on the Robolectric host: it publishes a data set to a server folder, mounts
 * a fresh storage card and shows a connected Wi-Fi network. It then launches the game, drives the
 * installer to its download prompt, accepts it and waits for the installer's result. Next it hands
 * that result back to Game and calls the renderer in the order the GL thread would. Each stage
 * prints what it produced: the installer screens and result, the requests the server saw, which
 * game views exist and the engine calls.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsatra.android.GAND.GloftONHM.R;
import com.solsatra.server.GameServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * The start: the game installed and launched on the Robolectric host, its server on loopback.
 * Run it with the README's start command; it prints what a player would see and what reached
 * the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        File root = Files.createTempDirectory("gloft").toFile();
        Map<String, byte[]> data = new LinkedHashMap<String, byte[]>();
        // The level is 3 * 1024 * 1024 + 123 = 3145851 bytes, and seed 1 makes its contents the
        // same on every run.
        byte[] level = new byte[3 * 1024 * 1024 + 123];
        new java.util.Random(1).nextBytes(level);
        data.put("data/level1.bin", level);
        data.put("data/strings.txt", "Heroes\n".getBytes(StandardCharsets.UTF_8));
        data.put("phonelist.txt", "DROID3\nMB865\n".getBytes(StandardCharsets.UTF_8));
        // The data is published as version "1.0.0" under root/server, the same folder the
        // GameServer below serves.
        GameServer.publishGameData(new File(root, "server"), "1.0.0", data);

        Host host = new Host(new File(root, "sdcard"));
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The installer reads this connected Wi-Fi network through the shadowed
        // ConnectivityManager of the application.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The try-with-resources block keeps the server up through the install and the renderer
        // calls, and closes it after the prints.
        try (GameServer server = new GameServer(new File(root, "server"))) {
            host.startInstaller(host.launch());
            // waitFor runs the main looper until the installer shows state 21 or finishes, for up
            // to 20 s. Its answer is not checked, so the press follows either way.
            host.waitFor(21);
            host.press(R.id.data_downloader_yes);
            // result() keeps running the main looper until the installer finishes, then reads its
            // result code.
            int result = host.result();
            for (String screen : host.screens) {
                System.out.println("installer screen " + screen);
            }
            System.out.println("installer result " + result);
            System.out.println("server requests " + server.requests);
            // If Game is still alive, returnToGame resumes it after delivering the result;
            // otherwise no lifecycle follows.
            Game game = host.returnToGame(result);
            System.out.println("Game: GL view " + (Game.glSurfaceView != null)
                    + ", text field " + (game.textFieldLayout != null)
                    + ", splash " + (Game.splashImage != null)
                    + ", web shop " + (Game.webShop != null));
            // The calls come in the GL thread's order: the surface is created, sized to 800x480,
            // then one frame is drawn.
            GameRenderer renderer = Host.renderer();
            renderer.onSurfaceCreated(Host.gl(), null);
            renderer.onSurfaceChanged(Host.gl(), 800, 480);
            renderer.onDrawFrame(Host.gl());
            System.out.println("engine calls " + Engine.calls);
        }
    }
}
